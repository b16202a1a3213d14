/*
 * Helpers that find which body-part sound clips exist, either as raw resource names or as mp3
 * files in the folder named in AppData, and that build paths for user files. The language comes
 * from five boolean flags in the default shared preferences. All five default to true and are
 * checked in the fixed order English, Spanish, German, French, Italian, so the first flag that is
 * set wins. A typical path lists the folder with fetchAppUserSounds, keeps one language's names
 * with fetchSoundFileName, then marks per-part presence with fetchUserSoundExistatnce. The listing
 * and matching methods catch and log their exceptions and return null or a partly filled array.
 */
package com.selbevia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class AppUtil {
	
	public static final String MODULE = "AppUtil";
	/**
	 * Static and shared by all instances; each method sets it to its own name so log lines show
	 * where an exception came from.
	 */
	public static String TAG="";
	
	public static final String PLAY_SOUND_PREF = "playSoundPref";
    public static final String PLAY_INTERVAL_PREF = "playIntervalPref";
    public static final String PLAY_APP_SOUND_PREF = "playAppSoundPref";
	public static final String NUMBER_OF_TIMES_PREF = "numberOfTimesPref";
	public static final String CHOOSE__LANGUAGE_PREF = "chooseLanguagePref";
	public static final String CHOOSE_ENGLISH_LANGUAGE_PREF = "chooseEnglishLanguagePref";
	public static final String CHOOSE_SPENISH_LANGUAGE_PREF = "chooseSpenishLanguagePref";
	public static final String CHOOSE_GERMAN_LANGUAGE_PREF = "chooseGermanLanguagePref";
	public static final String CHOOSE_FRENCE_LANGUAGE_PREF = "chooseFrenceLanguagePref";
	public static final String CHOOSE_ITALIN_LANGUAGE_PREF = "chooseItalinLanguagePref";
	
	public static final String PASS_ALPHA_CLASS="alphaClass";
	
	SharedPreferences appPreferences;
	/**
	 * Instance copies of the language flags, overwritten from preferences on each call to
	 * getRawFileList or fetchSoundFileName.
	 */
	boolean englishLanguage=true;
	boolean spenishLanguage=true;
	boolean germanLanguage=true;
	boolean frenceLanguage=true;
	boolean italinLanguage=true;
	
	public String[] fetchAppUserSounds()
	{
		TAG = "fetchAppUserSounds";
		String [] fileNames = null;
		
		try
		{
			File yourDir = new File(AppData.TRANSPOTATION_DIR_PATH);
			// If the folder does not exist, listFiles() returns null and the exception this causes
			// is logged, leaving the result null. An empty folder also gives null.
			if(yourDir.listFiles().length !=0)
			{
				// The array is sized by all entries, but only files are stored, packed from index
				// 0. Each subfolder therefore leaves a null slot at the end: two files and one
				// subfolder give [a, b, null].
				fileNames = new String[yourDir.listFiles().length];
				
				int i=0;
				for (File f : yourDir.listFiles())
				{
					if (f.isFile())
					{
						fileNames[i]=f.getName();
						i++;
					}
			    }
			}

		}catch(Exception e)
		{
			Log.e(MODULE, TAG + ", "  + "Exception Occurs : " + e);
		}
		return fileNames;
		
	}

	public String[] getRawFileList(Context context)
	{
		TAG = "getRawFileList";
		String[] appSoundNames = null;
		String[] soundArray = null;
		
		try
		{
			appPreferences = PreferenceManager
			        .getDefaultSharedPreferences(context);
		    englishLanguage = appPreferences.getBoolean(
			        CHOOSE_ENGLISH_LANGUAGE_PREF, true);
		    spenishLanguage = appPreferences.getBoolean(
			        CHOOSE_SPENISH_LANGUAGE_PREF, true);
		    germanLanguage = appPreferences.getBoolean(
			        		CHOOSE_GERMAN_LANGUAGE_PREF, true);
		    frenceLanguage = appPreferences.getBoolean(
			        		CHOOSE_FRENCE_LANGUAGE_PREF, true);
		    italinLanguage = appPreferences.getBoolean(
			        		CHOOSE_ITALIN_LANGUAGE_PREF, true);
		    
		   // English wins whenever its flag is true, so with all defaults true, English must be
		   // switched off before Spanish is used, and so on down the list. If all five flags are
		   // false, soundArray stays null, the length access throws, and null is returned after
		   // logging.
		   if(englishLanguage) 
			{
				soundArray=AppData.alphabetWordSoundName;
			}else if(spenishLanguage) 
			{
				soundArray=AppData.alphabetWordSpenishSoundName;
			}else if(germanLanguage) 
			{
				soundArray=AppData.alphabetWordGermanSoundName;
			}else if(frenceLanguage) 
			{
				soundArray=AppData.alphabetWordFrenceSoundName;
			}else if(italinLanguage) 
			{
				soundArray=AppData.alphabetWordItalinSoundName;
			}
		    
		    // Copies the chosen static array so callers get their own array rather than the shared
		    // one in AppData.
		    appSoundNames = new String[soundArray.length];
		    int i = 0;
		    while(i < soundArray.length)
		    {
		    	appSoundNames[i] = soundArray[i];
		    	i++;
		    }
			
		}catch(Exception e)
		{
			Log.e(MODULE, TAG + ", "  + "Exception Occurs : " + e);
		}
		return appSoundNames;
	}
	
	public String[] fetchSoundFileName(String[] fileNames, Context context)
	{
		TAG = "fetchSoundFileName";
		String[] appSoundNames = null;
		String languagePrefix="";
		
		appPreferences = PreferenceManager
        .getDefaultSharedPreferences(context);	
		englishLanguage = appPreferences.getBoolean(CHOOSE_ENGLISH_LANGUAGE_PREF, true);
		spenishLanguage = appPreferences.getBoolean(CHOOSE_SPENISH_LANGUAGE_PREF, true);
		germanLanguage = appPreferences.getBoolean(CHOOSE_GERMAN_LANGUAGE_PREF, true);
		frenceLanguage = appPreferences.getBoolean(CHOOSE_FRENCE_LANGUAGE_PREF, true);
		italinLanguage = appPreferences.getBoolean(CHOOSE_ITALIN_LANGUAGE_PREF, true);
		
		if(englishLanguage)
		{
			languagePrefix="e_";
		}else if(spenishLanguage)
		{
			languagePrefix="s_";
		}else if(germanLanguage)
		{
			languagePrefix="g_";
		}else if(frenceLanguage)
		{
			languagePrefix="f_";
		}else if(italinLanguage)
		{
			languagePrefix="i_";
		}
		
		// The result always has 17 slots, the English list length. Matches fill it from index 0
		// and the remaining slots stay null. If more than 17 names match, the write past the end
		// throws and the partly filled array is still returned, because it was assigned before the
		// loop. A null fileNames throws on its length and returns the all-null array.
		int size =AppData.alphabetWordSoundName.length;
		try
		{
			appSoundNames = new String[size];
		    
			int k=0;
		   for(int i=0;i< fileNames.length;i++)
		    {
			   
		    	// A null entry, such as fetchAppUserSounds leaves at the end, throws here and ends
		    	// the loop after logging.
		    	if(fileNames[i].startsWith(languagePrefix))
		    	{
		    		appSoundNames[k]=fileNames[i];
		    		k++;
		    	}
		    	
			    }
		}catch(Exception e)
		{
			Log.e(MODULE, TAG + ", "  + "Exception Occurs : " + e);
		}
		return appSoundNames;
		
	}
	
	public String[] fetchUserSoundExistatnce(String[] fileNames, String alphaNames[])
	{
		TAG = "fetchUserSoundExistatnce";
		String[] soundExists =null;
		File tempFile =null;
		try
		{
         // Holds one result slot per fileNames entry. Slot i gets "1" or "0" only if
         // alphaNames[i], lowercased, occurs in some file name; otherwise it stays null.
         // alphaNames needs at least fileNames.length entries, or the index throws and the partial
         // array is returned.
         soundExists = new String[fileNames.length];
         
         for(int i =0; i< fileNames.length;i++)
		 {
        	 
        	 // stops at the first empty slot of fileNames
        	 for(int j=0; j< fileNames.length && fileNames[j] != null;j++)
    		 {
	        	 // Example: alphaNames[0] Hair becomes hair, which e_hair contains, so the check
	        	 // looks for TRANSPOTATION_DIR_PATH/e_hair.mp3. Every matching name is checked,
	        	 // and the last match decides the slot.
	        	 if(fileNames[j].contains(alphaNames[i].toLowerCase(Locale.US)))
	        	 {
	        		 tempFile = new File(AppData.TRANSPOTATION_DIR_PATH
  	        		+"/"+fileNames[j]+".mp3");
	        		 if(tempFile.exists())
	        		 {
	        			 soundExists[i] = "1";
	        			 Log.e(MODULE, TAG + " fileNames[i] " +fileNames[j] + " soundExists : "+ soundExists[i]);
	        		 }else
	        		 {
	        			 soundExists[i] = "0";
	        		 }
	        		 
	        	 }
    		 }
		 }
		}catch(Exception e)
		{
			Log.e(MODULE, TAG + ", "  + "Exception Occurs : " + e);
		}
		return soundExists;
	}
	
	public String makeUserFileName(String fileName)
	{
		// Lowercases with Locale.US so the result does not depend on the device locale: Hair gives
		// hair.mp3.
		return fileName.toLowerCase(Locale.US)+ ".mp3";
	}
	
	public String getFileNamePath(String fileName)
	{
		// Example: Hair maps to TRANSPOTATION_DIR_PATH followed by /hair.mp3.
		return AppData.TRANSPOTATION_DIR_PATH + "/" + makeUserFileName(fileName);
	}
	
}
