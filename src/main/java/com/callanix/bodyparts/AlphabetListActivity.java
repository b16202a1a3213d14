/*
 * Lists the enabled words of the first enabled language, together with their sounds. onCreate
 * takes sound names from the raw resources and reads five language switches from the default
 * SharedPreferences. It picks that language's name arrays, then filters out words whose own
 * switch, keyed by the word name, is off. The filter keeps names, sounds, images and sound names
 * aligned by index. The filtered arrays feed AppUtil's user-sound check and AlphaClassHelper, and
 * initUI hands the resulting list to AlphaListAdapter. Back returns to the settings screen.
 */
package com.callanix.bodyparts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListView;

import com.selbevia.class_adapter.AlphaClass;
import com.selbevia.class_adapter.AlphaClassHelper;
import com.selbevia.class_adapter.AlphaListAdapter;
import com.selbevia.util.AppData;
import com.selbevia.util.AppUtil;

import java.util.ArrayList;

/**
* Activity listing the enabled words of the chosen language with their sounds.
*/
@SuppressWarnings("unused")
public class AlphabetListActivity extends Activity {
	
	public static final String MODULE = "AlphabetListActivity";
	public static String TAG = "";
	
	Context context;
	Activity activity;	
	AlphaListAdapter alphaAdapter;
	AlphaClassHelper alphaHelper;
	ListView alphaListView;
	/**
	 * Starts as the shared AppData array; onCreate replaces it with a filtered copy aligned with
	 * names.
	 */
	int[] images = AppData.images;
	int[] alphabetWordSound;
	String[] alphaWords = AppData.alphaNames;
	String[] alphaSound, alphaSoundExists;
	String[] names;
	String[] alphaSoundName;
	ArrayList<AlphaClass> alphaClassList = null;
	AppUtil appUtil;
	/**
	 * Each flag defaults to true and is overwritten from preferences in onCreate.
	 */
	boolean englishLanguage = true;
	boolean spenishLanguage = true;
	boolean germanLanguage = true;
	boolean frenceLanguage = true;
	boolean italinLanguage = true;
	SharedPreferences appPreferences;
	
	/**
	 * onCreate : This function picks the words of the chosen language, keeps the enabled ones and shows them in a list
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alphabet_activity);
		context = AlphabetListActivity.this;
		activity = AlphabetListActivity.this;
		appUtil = new AppUtil();
		// Sound names from the raw resource list. The filter below indexes this array with the
		// same index as names, so it needs at least as many entries as names, in matching order.
		alphaSound = appUtil.fetchSoundFileName(appUtil.getRawFileList(context), context);
		appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as true, so on a fresh install all languages are on and English is
		// chosen.
		englishLanguage = appPreferences.getBoolean("chooseEnglishLanguagePref", true);
		spenishLanguage = appPreferences.getBoolean("chooseSpenishLanguagePref", true);
		germanLanguage = appPreferences.getBoolean("chooseGermanLanguagePref", true);
		frenceLanguage = appPreferences.getBoolean("chooseFrenceLanguagePref", true);
		italinLanguage = appPreferences.getBoolean("chooseItalinLanguagePref", true);
		// The first enabled language wins, in the order English, Spanish, German, French, Italian.
		// With all five off, English is used.
		if(englishLanguage)
		{
			alphabetWordSound = AppData.alphabetWordSound;
			names 		= AppData.alphaNames;
			alphaSoundName = AppData.alphabetWordSoundName;
		}
		else if(spenishLanguage)
		{
			alphabetWordSound = AppData.alphabetWordSpenishSound;
			names 		= AppData.alphaSpenishNames;
			alphaSoundName = AppData.alphabetWordSpenishSoundName;
		}
		else if(germanLanguage)
		{
			alphabetWordSound = AppData.alphabetWordGermanSound;
			names 		= AppData.alphaGermanNames;
			alphaSoundName = AppData.alphabetWordGermanSoundName;
		}
		else if(frenceLanguage)
		{
			alphabetWordSound = AppData.alphabetWordFrenceSound;
			names 		= AppData.alphaFrenceNames;
			alphaSoundName = AppData.alphabetWordFrenceSoundName;
		}
		else if(italinLanguage)
		{
			alphabetWordSound = AppData.alphabetWordItalinSound;
			names 		= AppData.alphaItalinNames;
			alphaSoundName = AppData.alphabetWordItalinSoundName;
		}
		else
		{
			alphabetWordSound = AppData.alphabetWordSound;
			names 		= AppData.alphaNames;
			alphaSoundName = AppData.alphabetWordSoundName;
		}
		// The first pass only counts enabled words. For example, 26 names with 3 switched off
		// gives count 23.
		Boolean[] cards=new Boolean[names.length];
		int count=0;
		for(int i=0; i<names.length; i++)
		{
			cards[i]=appPreferences.getBoolean(names[i], true);
			if(cards[i])
				count++;
		}
		// The four target arrays are sized to exactly the number of enabled words.
		String[] tempname		= new String[count];
	    String[] tempsound		= new String[count];
	    int[] imagestemp	    = new int[count];
	    String[] tempsoundname		= new String[count];
	    // count is reset here and reused as the write index for the copy pass.
	    count=0;
	    for(int i=0; i<names.length; i++)
		{
			// The write index advances only on a copy. If names[2] is off, names[3] lands in slot
			// 2 of every target array.
			cards[i]=appPreferences.getBoolean(names[i], true);
			if(cards[i])
			{
				tempname[count]=names[i];
				tempsound[count]=alphaSound[i];
			    // The image and sound come from the same source index as the name, whatever
			    // language was chosen, so the entries stay paired by position.
			    imagestemp[count]=images[i];
			    tempsoundname[count]=alphaSoundName[i];
				count++;
			}
		}
	    // The fields are swapped for the filtered copies, so all later steps see only enabled
	    // words. If every word is off, the arrays are empty and so is the list.
	    names = tempname;
	    alphaSound = tempsound;
	    images = imagestemp;
	    alphaSoundName = tempsoundname;
	    
		// The user-sound check runs on the filtered arrays, so its result lines up with the
		// filtered names.
		alphaSoundExists = appUtil.fetchUserSoundExistatnce(alphaSound, names);
		alphaHelper = new AlphaClassHelper();
		// The three parallel arrays are merged into one list of AlphaClass entries for the
		// adapter.
		alphaClassList = alphaHelper.convertClassList(names, alphaSound, alphaSoundExists);
		initUI();
	}
	
	/**
	 * initUI : function sets data to listview
	 */
	public void initUI(){
		TAG = "initUI";
		try {
			
			alphaListView = (ListView)findViewById(R.id.alphaListView1);
			alphaAdapter = new AlphaListAdapter(context, activity, alphaClassList);
			
			alphaListView.setAdapter(alphaAdapter);
			
		} catch (Exception e) {
			// A failure here is only logged, and the list view shows nothing.
			Log.e("AlphabetListActivity", TAG + ", " + "Exception Occurs : " + e);
		}
	}

	/**
	 * onBackPressed : Called when device back button pressed
	 */
	@Override
	public void onBackPressed() {
		// The default back handling already finishes this activity. The settings screen is then
		// started as its replacement.
		super.onBackPressed();
		startActivity(new Intent(this, SettingPreferenceActivity.class));
		finish();
	}
}
