/*
 * Robolectric tests of the slide player: the dashboard's play button, swiping by hand, names
 * hidden until a tap or a shake, the user's own recorded word sounds, and timed auto-play. setUp
 * gives every clip 500 ms, sets the "app_user" flag to false and names the recording file for the
 * first card. tearDown deletes that file so that tests do not see each other's recording. prefs
 * writes default preferences before an activity is built, touch sends a down, an optional middle
 * move and an up, and playFromDashboard opens the slides as a user would.
 */
package com.callanix.bodyparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selbevia.util.AppData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaySlideActivityTest {

	private Context context;
	private File recording;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		context.getSharedPreferences("app_user", 0).edit().putBoolean("app_user", false).commit();
		recording = new File(AppData.TRANSPOTATION_DIR_PATH, "e_hair.mp3");
	}

	@After
	public void tearDown() {
		recording.delete();
	}

	private void prefs(String key, Object value) {
		// Only booleans and strings are used; any other value fails the String cast.
		if (value instanceof Boolean) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, (String) value).commit();
		}
	}

	private void touch(View view, float fromX, float toX, long duration) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		// A tap, with the same start and end x, sends only a down and an up. A swipe adds a move
		// at the midpoint halfway through the duration.
		if (fromX != toX) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + duration / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + duration, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private String name(PlaySlideActivity activity) {
		return ((TextView) activity.findViewById(R.id.nameTextView)).getText().toString();
	}

	private PlaySlideActivity playFromDashboard() {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Every test that uses this helper turns playSoundPref off first, and the started activity
		// is read at once without advancing the looper.
		dashboard.findViewById(R.id.playImageView).performClick();
		// Replays the intent the dashboard queued, so the slide screen gets the same extras as in
		// the app.
		return Robolectric.buildActivity(PlaySlideActivity.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	@Test
	public void selectClipPlaysBeforeTheSlides() {
		ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
		DashboardActivity dashboard = controller.get();
		dashboard.findViewById(R.id.playImageView).performClick();
		// With default preferences nothing starts right after the click. 600 ms is enough to cover
		// the 500 ms clip that setUp gives every source.
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(PlaySlideActivity.class.getName(),
				shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		// the finished dashboard lets go of its player
		controller.pause().stop().destroy();
		// END is the shadow player's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dashboard.backgroudMediaPlayer).getState());
	}

	@Test
	public void slidesByHand() {
		prefs("playSoundPref", false);
		// Registers an accelerometer for the activity to find. hiddenNameShowsOnTapAndShake later
		// sends readings to a sensor added this way.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PlaySlideActivity activity = playFromDashboard();
		View frame = activity.findViewById(R.id.imageFrames);
		assertEquals("Hair", name(activity));
		assertEquals(0xfff69b25, ((ColorDrawable) activity.findViewById(R.id.backLayout).getBackground()).getColor());
		assertTrue(activity.findViewById(R.id.googleAd) != null);

		// A left swipe moves forward from Hair to Head, and a right swipe goes back.
		touch(frame, 300, 50, 100);
		assertEquals("Head", name(activity));
		touch(frame, 50, 300, 100);
		assertEquals("Hair", name(activity));
		// A right swipe on the first card wraps to the last card, Neck, and a left swipe from
		// there wraps back to Hair.
		touch(frame, 50, 300, 100);
		assertEquals("Neck", name(activity));
		touch(frame, 300, 50, 100);
		assertEquals("Hair", name(activity));

		activity.onBackPressed();
		// Back returns to the dashboard and finishes the slide screen.
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hiddenNameShowsOnTapAndShake() {
		prefs("playSoundPref", false);
		prefs("playAppSoundPref", false);
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		PlaySlideActivity activity = playFromDashboard();
		View frame = activity.findViewById(R.id.imageFrames);
		// With these preferences the card's name starts hidden as "???".
		assertEquals("???", name(activity));
		touch(frame, 100, 100, 50);
		// The name appears only after the main looper runs the pending work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Hair", name(activity));

		touch(frame, 300, 50, 100);
		// Moving to the next card hides the name again.
		assertEquals("???", name(activity));
		// a gentle movement is no shake
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0f, 9.8f, 0f}).build());
		// The gentle reading is about 1 g in total.
		assertEquals("???", name(activity));
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {30f, 9.8f, 20f}).build());
		// The strong reading is about 3.8 g and reveals the hidden name of the current card, Head.
		assertEquals("Head", name(activity));
	}

	@Test
	public void slideSoundIsTheUsersRecordingWhenOneExists() throws Exception {
		new File(AppData.TRANSPOTATION_DIR_PATH).mkdirs();
		// An empty file is enough for the player to use it in place of the card's built-in sound.
		recording.createNewFile();
		// Only create() runs, and that already starts the first word.
		PlaySlideActivity activity = Robolectric.buildActivity(PlaySlideActivity.class).create().get();
		assertTrue(activity.alphaWordPlayer.isPlaying());
		// The player's source is the recording's path, not a raw resource.
		assertEquals(Uri.parse(recording.getPath()), shadowOf(activity.alphaWordPlayer).getSourceUri());
		MediaPlayer first = activity.alphaWordPlayer;
		activity.nextImageView();
		// Moving on releases the previous player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(activity.alphaWordPlayer.isPlaying());
		// no recording for the second card: its raw sound plays
		assertNull(shadowOf(activity.alphaWordPlayer).getSourceUri());
		// a tap shows the name and plays the sound again
		MediaPlayer played = activity.alphaWordPlayer;
		touch(activity.findViewById(R.id.imageFrames), 100, 100, 50);
		// A tap builds a new player for the replay.
		assertNotSame(played, activity.alphaWordPlayer);
		// the word still playing stops rather than sounding with the new one
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
		assertTrue(activity.alphaWordPlayer.isPlaying());
	}

	@Test
	public void autoPlayAdvancesAndEndsWithHomeIcon() {
		prefs("playSoundPref", false);
		prefs("SOUND_ENABLED", true);
		// With these values each card is shown for one second: Head at 1 s, Tongue at 15 s and
		// Neck, the last card, at 16 s.
		prefs("numberOfTimesPref", "1");
		prefs("playIntervalPref", "1");
		PlaySlideActivity activity = Robolectric.buildActivity(PlaySlideActivity.class).setup().get();
		TextView home = activity.findViewById(R.id.textViewRepeat);
		assertEquals("Hair", name(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Head", name(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertEquals("Tongue", name(activity));
		// The home icon stays hidden until the last card.
		assertTrue(home.getVisibility() != View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, home.getVisibility());
		assertEquals("Neck", name(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five more seconds bring no further card, so the run has ended.
		assertEquals("Neck", name(activity));

		home.performClick();
		// The home icon leads to the dashboard.
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringAutoPlayStopsTheTimer() {
		prefs("SOUND_ENABLED", true);
		prefs("numberOfTimesPref", "1");
		prefs("playIntervalPref", "1");
		PlaySlideActivity activity = Robolectric.buildActivity(PlaySlideActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Head", name(activity));
		activity.onBackPressed();
		// Captured after Back. If the same player remains five seconds later, no card change has
		// built a new one.
		MediaPlayer player = activity.alphaWordPlayer;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The card is still Head, so the timer no longer advances.
		assertEquals("Head", name(activity));
		assertSame(player, activity.alphaWordPlayer);
	}
}
