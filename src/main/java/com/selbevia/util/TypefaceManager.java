/*
 * Builds the icon-font Typeface from the asset file named by FONT_AWESOME, using the AssetManager
 * the caller passes in.
 */
package com.selbevia.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Loads the icon font that the screens use for their FontAwesome glyphs.
 */
public class TypefaceManager {

	/**
	 * The font file in the app's assets folder.
	 */
	public static final String FONT_AWESOME = "fontawesome-webfont.ttf";

	public static Typeface FontAwesome(AssetManager assets) {
		return Typeface.createFromAsset(assets, FONT_AWESOME);
	}
}
