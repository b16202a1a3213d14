/*
 * Builds a settings screen from an XML preference resource and gives each entry a handler. Two
 * checkboxes copy their new value into fixed keys of the default shared preferences. The other
 * entries open further screens, a store search, or a confirmation dialog that deletes recorded
 * sound files. While the screen is set up, the stored language flags pick a name list, the cards
 * whose key is not stored false are counted into a summary, and the language entry gets its label.
 * Most navigation handlers start the next screen and then finish this one, and the back key leads
 * to the dashboard.
 */
package com.callanix.bodyparts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Switch;

import com.app.help.AppHelpActivity;
import com.selbevia.util.AppData;
import com.selbevia.util.AutoPlaySoundEnabler;

import java.io.File;

public class SettingPreferenceActivity extends PreferenceActivity {
 
	Context context;
	Resources resources;
	CheckBoxPreference playSoundPreference, playAppSoundPreference;
	Preference recordSoundPreference, resetSoundPreference, chooseLanguage, switchPreference,
	moreAppsPreference, helpPreference, contactUsPreference, cardPreference;
	AutoPlaySoundEnabler mSoundEnabler;
	Switch mSwitch;
	SharedPreferences appPreferences;
	public static final String MODULE = "SettingPreferenceActivity";
	/**
	 * Static and overwritten at the start of most methods, so log lines carry the name of the
	 * method that last set it, shared by every instance.
	 */
	public static String TAG = "";

	/**
	 * Start as true and are reloaded from the preferences in initPreferenceScreen; they only
	 * choose which name list and label the screen shows.
	 */
	boolean englishLanguage = true, spenishLanguage = true, germanLanguage = true, 
			frenceLanguage = true, italinLanguage = true;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		// The preference hierarchy must be inflated before initPreferenceScreen runs, or each
		// findPreference lookup would return null.
		addPreferencesFromResource(R.xml.setting_activity);
		context         = this;
		resources 		= getResources();	
		// Set before initPreferenceScreen because the checkbox listeners and the flag and card
		// reads all go through this field.
		appPreferences  = PreferenceManager.getDefaultSharedPreferences(context);
		initPreferenceScreen();
	}

	public void resume(){
		mSoundEnabler.resume();
	}

	public void pause(){
		mSoundEnabler.pause();
	}

	@SuppressLint("NewApi")
	public void initPreferenceScreen(){
		TAG = "initPreferenceScreen";
		// All wiring shares one try block, so an exception from any entry (for example a key
		// absent from the XML) skips every listener after it and is only logged.
		try{		

			playSoundPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.playSoundKey));
			playSoundPreference. setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
					SharedPreferences.Editor editor = appPreferences.edit();
					// The value is also copied under a second fixed key; returning true below lets
					// the checkbox store its own key as well.
					editor.putBoolean("playSoundPref", (Boolean) newValue);
					// commit writes synchronously, so other code reading this key sees the new
					// value at once.
					editor.commit();

					return true;
				}
			});

			playAppSoundPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.playAppSoundKey));
			playAppSoundPreference. setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
					SharedPreferences.Editor editor = appPreferences.edit();
					editor.putBoolean("playAppSoundPref", (Boolean) newValue);
					editor.commit();

					return true;
				}
			});

			appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			englishLanguage    = appPreferences.getBoolean("chooseEnglishLanguagePref", true);
			spenishLanguage    = appPreferences.getBoolean("chooseSpenishLanguagePref", true);
			germanLanguage     = appPreferences.getBoolean("chooseGermanLanguagePref", true);
			frenceLanguage     = appPreferences.getBoolean("chooseFrenceLanguagePref", true);
			italinLanguage     = appPreferences.getBoolean("chooseItalinLanguagePref", true);
			
			String[] name = null;
			// The first flag that is true picks the name list. All flags default to true, so
			// English wins unless its key is stored false, and all five false also mean English.
			// The order matches the summary chain below, so the card count and the language label
			// agree.
			if(englishLanguage)
				name = AppData.alphaNames;
			else if(spenishLanguage)
				name = AppData.alphaSpenishNames;
			else if(germanLanguage)
				name = AppData.alphaGermanNames;
			else if(frenceLanguage)
				name = AppData.alphaFrenceNames;
			else if(italinLanguage)
				name = AppData.alphaItalinNames;
			else
				name = AppData.alphaNames;
			
			// Each name doubles as a preference key, and a key never stored counts as selected.
			// For example, 26 names with two keys stored false give a count of 24.
			Boolean[] cards = new Boolean[name.length];
			int count = 0;
			for (int i = 0; i < name.length; i++) {
				cards[i] = appPreferences.getBoolean(name[i], true);
				if (cards[i])
					count++;
			}
			
			cardPreference = findPreference(resources.getString(R.string.selectCardsKey));
			// Prefixing an empty string turns the int count into the summary text.
			cardPreference.setSummary(""+count);
			cardPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					openSelectCardActivity();
					// Returning false leaves the click unconsumed, so the preference's default
					// click handling still runs after the new screen is started.
					return false;
				}
			});

			recordSoundPreference = findPreference(resources.getString(R.string.recordSoundKey));
			recordSoundPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					openRecordActivity();
					return false;
				}
			});	

			resetSoundPreference = findPreference(resources.getString(R.string.resetSoundKey));
			resetSoundPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					Log.d(MODULE, TAG + " preference : " + preference.getTitle());
					resetUserSounds();
					return false;
				}
			});	
			
			chooseLanguage = findPreference(resources.getString(R.string.chooseLanguageKey));
			
			// Nothing between the first read and here writes these keys, so the values match those
			// that chose the name list.
			englishLanguage   = appPreferences.getBoolean("chooseEnglishLanguagePref", true);
			spenishLanguage   = appPreferences.getBoolean("chooseSpenishLanguagePref", true);
			germanLanguage    = appPreferences.getBoolean("chooseGermanLanguagePref", true);
			frenceLanguage    = appPreferences.getBoolean("chooseFrenceLanguagePref", true);
			italinLanguage    = appPreferences.getBoolean("chooseItalinLanguagePref", true);

			Log.i(MODULE, TAG +"English"+englishLanguage);
			Log.i(MODULE, TAG +"Spanish" +spenishLanguage);
			Log.i(MODULE, TAG +"German"+germanLanguage);
			Log.i(MODULE, TAG +"French"+frenceLanguage);
			Log.i(MODULE, TAG +"Italian"+italinLanguage);

			if(englishLanguage)
				chooseLanguage.setSummary(R.string.chooseLanguageEnglishTitle);
			else if(spenishLanguage)
				chooseLanguage.setSummary(R.string.chooseLanguageSpenishTitle);
			else if(germanLanguage)
				chooseLanguage.setSummary(R.string.chooseLanguageGermanTitle);
			else if(frenceLanguage)
				chooseLanguage.setSummary(R.string.chooseLanguageFrenceTitle);
			else if(italinLanguage)
				chooseLanguage.setSummary(R.string.chooseLanguageItalinTitle);
			else
				chooseLanguage.setSummary(R.string.chooseLanguageEnglishTitle);
			
			
			chooseLanguage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					chooseLanguage();  
					return false;
				}
			});	


			switchPreference = findPreference(resources.getString(R.string.autoPlaySoundKey));
			switchPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					// The class is started through an explicit Intent, so it has to be an activity
					// declared in the manifest; finishing removes this screen from the back stack.
					Intent i = new Intent(SettingPreferenceActivity.this, AutoPlaySoundsPreferencesFragment.class);
					startActivity(i);
					finish();
					return false;
				}
			});	

			moreAppsPreference = findPreference(resources.getString(R.string.pref_more_apps_key));
			moreAppsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					moreAppClick();
					// This handler returns true and consumes the click, unlike the other
					// navigation handlers.
					return true;
				}
			});			
			
			contactUsPreference = findPreference(resources.getString(R.string.pref_contact_us_key));
			contactUsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					startActivity(new Intent(SettingPreferenceActivity.this, ContactUsActivity.class));
					finish();
					return false;
				}
			});		

			helpPreference = findPreference(resources.getString(R.string.appHelpKey));
			helpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					openAppHelp();
					return false;
				}
			});

		}catch (Exception e) {
			Log.e(MODULE, TAG +", Exception Occurs : " + e);
		} 
	}

	
	
	public void moreAppClick(){
		TAG = "moreAppClick";
		int requestCode = 1000;
		try{
			// ACTION_VIEW lets the system pick an app for the URI; if none can handle it, the
			// resulting exception is caught and logged below.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/search?q=Example Studio"));
		    startActivityForResult(viewIntent, requestCode);
		}catch (Exception e) {
			Log.e(MODULE, TAG +", Exception Occurs : " + e);
		}
	}
	
	
	private void chooseLanguage() {
		try {
			// Finishing right after the start means the language screen replaces this one instead
			// of stacking on top of it.
			Intent i = new Intent(this, ChooseLanguagePreferenceActivity.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}
	
	
	protected void openAppHelp(){
		TAG = "openAppHelp";
		try{
			Intent intent = new Intent(this, AppHelpActivity.class);
			// The extra tells the help screen which screen opened it.
			intent.putExtra(AppData.ACTIVITY, AppData.SETTING);
			startActivity(intent);
			finish();
		}catch(Exception e){
			Log.e(MODULE, TAG +", Exception Occurs : " + e);
		}
	}
	

	
	public void openRecordActivity(){
		TAG = "openRecordActivity";
		try{
			startActivity(new Intent(this, AlphabetListActivity.class));
			finish();
		}catch (Exception e) {
			Log.e(MODULE, TAG +", Exception Occurs : " + e);
		}
	}

		public void openSelectCardActivity(){
			TAG = "openSelectCardActivity";
			try{
				// Card selections are stored under the name keys, so the summary count reflects
				// changes only when this screen is created again.
				startActivity(new Intent(this, SelectCardsListActivity.class));
				finish();
			}catch (Exception e) {
				Log.e(MODULE, TAG +", Exception Occurs : " + e);
			}
		}
	
	public void resetUserSounds(){
		TAG = "resetUserSounds";
		try{
			// The activity itself is used as the context because a dialog needs a window context.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			// Not cancelable, so the back key and touches outside cannot dismiss it; the user must
			// pick Yes or No.
			alertDialogBuilder.setTitle("ABC").setMessage("Do you want to reset application sounds ?").setCancelable(false)
			    .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) {
									// Runs on the UI thread when Yes is pressed and deletes only
									// the direct entries of the directory; a subdirectory that
									// still holds files is not removed, and any failed delete is
									// ignored.
									File dir = new File(AppData.TRANSPOTATION_DIR_PATH);
									// If the path is missing or is a plain file, nothing is
									// deleted and the dialog simply closes.
									if (dir.isDirectory()) {
					        	        String[] children = dir.list();
					        	        for (int i = 0; i < children.length; i++) {
					        	            new File(dir, children[i]).delete();
					        	        }
									}
								}
							})
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}catch(Exception e){
			Log.e(MODULE, TAG +", Exception Occurs : " + e);
		}
	}

	  @Override
	  public void onBackPressed() {
	    // The default handling finishes this screen first; the dashboard is then started
	    // explicitly, so back leads there rather than to whatever screen lay beneath.
	    super.onBackPressed();
	    startActivity(new Intent(this, DashboardActivity.class));
	    finish();
	  }

}
