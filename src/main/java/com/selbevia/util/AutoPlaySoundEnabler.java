/*
 * Keeps a Switch and the boolean SOUND_ENABLED in the default shared preferences in step. The
 * switch shows the stored value, which defaults to false, and each user toggle is written back at
 * once with commit(). The owner calls pause() to stop saving changes and resume() to reattach the
 * listener and reload the stored state.
 */
package com.selbevia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import de.ankri.views.Switch;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.BASE)
public class AutoPlaySoundEnabler implements CompoundButton.OnCheckedChangeListener {

	private Switch mSwitch;

	protected final Context mContext;

	public AutoPlaySoundEnabler(Context context, Switch switch_) {
		mContext = context;
		setSwitch(switch_);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.BASE)
	public void setSwitch(Switch switch_) {
		// Rebinding the same switch does nothing. Otherwise the old switch is detached so it no
		// longer writes, and the new switch must be non-null.
		if (mSwitch == switch_) {
			return;
		}
		if (mSwitch != null) {
			mSwitch.setOnCheckedChangeListener(null);
		}
		mSwitch = switch_;
		mSwitch.setOnCheckedChangeListener(this);
		mSwitch.setChecked(isSwitchOn());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("SOUND_ENABLED", isChecked);
		editor.commit();
	}

	public boolean isSwitchOn() {
		
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return prefs.getBoolean("SOUND_ENABLED", false);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.BASE)
	public void resume() {
		// Attaches the listener before setChecked, so a stored value that differs from the switch
		// is written back unchanged.
		mSwitch.setOnCheckedChangeListener(this);
		// Repopulate
		mSwitch.setChecked(isSwitchOn());
	}

	public void pause() {
		// While paused, toggles are not saved until resume() reattaches the listener.
		mSwitch.setOnCheckedChangeListener(null);
	}

}
