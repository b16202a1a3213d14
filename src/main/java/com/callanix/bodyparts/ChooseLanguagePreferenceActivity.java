/*
 * Shows five language checkboxes from a preference XML, keeps at most one of them ticked, and
 * stores the choice as five boolean flags in the default shared preferences. onCreate sets up the
 * layout and the preference screen, wires the done button, then fetches the shared preferences and
 * calls initPreferenceScreen. initPreferenceScreen looks up each checkbox by its key and gives it
 * a listener that clears the other four. The done button writes the flags from the boxes, while
 * the back key re-ticks the boxes from the stored flags. Both then open SettingPreferenceActivity
 * and finish this screen.
 */
package com.callanix.bodyparts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class ChooseLanguagePreferenceActivity extends PreferenceActivity{

	/**
	 * Default shared preferences of the app; the done button writes the five choose...LanguagePref
	 * flags here and onBackPressed reads them back.
	 */
	SharedPreferences appPreferences;
	Context context;
	Preference languagePreference;
	/**
	 * The five checkbox fields are filled by initPreferenceScreen from key strings in resources;
	 * every handler in this class touches all five, so they must be set before any click or back
	 * press reaches them.
	 */
	CheckBoxPreference languageCheckBoxEnglishPreference;
	CheckBoxPreference languageCheckBoxSpenishPreference;
	CheckBoxPreference languageCheckBoxGermanPreference;
	CheckBoxPreference languageCheckBoxFrencePreference;
	CheckBoxPreference languageCheckBoxItalinPreference;
	Resources resources;
	Button doneButton;
	
	/**
	 * These copies of the stored flags are overwritten in onBackPressed, where each read defaults
	 * to true when its key has never been written.
	 */
	boolean englishLanguage = true;
	boolean spenishLanguage = true;
	boolean germanLanguage = true;
	boolean frenceLanguage = true;
	boolean italinLanguage = true;
	
	 public static final String MODULE = "ChooseLanguagePreferenceActivity";
	 /**
	  * Static and shared by every instance; each method overwrites it with its own name so that
	  * error logs under MODULE show where they came from.
	  */
	 public static String TAG = "";
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   
	   // The custom layout supplies doneButton, and the preference XML then adds the checkboxes to
	   // the same screen.
	   setContentView(R.layout.choose_language_activity);		 
	   addPreferencesFromResource(R.xml.choose_language_activity);
	   doneButton=(Button)findViewById(R.id.doneButton);
		// The listener is registered before appPreferences and the checkbox fields are set further
		// down; this works only because clicks arrive after onCreate has returned.
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The first ticked box in the order English, Spenish, German, Frence, Italin wins.
				// For example, if German and Italin were both ticked, only the German branch runs:
				// it stores German true and the other four false, then unticks the rest.
				if(languageCheckBoxEnglishPreference.isChecked())
				{
					// Each flag gets its own editor and a synchronous commit, so one branch makes
					// five separate saves; after it, exactly one of the five stored flags is true.
					SharedPreferences.Editor editor = appPreferences.edit();
			    	editor.putBoolean("chooseEnglishLanguagePref", true);  
			    	editor.commit(); 
			    	
					SharedPreferences.Editor editor1 = appPreferences.edit();
			    	editor1.putBoolean("chooseSpenishLanguagePref", false);  
			    	editor1.commit();
			    			    	
			    	SharedPreferences.Editor editor2 = appPreferences.edit();
			    	editor2.putBoolean("chooseGermanLanguagePref", false);  
			    	editor2.commit(); 
			    	
			    	SharedPreferences.Editor editor3 = appPreferences.edit();
			    	editor3.putBoolean("chooseFrenceLanguagePref", false);  
			    	editor3.commit(); 
			    	
			    	SharedPreferences.Editor editor4 = appPreferences.edit();
			    	editor4.putBoolean("chooseItalinLanguagePref", false);  
			    	editor4.commit(); 
			    
			    	// Unticking the other boxes in code makes the screen match the flags just
			    	// stored; the English box stays as the user left it.
			    	languageCheckBoxSpenishPreference.setChecked(false);
					languageCheckBoxGermanPreference.setChecked(false);
					languageCheckBoxFrencePreference.setChecked(false);
					languageCheckBoxItalinPreference.setChecked(false);
				}
				else if(languageCheckBoxSpenishPreference.isChecked())
				{
					// Same pattern as the English branch, with only the Spenish flag stored true.
					SharedPreferences.Editor editor = appPreferences.edit();
			    	editor.putBoolean("chooseEnglishLanguagePref", false);  
			    	editor.commit(); 
			    	
					SharedPreferences.Editor editor1 = appPreferences.edit();
			    	editor1.putBoolean("chooseSpenishLanguagePref", true);  
			    	editor1.commit();
			    	
			    	SharedPreferences.Editor editor2 = appPreferences.edit();
			    	editor2.putBoolean("chooseGermanLanguagePref", false);  
			    	editor2.commit(); 
			    	
			    	SharedPreferences.Editor editor3 = appPreferences.edit();
			    	editor3.putBoolean("chooseFrenceLanguagePref", false);  
			    	editor3.commit();
			    	
			    	SharedPreferences.Editor editor4 = appPreferences.edit();
			    	editor4.putBoolean("chooseItalinLanguagePref", false);  
			    	editor4.commit();
			    		   
			    	languageCheckBoxEnglishPreference.setChecked(false);
			    	languageCheckBoxGermanPreference.setChecked(false);
			    	languageCheckBoxFrencePreference.setChecked(false);
			    	languageCheckBoxItalinPreference.setChecked(false);
				}
				
				else if(languageCheckBoxGermanPreference.isChecked())
				{
					
					// Same pattern, with only the German flag stored true.
					SharedPreferences.Editor editor = appPreferences.edit();
			    	editor.putBoolean("chooseEnglishLanguagePref", false);  
			    	editor.commit(); 
			    	
					SharedPreferences.Editor editor1 = appPreferences.edit();
			    	editor1.putBoolean("chooseSpenishLanguagePref", false);  
			    	editor1.commit();
			    	
			    	SharedPreferences.Editor editor2 = appPreferences.edit();
			    	editor2.putBoolean("chooseGermanLanguagePref", true);  
			    	editor2.commit(); 
			    	
			    	SharedPreferences.Editor editor3 = appPreferences.edit();
			    	editor3.putBoolean("chooseFrenceLanguagePref", false);  
			    	editor3.commit(); 
			    	
			    	SharedPreferences.Editor editor4 = appPreferences.edit();
			    	editor4.putBoolean("chooseItalinLanguagePref", false);  
			    	editor4.commit(); 
			    	
			    	languageCheckBoxEnglishPreference.setChecked(false);
					languageCheckBoxSpenishPreference.setChecked(false);
					languageCheckBoxFrencePreference.setChecked(false);
					languageCheckBoxItalinPreference.setChecked(false);
				}
				
				else if(languageCheckBoxFrencePreference.isChecked())
				{
					// Same pattern, with only the Frence flag stored true.
					SharedPreferences.Editor editor = appPreferences.edit();
			    	editor.putBoolean("chooseEnglishLanguagePref", false);  
			    	editor.commit(); 
			    	
					SharedPreferences.Editor editor1 = appPreferences.edit();
			    	editor1.putBoolean("chooseSpenishLanguagePref", false);  
			    	editor1.commit();
			    	
			    	SharedPreferences.Editor editor2 = appPreferences.edit();
			    	editor2.putBoolean("chooseGermanLanguagePref", false);  
			    	editor2.commit(); 
			    	
			    	SharedPreferences.Editor editor3 = appPreferences.edit();
			    	editor3.putBoolean("chooseFrenceLanguagePref", true);  
			    	editor3.commit();
			    	
			    	SharedPreferences.Editor editor4 = appPreferences.edit();
			    	editor4.putBoolean("chooseItalinLanguagePref", false);  
			    	editor4.commit();
			    		    
			    	languageCheckBoxEnglishPreference.setChecked(false);
					languageCheckBoxSpenishPreference.setChecked(false);
					languageCheckBoxGermanPreference.setChecked(false);
					languageCheckBoxItalinPreference.setChecked(false);
				}
				
				else if(languageCheckBoxItalinPreference.isChecked())
				{
					// Same pattern, with only the Italin flag stored true.
					SharedPreferences.Editor editor = appPreferences.edit();
			    	editor.putBoolean("chooseEnglishLanguagePref", false);  
			    	editor.commit(); 
			    	
					SharedPreferences.Editor editor1 = appPreferences.edit();
			    	editor1.putBoolean("chooseSpenishLanguagePref", false);  
			    	editor1.commit();
			    	
			    	SharedPreferences.Editor editor2 = appPreferences.edit();
			    	editor2.putBoolean("chooseGermanLanguagePref", false);  
			    	editor2.commit(); 
			    	
			    	SharedPreferences.Editor editor3 = appPreferences.edit();
			    	editor3.putBoolean("chooseFrenceLanguagePref", false);  
			    	editor3.commit();
			    	
			    	SharedPreferences.Editor editor4 = appPreferences.edit();
			    	editor4.putBoolean("chooseItalinLanguagePref", true);  
			    	editor4.commit();
			    	
			    	languageCheckBoxEnglishPreference.setChecked(false);
					languageCheckBoxSpenishPreference.setChecked(false);
					languageCheckBoxFrencePreference.setChecked(false);
					languageCheckBoxGermanPreference.setChecked(false);
				}
				else
				{
					// Nothing selected: fall back to English
					SharedPreferences.Editor editor = appPreferences.edit();
			    	editor.putBoolean("chooseEnglishLanguagePref", true);  
			    	editor.commit(); 
			    	
			    	languageCheckBoxEnglishPreference.setChecked(true);
				}
				
				// Both exits from this screen open SettingPreferenceActivity and then finish this
				// activity.
				startActivity(new Intent(ChooseLanguagePreferenceActivity.this,SettingPreferenceActivity.class));
				finish();
			}
		});
	   
	    context = this;
	    resources = getResources();
	   
	    appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	    // Must run after resources is assigned, because it reads each checkbox key through it.
	    initPreferenceScreen();   
	 }
	 
	 // Each language checkbox unchecks the others so only one stays selected
	 @SuppressWarnings("deprecation")
	public void initPreferenceScreen() {
		 TAG = "initPreferenceScreen";
		 // One try block covers all five lookups. If any of them throws, for example with a
		 // ClassCastException when a key names a preference that is not a checkbox, the boxes
		 // after it stay unset and only a log line records the failure.
		 try {		
			 
		        languageCheckBoxEnglishPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.chooseLanguageEnglishKey));
		        // The listener clears the other four boxes on any change, whether this box is
		        // being ticked or unticked. Unticking English therefore leaves no box ticked, and
		        // a done click then falls through to the final else branch. Calling setChecked
		        // from code does not invoke the other boxes' change listeners, so the clearing
		        // does not cascade. Returning true lets the framework save the new value under
		        // this box's key.
		        languageCheckBoxEnglishPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		            public boolean onPreferenceChange(Preference preference, Object newValue) {
		            	Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
		            	languageCheckBoxSpenishPreference.setChecked(false);
		            	languageCheckBoxGermanPreference.setChecked(false);
		            	languageCheckBoxFrencePreference.setChecked(false);
		            	languageCheckBoxItalinPreference.setChecked(false);
		            	return true;
		            }
		       
		         });
		        
		        
		       // Same rule for Spenish: any change to it clears the other four.
		       languageCheckBoxSpenishPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.chooseLanguageSpenishKey));
		       languageCheckBoxSpenishPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		            public boolean onPreferenceChange(Preference preference, Object newValue) {
		            Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
		      	    languageCheckBoxEnglishPreference.setChecked(false);
		    		languageCheckBoxGermanPreference.setChecked(false);
		    		languageCheckBoxFrencePreference.setChecked(false);
		    		languageCheckBoxItalinPreference.setChecked(false);
		            return true;
		          }
		       });
		       
		       // Same rule for German.
		       languageCheckBoxGermanPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.chooseLanguageGermanKey));
		       languageCheckBoxGermanPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			       public boolean onPreferenceChange(Preference preference, Object newValue) {
			    	Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
		    		languageCheckBoxEnglishPreference.setChecked(false);
					languageCheckBoxSpenishPreference.setChecked(false);
					languageCheckBoxFrencePreference.setChecked(false);
					languageCheckBoxItalinPreference.setChecked(false);
			        return true;
			      }
			   });
		       
		       // Same rule for Frence.
		       languageCheckBoxFrencePreference = (CheckBoxPreference) findPreference(resources.getString(R.string.chooseLanguageFrenceKey));
		       languageCheckBoxFrencePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			       public boolean onPreferenceChange(Preference preference, Object newValue) {
			    	 Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
		    		 languageCheckBoxEnglishPreference.setChecked(false);
					 languageCheckBoxSpenishPreference.setChecked(false);
					 languageCheckBoxGermanPreference.setChecked(false);
					 languageCheckBoxItalinPreference.setChecked(false);
			         return true;
			      }
			   });
		       
		       
		     // Same rule for Italin.
		     languageCheckBoxItalinPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.chooseLanguageItalinKey));
		      languageCheckBoxItalinPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			      public boolean onPreferenceChange(Preference preference, Object newValue) {
			    	Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());
			    	languageCheckBoxEnglishPreference.setChecked(false);
					languageCheckBoxSpenishPreference.setChecked(false);
					languageCheckBoxFrencePreference.setChecked(false);
					languageCheckBoxGermanPreference.setChecked(false);
			       return true;
			      }
			   });
	    } catch (Exception e) {
	      // The exception is logged together with the method name held in TAG.
	      Log.e(MODULE, TAG + ", " + "Exception Occurs : " + e);
	    }
	 }
	 
	 /**
	  * Re-ticks the boxes from the stored flags, using the first true flag in the order English,
	  * Spenish, German, Frence, Italin. Because each read defaults to true, a fresh install with
	  * no stored keys ticks English. Example: if English and Spenish are stored false and German
	  * is stored true, German is ticked and the other four are cleared. If all five are stored
	  * false, no branch runs and the boxes keep their current state.
	  */
	 @Override
	  public void onBackPressed() 
	  {
		  super.onBackPressed(); 
		  englishLanguage = appPreferences.getBoolean("chooseEnglishLanguagePref", true);
		  spenishLanguage = appPreferences.getBoolean("chooseSpenishLanguagePref", true);
		  germanLanguage = appPreferences.getBoolean("chooseGermanLanguagePref", true);
		  frenceLanguage = appPreferences.getBoolean("chooseFrenceLanguagePref", true);
		  italinLanguage = appPreferences.getBoolean("chooseItalinLanguagePref", true);
		
		  if(englishLanguage)
		  {
			  languageCheckBoxEnglishPreference.setChecked(true);
		  	  languageCheckBoxSpenishPreference.setChecked(false);
		  	  languageCheckBoxGermanPreference.setChecked(false);	
			  languageCheckBoxFrencePreference.setChecked(false);
			  languageCheckBoxItalinPreference.setChecked(false);
		  }
		  else if(spenishLanguage)
		  {
			  languageCheckBoxSpenishPreference.setChecked(true);
			  languageCheckBoxEnglishPreference.setChecked(false);
		  	  languageCheckBoxGermanPreference.setChecked(false);
			  languageCheckBoxFrencePreference.setChecked(false);
			  languageCheckBoxItalinPreference.setChecked(false);
		  }
		  else if(germanLanguage)
		  {
			  languageCheckBoxGermanPreference.setChecked(true);
			  languageCheckBoxSpenishPreference.setChecked(false);		  
			  languageCheckBoxFrencePreference.setChecked(false);
			  languageCheckBoxItalinPreference.setChecked(false);
			  languageCheckBoxEnglishPreference.setChecked(false);
		  }
		  else if(frenceLanguage)
		  {
			  languageCheckBoxGermanPreference.setChecked(false);
			  languageCheckBoxSpenishPreference.setChecked(false);
			  languageCheckBoxEnglishPreference.setChecked(false);
			  languageCheckBoxFrencePreference.setChecked(true);
			  languageCheckBoxItalinPreference.setChecked(false);
		  }
		  else if(italinLanguage)
		  {
			  languageCheckBoxGermanPreference.setChecked(false);
			  languageCheckBoxSpenishPreference.setChecked(false);
			  languageCheckBoxEnglishPreference.setChecked(false);
			  languageCheckBoxFrencePreference.setChecked(false);
			  languageCheckBoxItalinPreference.setChecked(true);
		  }
		  
		  // Like the done button, this opens SettingPreferenceActivity and finishes the screen,
		  // but box changes are not written to the five flags on this path.
		  startActivity(new Intent(ChooseLanguagePreferenceActivity.this,SettingPreferenceActivity.class));
		  finish();
	  }

}
