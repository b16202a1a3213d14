package com.selbevia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreferences {
	/**
	 * Prepended to every key, so "intro" is stored as "app_intro". Both methods must add it or
	 * they read different entries.
	 */
	private static final String PREFIX = "app_";
	/**
	 * Save the user data
	 * @param prefName (Name of the preferences file)
	 * @param key (Key String to which the value will be matched)
	 * @param visited (Used to save the boolean value)
	 * */
	public static void setWidgetPreference(Context context,String prefName, String key, boolean visited) {
		// commit() writes synchronously.
		SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREFIX + key, visited);
		editor.commit();
	}

	/**
	 * Get user data
	 * @param prefName the name of the preferences file
	 * @param key the key which was used to save the value
	 */
	public static boolean getWidgetVisitPreference(Context context,String prefName, String key) {
		SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// A key that was never saved reads as true.
		return settings.getBoolean(PREFIX + key, true);
	}
}
