/*
 * Exposes the calculator views' attribute array under one name, so each view reads its attributes
 * by the fixed indexes listed below.
 */
package com.milelio.laurene;

import com.zenvavo.laurene.R;

/**
 * The custom attributes of the calculator's views, in the index order they read them:
 * 0 height, 1 width (design units), 2 paddingLeft, 3 paddingRight, 4 paddingTop, 5 font,
 * 6 textSize, 7 textColor, 8 weight (a key's number), 9 margin, 10 text.
 */
public class Styleables {
	public static final int[] attrs = R.styleable.Laurene;
}
