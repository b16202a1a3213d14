/*
 * Holds glyph code points as int constants. setICON casts one to a single char and returns it as a
 * String; this works because every constant here fits in 16 bits.
 */
package com.selbevia.util;

/**
 * FontAwesome glyph code points. setICON turns one into the text that shows the glyph in a
 * TextView whose typeface is TypefaceManager.FontAwesome.
 */
public class AwesomeICON {

	public static final int info_sign = 0xf05a;
	public static final int cog = 0xf013;
	public static final int home = 0xf015;
	public static final int remove_circle = 0xf057;
	public static final int play = 0xf04b;
	public static final int bullhorn = 0xf0a1;
	public static final int play_circle = 0xf144;
	public static final int pause = 0xf04c;

	public static String setICON(int icon) {
		return String.valueOf((char) icon);
	}
}
