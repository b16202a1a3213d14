package com.app.help;

import com.callanix.bodyparts.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Image URIs of the help pages, in display order.
 */
public class HelpData {

	public static String[] helpImages = {
			"drawable://" + R.drawable.help_page1,
			"drawable://" + R.drawable.help_page2,
			"drawable://" + R.drawable.help_page3 };

	/**
	 * Returns the given image URIs as a list, in the same order.
	 */
	public static ArrayList<String> getAppHelpData(String[] images) {
		return new ArrayList<String>(Arrays.asList(images));
	}
}
