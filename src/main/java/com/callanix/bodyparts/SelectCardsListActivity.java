/*
 * Builds a settings list of card checkboxes in the language chosen through the same shared
 * language flags the dashboard reads. onCreate loads the preference layout, picks a name array by
 * the first enabled language, and adds to the key_accounts category one checkbox keyed and titled
 * by each name. Pressing back returns to SettingPreferenceActivity.
 */
package com.callanix.bodyparts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListView;

import com.selbevia.class_adapter.AlphaClass;
import com.selbevia.class_adapter.AlphaClassHelper;
import com.selbevia.class_adapter.SelectCardsListAdapter;
import com.selbevia.util.AppData;
import com.selbevia.util.AppUtil;

import java.util.ArrayList;

public class SelectCardsListActivity extends PreferenceActivity {
	public static final String MODULE="SelectCardsListActivity";
	public static String TAG="";
	
	Context context;
	Activity activity;
	AppUtil appUtil;
	ArrayList<AlphaClass> alphaClassList=null;
	AlphaClassHelper alphaHelper;
	SelectCardsListAdapter alphaAdapter;
	
	ListView alphaListView;
	
	/**
	 * Starts as the English names, which stay in place if all five language flags are false.
	 */
	String names[]=AppData.alphaNames;
	String alphaWords[];
	String alphaSound[];
	String alphaSoundExists[];
	
	Preference preference;
	SharedPreferences appPreferences;
	
	boolean englishLanguage=true;
	boolean spenishLanguage=true;
	boolean germanLanguage=true;
	boolean frenceLanguage=true;
	boolean italinLanguage=true;
	CheckBoxPreference cardCheckBoxPreference;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.layout.preferences);
		context=this;
		activity=this;
		
		
		appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		englishLanguage=appPreferences.getBoolean("chooseEnglishLanguagePref", true);
		spenishLanguage=appPreferences.getBoolean("chooseSpenishLanguagePref", true);
		germanLanguage=appPreferences.getBoolean("chooseGermanLanguagePref", true);
		frenceLanguage=appPreferences.getBoolean("chooseFrenceLanguagePref", true);
		italinLanguage=appPreferences.getBoolean("chooseItalinLanguagePref", true);
		

		// The priority order matches the dashboard label. For example, with only French and
		// Italian enabled, the cards come from AppData.alphaFrenceNames.
		if(englishLanguage){
			names=AppData.alphaNames;
		}else if(spenishLanguage){
			names=AppData.alphaSpenishNames;
		}else if(germanLanguage){
			names=AppData.alphaGermanNames;
		}else if(frenceLanguage){
			names=AppData.alphaFrenceNames;
		}else if(italinLanguage){
			names=AppData.alphaItalinNames;
		}
		
		// one checkbox per card name
		PreferenceCategory cat = (PreferenceCategory) findPreference("key_accounts");
		
		// Each name serves as both key and title, so a card's checked state is stored under its
		// displayed name, and two identical names would share one stored value; every box is set
		// checked as it is built.
		for(int i=0;i<names.length;i++){
			cardCheckBoxPreference = new CheckBoxPreference(this);
			cardCheckBoxPreference.setKey(names[i]);
			cardCheckBoxPreference.setTitle(names[i]);
			cardCheckBoxPreference.setChecked(true);
			cat.addPreference(cardCheckBoxPreference);
			
		}
		
	}//end of onCreate
	
	/**
	 * Switches the list to multiple-choice mode and attaches a SelectCardsListAdapter built from
	 * alphaClassList; failures are logged, not thrown.
	 */
	public void initUI(){
		TAG="initUI";
		try{
			
			alphaListView=(ListView)findViewById(R.id.alphaListView);
			alphaAdapter=new SelectCardsListAdapter(context,activity, alphaClassList);
			alphaListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			alphaListView.setAdapter(alphaAdapter);
			
		}catch(Exception e){Log.e(MODULE, TAG+", Exception Occurs : "+e);}
	}//end of initUI
	

	@Override
	public void onBackPressed() {
		// After the default back handling, SettingPreferenceActivity is started explicitly, so
		// back always leads to the settings screen.
		super.onBackPressed();
		Intent intent = new Intent(this, SettingPreferenceActivity.class); 
        startActivity(intent); 
        finish(); 
	}

}//end of class
