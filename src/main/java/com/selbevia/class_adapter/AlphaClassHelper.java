/*
 * Turns three parallel string arrays into a list of AlphaClass entries, one per name, each given
 * its array position as its index.
 */
package com.selbevia.class_adapter;

import android.util.Log;

import java.util.ArrayList;

public class AlphaClassHelper {

	public static final String MODULE = "AlphaClassHelper";
	public static String TAG = "";

	public ArrayList<AlphaClass> convertClassList(String[] alphabetNames,String[] alphabetSounds, String[] soundExists
			) {
		TAG = "convertClassList";
		ArrayList<AlphaClass> alphaList = null;
		try {
			alphaList = new ArrayList<AlphaClass>();
			String alphabetName, alphabetSound, sound_exist;
			// The loop runs over alphabetNames only, so the other two arrays need at least as many
			// items; a shorter one throws inside the try and the entries built so far are still
			// returned.
			for (int i = 0; i < alphabetNames.length; i++) {

				alphabetName = alphabetNames[i];
				alphabetSound = alphabetSounds[i];
				sound_exist = soundExists[i];

				AlphaClass alphaClass = new AlphaClass(i, alphabetName,
						alphabetSound, sound_exist);
				Log.v(MODULE, TAG + " index : " + alphaClass.getIndex());
				alphaList.add(alphaClass);
			}

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}

		return alphaList;

	}

}
