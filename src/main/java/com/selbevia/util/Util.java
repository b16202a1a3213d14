/*
 * Static helpers used by the screens: a screen-size check, a version-code lookup and a one-button
 * alert. The log lines share the static MODULE and TAG.
 */
package com.selbevia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

public class Util {

	public static final String MODULE = "Util";
	public static String TAG = "";

	/**
	 * True on a large or extra large screen, where the tablet layouts are used.
	 */
	public static boolean checkDevice(Context context) {
		// screenLayout packs several fields, and the mask keeps only the size bits. Their values
		// rise from small through normal and large to xlarge, so >= LARGE matches both large
		// sizes.
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * The package's version code as text, or "" when the package can't be read.
	 */
	@SuppressWarnings("deprecation")
	public static String getApplicationVersionCode(Activity activity) {
		TAG = "getApplicationVersionCode";
		String version = "";
		try {
			version = String.valueOf(activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		return version;
	}

	/**
	 * Shows a dialog with the title and message; OK closes it.
	 */
	public static void showMessageAlert(Context context, String title, String message) {
		// The context should be an Activity, because a dialog needs a window to attach to. show()
		// displays the dialog at once.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
	}
}
