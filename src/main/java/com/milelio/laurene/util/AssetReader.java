/*
 * Reads whole text assets into strings, and walks up the view tree to find the LaureneLayout that
 * holds a view.
 */
package com.milelio.laurene.util;

import android.view.View;
import android.view.ViewParent;

import com.zenvavo.laurene.ui.view.LaureneLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text assets, and finds the layout whose scale the calculator's views follow.
 */
public class AssetReader {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public String read(InputStream is) throws IOException {
		try (InputStream in = is) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Bytes are collected first and decoded as UTF-8 only at the end. That way a
			// multi-byte character split across two 4096-byte reads still decodes correctly.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		}
	}

	/**
	 * @return the nearest LaureneLayout holding the view, or the view itself if it is one
	 */
	public static View findRootLayout(View view) {
		View current = view;
		while (!(current instanceof LaureneLayout)) {
			ViewParent parent = current.getParent();
			// A parent that is not a View, such as the null parent of a detached view, ends the
			// walk with null.
			if (!(parent instanceof View))
				return null;
			current = (View)parent;
		}
		return current;
	}
}
