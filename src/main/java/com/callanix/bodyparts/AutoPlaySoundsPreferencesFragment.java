/*
 * Shows the sound auto-play preferences from sounds_prefs, with an on/off switch in the action bar
 * that enables or disables every top-level preference on the screen. The switch listener stores
 * the new state under SOUND_ENABLED and calls updateSettings. The activity also listens for
 * changes to that key. updateSettings reads the on state through AutoPlaySoundEnabler, which is
 * given the same switch. updateSettings runs at creation, on resume, on each switch change and on
 * each SOUND_ENABLED change. Back returns to the settings screen.
 */
package com.callanix.bodyparts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.selbevia.util.AutoPlaySoundEnabler;

import de.ankri.views.Switch;

@SuppressLint("NewApi")
public class AutoPlaySoundsPreferencesFragment extends SherlockPreferenceActivity 
implements SharedPreferences.OnSharedPreferenceChangeListener
{
	
	protected Context mContext;
	/**
	 * updateSettings reads the switch state through this enabler, so it must be assigned before
	 * updateSettings first runs in onCreate.
	 */
	private AutoPlaySoundEnabler mSoundEnabler;
	/**
	 * Written by the switch listener and in onCreate. updateSettings declares its own local of the
	 * same name, so this field does not drive the enabling.
	 */
	boolean available=false;
	
	ListPreference numberOfTimePref,playIntervalPref;
	Resources resources;
	Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.sounds_prefs);
		// Registered on the same default preferences that the switch listener writes to, so a
		// committed SOUND_ENABLED change reaches onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(AutoPlaySoundsPreferencesFragment.this);
		mContext = this;
		resources = getResources();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		setTheme(R.style.AppTheme);
		ActionBar actionBar = getSupportActionBar();
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The custom header holding the switch is inflated without a parent and later placed in
		// the action bar.
		View layout = inflater.inflate(R.layout.preference_header_switch_item, null);
		Switch sw = (Switch) layout.findViewById(R.id.switch_a);
		sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                	available = true;
                	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        			SharedPreferences.Editor editor = prefs.edit();
        			// commit writes synchronously before updateSettings runs. When the stored
        			// value changes, it also notifies the registered listener, which calls
        			// updateSettings a second time.
        			editor.putBoolean("SOUND_ENABLED", isChecked);
        			editor.commit();
        			updateSettings();
                } else {
                	available = false;
                	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        			SharedPreferences.Editor editor = prefs.edit();
        			editor.putBoolean("SOUND_ENABLED", isChecked);
        			editor.commit();
                	updateSettings();
                }
            }
        });
        
		
		// The mask limits the change to the custom-view flag, so the other display options keep
		// their values.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                 ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(false);
        // switch placed at the right, vertically centred
        actionBar.setCustomView(layout,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                     ActionBar.LayoutParams.WRAP_CONTENT,
                     Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        actionBar.setTitle("Auto Play Sounds options") ;
            
        mSoundEnabler = new AutoPlaySoundEnabler(this, sw);
		// Takes the switch's starting state, which may have been set by the enabler built just
		// before.
		available = sw.isChecked();
		updateSettings();
		
		prefs.getString(resources.getString(R.string.numberOfTimesKey), "Default list prefs");
		
		// The list preference is looked up by the key held in a string resource.
		numberOfTimePref = (ListPreference) findPreference(resources.getString(R.string.numberOfTimesKey));
	}
	
	@Override
	public void onResume() {
        super.onResume();
        updateSettings();
    }
    
	@Override
	public void onPause() {
		super.onPause();
	 }
	
	@SuppressLint("NewApi")
	protected void updateSettings() {
		// The state is taken from the enabler, not from the field of the same name.
		boolean available = mSoundEnabler.isSwitchOn();
		// Only top-level preferences are walked. With 3 of them, each of the 3 gets the same
		// enabled state.
		int count = getPreferenceScreen().getPreferenceCount();
		for (int i = 0; i < count; i++) {
			Preference pref = getPreferenceScreen().getPreference(i);
			pref.setEnabled(available);
		}
	}

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
		String key) {
		// Other keys are ignored, so changing other preferences does not re-run the enabling.
		if (key.equals("SOUND_ENABLED")) {
			updateSettings();
		}
	}

    @Override
    public void onBackPressed() {
    	// The default back handling finishes this activity, and the settings screen is then opened
    	// in its place.
    	super.onBackPressed();
    	startActivity(new Intent(this, SettingPreferenceActivity.class));
    	finish();
    }
    
}
