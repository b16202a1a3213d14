/*
 * Robolectric tests of the dashboard's launch behaviour, its dialogs and the parent gate. setUp
 * gives every media source a 500 ms duration so that ShadowMediaPlayer can prepare and play.
 * startDashboard builds and discards one dashboard first, because the first start opens help and
 * finishes. The tests drive dialogs through ShadowAlertDialog and advance the main looper to run
 * posted and delayed work.
 */
package com.callanix.bodyparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.help.AppHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/** Any start after the first one: the first start shows the help pages. */
	private DashboardActivity startDashboard() {
		Robolectric.buildActivity(DashboardActivity.class).setup();
		// The queue of started activities is shared through the application. Without clearing it,
		// the first build's help intent would be read as the second dashboard's launch.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return Robolectric.buildActivity(DashboardActivity.class).setup().get();
	}

	@Test
	public void startShowsDashboard() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The manifest's launcher activity must be the dashboard.
		assertEquals(DashboardActivity.class.getName(), launch.getComponent().getClassName());
		// This first build is the one that goes to help; the second is the one checked.
		Robolectric.buildActivity(DashboardActivity.class, launch).setup();
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
		TextView label = activity.findViewById(R.id.textViewLanguageMore);
		assertEquals("English", label.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.playImageView).getVisibility());
		// Background music plays and loops once the dashboard is set up.
		assertTrue(activity.backgroudMediaPlayer.isPlaying());
		assertTrue(activity.backgroudMediaPlayer.isLooping());
	}

	@Test
	public void firstStartOpensHelpOnce() {
		DashboardActivity first = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		Intent help = shadowOf(first).getNextStartedActivity();
		assertEquals(AppHelpActivity.class.getName(), help.getComponent().getClassName());
		// Help receives 1000 as its "dashboard" extra, which AppHelpActivityTest uses to route
		// Back to the dashboard.
		assertEquals(1000, help.getIntExtra("dashboard", 0));
		assertTrue(first.isFinishing());
		// The first dashboard finishes without starting its music.
		assertFalse(first.backgroudMediaPlayer.isPlaying());

		DashboardActivity second = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Within one test the app state persists between builds, so the second build is not a
		// first start and opens nothing.
		assertNull(shadowOf(second).getNextStartedActivity());
		assertFalse(second.isFinishing());
	}

	@Test
	public void infoIconShowsInfoDialog() {
		DashboardActivity activity = startDashboard();
		activity.findViewById(R.id.infoTextView).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.info_string),
				shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's dismissal goes through the dialog's handler, and idling the looper runs it
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private void typeParentCode(DashboardActivity activity, String code) {
		activity.findViewById(R.id.settingTextView).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The input field lives in the dialog's custom view, so it is found through the dialog.
		EditText input = dialog.findViewById(R.id.editTextDialogUserInput);
		input.setText(code);
	}

	@Test
	public void parentGateOpensSettingsOnlyForTheCode() {
		DashboardActivity activity = startDashboard();
		// "123" is the code that opens settings.
		typeParentCode(activity, "123");
		// Settings are not started after 400 ms but are started by 600 ms. The gate therefore acts
		// after a delay, not at the moment the code is typed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(SettingPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A wrong code and an empty one open nothing even after a full second. The negative button
		// then closes the dialog.
		for (String code : new String[] {"321", ""}) {
			DashboardActivity other = Robolectric.buildActivity(DashboardActivity.class).setup().get();
			typeParentCode(other, code);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertNull(shadowOf(other).getNextStartedActivity());
			assertFalse(other.isFinishing());
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void backAsksToQuit() {
		DashboardActivity activity = startDashboard();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to quit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// Declining to quit keeps the music playing.
		assertTrue(activity.backgroudMediaPlayer.isPlaying());

		activity.onBackPressed();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming finishes the dashboard.
		assertTrue(activity.isFinishing());
	}
}
