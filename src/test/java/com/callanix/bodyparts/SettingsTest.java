/*
 * Checks the settings screens under Robolectric and what their choices do elsewhere: sound
 * checkboxes, the language chooser with and without Done, card selection feeding the count, slides
 * and record list, the auto-play switch, contact mail and the store link. Each test moves between
 * screens through `next`, which follows the intent the previous activity recorded and builds the
 * new activity from it, so extras reach it as in the app. setUp marks the app as already used so
 * the dashboard opens itself, and it gives every media source a 500 ms duration. Assertions read
 * stored choices straight from the default shared preferences.
 */
package com.callanix.bodyparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.selbevia.class_adapter.SelectCardsListAdapter;
import com.selbevia.util.AppData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The dashboard shows the help pages instead of itself on its very first start.
		RuntimeEnvironment.getApplication().getSharedPreferences("app_user", 0).edit()
				.putBoolean("app_user", false).commit();
		// Default shared preferences, where the settings screens store sound, language, card and
		// auto-play choices.
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void settingsShowsSummariesCopiesSoundChoicesAndGoesBackToDashboard() {
		SettingPreferenceActivity settings = settings();
		// By default all 17 cards are selected and English is the language.
		assertEquals("17", summary(settings, R.string.selectCardsKey));
		assertEquals("English", summary(settings, R.string.chooseLanguageKey));

		// Both sound options start checked. The change listener must store false itself, since
		// `prefs` already reads false before setChecked runs, and setChecked then mirrors the tap
		// on screen.
		for (String key : new String[] { "playSoundPref", "playAppSoundPref" }) {
			CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(key);
			assertTrue(box.isChecked());
			assertTrue(box.getOnPreferenceChangeListener().onPreferenceChange(box, false));
			assertFalse(prefs.getBoolean(key, true));
			box.setChecked(false);
		}
		// With both sound options off, a fresh dashboard does not start its background player.
		assertFalse(Robolectric.buildActivity(DashboardActivity.class).setup().get()
				.backgroudMediaPlayer.isPlaying());

		// Back from Settings explicitly starts the dashboard and finishes the settings screen.
		settings.onBackPressed();
		next(settings, DashboardActivity.class);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void doneWithSpanishSwitchesSettingsDashboardAndSlides() {
		prefs.edit().putBoolean("playSoundPref", false).commit();
		SettingPreferenceActivity settings = chooseSpanishAndDone();
		assertEquals("Spanish", summary(settings, R.string.chooseLanguageKey));

		settings.onBackPressed();
		DashboardActivity dashboard = next(settings, DashboardActivity.class);
		// The dashboard names the stored language, and its play button opens the slides with the
		// first card's Spanish name.
		assertEquals("Spanish", text(dashboard, R.id.textViewLanguageMore));

		dashboard.findViewById(R.id.playImageView).performClick();
		assertEquals("Cabello", text(next(dashboard, PlaySlideActivity.class), R.id.nameTextView));
	}

	@Test
	public void backWithoutDoneKeepsStoredLanguageAndRestoresCheckboxes() {
		// Spanish is stored through Done; German is then only ticked, and back must drop that
		// tick.
		SettingPreferenceActivity settings = chooseSpanishAndDone();
		click(settings, R.string.chooseLanguageKey);
		ChooseLanguagePreferenceActivity chooser = next(settings, ChooseLanguagePreferenceActivity.class);
		tick(chooser, R.string.chooseLanguageGermanKey);

		chooser.onBackPressed();
		// The stored flags keep the Spanish choice, and the checkboxes return to match them; the
		// key spellings such as "Spenish" are the app's own.
		assertTrue(prefs.getBoolean("chooseSpenishLanguagePref", false));
		assertFalse(prefs.getBoolean("chooseGermanLanguagePref", true));
		assertFalse(prefs.getBoolean("chooseEnglishLanguagePref", true));
		assertTrue(box(chooser, R.string.chooseLanguageSpenishKey).isChecked());
		assertFalse(box(chooser, R.string.chooseLanguageGermanKey).isChecked());
		assertEquals("Spanish", summary(next(chooser, SettingPreferenceActivity.class), R.string.chooseLanguageKey));
	}

	@Test
	public void unselectedCardsAreLeftOutOfCountSlidesAndList() {
		SettingPreferenceActivity settings = settings();
		click(settings, R.string.selectCardsKey);
		SelectCardsListActivity cards = next(settings, SelectCardsListActivity.class);
		// "key_accounts" holds one checkbox per card, keyed by card name, so unchecking "Head" and
		// "Nose" stores false under those names.
		PreferenceCategory category = (PreferenceCategory) cards.findPreference("key_accounts");
		assertEquals(17, category.getPreferenceCount());
		((CheckBoxPreference) category.findPreference("Head")).setChecked(false);
		((CheckBoxPreference) category.findPreference("Nose")).setChecked(false);

		cards.onBackPressed();
		SettingPreferenceActivity after = next(cards, SettingPreferenceActivity.class);
		// The summary counts only selected cards: 17 - 2 = 15.
		assertEquals("15", summary(after, R.string.selectCardsKey));

		prefs.edit().putBoolean("playSoundPref", false).commit();
		PlaySlideActivity slides = Robolectric.buildActivity(PlaySlideActivity.class).setup().get();
		List<String> shown = new ArrayList<>();
		// Sixteen steps over 15 selected cards show each card once and then wrap to the first,
		// Hair.
		for (int i = 0; i < 16; i++) {
			shown.add(text(slides, R.id.nameTextView));
			slides.nextImageView();
		}
		List<String> expected = new ArrayList<>(Arrays.asList(com.selbevia.util.AppData.alphaNames));
		expected.removeAll(Arrays.asList("Head", "Nose"));
		expected.add("Hair"); // the 16th step wraps round to the first slide
		assertEquals(expected, shown);

		click(after, R.string.recordSoundKey);
		AlphabetListActivity list = next(after, AlphabetListActivity.class);
		ListView listView = list.findViewById(R.id.alphaListView1);
		assertEquals(15, listView.getAdapter().getCount());

		// The select-cards adapter still lists every name: position 2 is Nose in the order Hair,
		// Head, Nose, even though Nose is unselected.
		View row = new SelectCardsListAdapter(cards, cards, AppData.alphaNames).getView(2, null, listView);
		assertEquals("Nose", ((TextView) row.findViewById(R.id.listAlphaWordTextView)).getText().toString());

		// with every card unselected the slides open empty
		for (String name : AppData.alphaNames) prefs.edit().putBoolean(name, false).commit();
		// With no card selected, the slide screen opens without failing and shows an empty name.
		assertEquals("", text(Robolectric.buildActivity(PlaySlideActivity.class).setup().get(), R.id.nameTextView));
	}

	@Test
	public void allLanguagesOffMeansEnglish() {
		// Every language flag off, under the keys' own spellings, must fall back to English for
		// the summary, the first slide and the full record list.
		for (String language : new String[] { "English", "Spenish", "German", "Frence", "Italin" })
			prefs.edit().putBoolean("choose" + language + "LanguagePref", false).commit();
		SettingPreferenceActivity settings = settings();
		assertEquals("17", summary(settings, R.string.selectCardsKey));
		assertEquals("English", summary(settings, R.string.chooseLanguageKey));
		prefs.edit().putBoolean("playSoundPref", false).commit();
		assertEquals("Hair", text(Robolectric.buildActivity(PlaySlideActivity.class).setup().get(), R.id.nameTextView));
		click(settings, R.string.recordSoundKey);
		AlphabetListActivity list = next(settings, AlphabetListActivity.class);
		assertEquals(17, ((ListView) list.findViewById(R.id.alphaListView1)).getAdapter().getCount());
	}

	@Test
	public void autoPlaySwitchStoresChoiceAndEnablesOptions() {
		SettingPreferenceActivity settings = settings();
		// The auto-play screen is started as an activity by intent; its on/off switch sits in the
		// support action bar's custom view, not in the preference list.
		click(settings, R.string.autoPlaySoundKey);
		AutoPlaySoundsPreferencesFragment auto = next(settings, AutoPlaySoundsPreferencesFragment.class);
		assertNotNull(auto.getSupportActionBar());
		Switch sw = auto.getSupportActionBar().getCustomView().findViewById(R.id.switch_a);
		Preference times = auto.findPreference("numberOfTimesPref");
		Preference interval = auto.findPreference("playIntervalPref");
		assertFalse(sw.isChecked());
		// Auto-play starts off, and its times and interval options stay disabled until the switch
		// is on.
		assertFalse(times.isEnabled() || interval.isEnabled());

		// Each click flips the stored "SOUND_ENABLED" flag and enables or disables both options
		// along with it.
		sw.performClick();
		assertTrue(prefs.getBoolean("SOUND_ENABLED", false));
		assertTrue(times.isEnabled() && interval.isEnabled());

		sw.performClick();
		assertFalse(prefs.getBoolean("SOUND_ENABLED", true));
		assertFalse(times.isEnabled() || interval.isEnabled());

		auto.onBackPressed();
		next(auto, SettingPreferenceActivity.class);
	}

	@Test
	public void contactUsShowsVersionAndOpensMailChooser() {
		SettingPreferenceActivity settings = settings();
		click(settings, R.string.pref_contact_us_key);
		ContactUsActivity contact = next(settings, ContactUsActivity.class);
		assertEquals("Parts Of Body Preschool Toddler", text(contact, R.id.textViewAppName));
		assertEquals("Version 1", text(contact, R.id.textViewAppVersion)); // versionCode in the manifest

		contact.findViewById(R.id.textViewContectUs).performClick();
		Intent chooser = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Unwraps the mail intent that the chooser carries.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		// Exactly one recipient, and a subject built from the app name with a double space, as the
		// app writes it.
		assertEquals("Feedback for  Parts Of Body Preschool Toddler app", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		contact.onBackPressed();
		next(contact, DashboardActivity.class);
	}

	@Test
	public void moreAppsOpensStoreSearch() {
		SettingPreferenceActivity settings = settings();
		click(settings, R.string.pref_more_apps_key);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The whole search URI is compared, including its unencoded space.
		assertEquals(Uri.parse("http://play.google.com/store/search?q=Example Studio"), intent.getData());
	}

	/**
	 * Each call builds a fresh settings activity through create, start and resume.
	 */
	private static SettingPreferenceActivity settings() {
		return Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
	}

	/** Settings, Choose language, tick Spanish, Done; returns the settings screen Done opens. */
	private static SettingPreferenceActivity chooseSpanishAndDone() {
		SettingPreferenceActivity settings = settings();
		click(settings, R.string.chooseLanguageKey);
		ChooseLanguagePreferenceActivity chooser = next(settings, ChooseLanguagePreferenceActivity.class);
		tick(chooser, R.string.chooseLanguageSpenishKey);
		chooser.findViewById(R.id.doneButton).performClick();
		return next(chooser, SettingPreferenceActivity.class);
	}

	private static void click(PreferenceActivity activity, int keyRes) {
		Preference pref = activity.findPreference(activity.getString(keyRes));
		// Calls the click listener directly instead of tapping; a preference without one throws a
		// NullPointerException here.
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
	}

	/** Ticks a checkbox the way a tap does: change listener first, then the new state. */
	private static void tick(PreferenceActivity activity, int keyRes) {
		CheckBoxPreference box = box(activity, keyRes);
		// The listener must accept the change by returning true.
		assertTrue(box.getOnPreferenceChangeListener().onPreferenceChange(box, true));
		box.setChecked(true);
	}

	private static CheckBoxPreference box(PreferenceActivity activity, int keyRes) {
		return (CheckBoxPreference) activity.findPreference(activity.getString(keyRes));
	}

	private static String summary(PreferenceActivity activity, int keyRes) {
		// Throws if the preference has no summary, so every key checked this way must have one
		// set.
		return activity.findPreference(activity.getString(keyRes)).getSummary().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The activity {@code from} started last must be {@code type}; builds it from that intent. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Pops the most recent start request; each call builds a new instance and leaves the
		// earlier activity as it was.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
