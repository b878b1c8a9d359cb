/*
 * Converts byte arrays to Base64 text and back, for stored contexts.
 */
package com.milelio.laurene.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Turns bytes into text and back, as Base64, the form SettingsActivity stores contexts in.
 */
public class ByteCodec {

	/**
	 * @throws IOException if the text is not Base64
	 */
	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Wrapping the decoder's IllegalArgumentException lets callers handle bad stored text
			// along their IOException path.
			throw new IOException(e);
		}
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
