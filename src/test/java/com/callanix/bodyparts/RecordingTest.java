/*
 * Runs the sound-recording screens under Robolectric, driving them through clicks and intents the
 * way a user would: the record list opened from Settings, playing and resetting a recorded card,
 * recording a generated tone into an mp3, a record screen with no usable storage folder, the
 * Settings reset-sounds dialog, and RecMicToMp3 reporting an output file it cannot create. Every
 * test shares the recordings folder `dir` and the fake microphone source in ShadowAudioRecord.
 * cleanRecordings clears both before and after each test, so seeded mp3 files and tone generators
 * never carry into the next test.
 */
package com.callanix.bodyparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selbevia.class_adapter.AlphaClass;
import com.selbevia.util.AppData;
import com.selbevia.util.RecMicToMp3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The folder the app reads and writes recordings in; a card counts as recorded when a file
	 * named after its sound, such as "e_hair.mp3", exists here.
	 */
	private final File dir = new File(AppData.TRANSPOTATION_DIR_PATH);

	/**
	 * Runs both before and after each test; it deletes only plain files directly in `dir`, and
	 * clearing the audio source stops one test's tone generator from feeding the next test's
	 * recorder.
	 */
	@Before
	@After
	public void cleanRecordings() {
		File[] files = dir.listFiles();
		if (files != null) for (File f : files) f.delete();
		ShadowAudioRecord.clearSource();
	}

	/** Settings -> "Record sounds" -> the record list, as the app opens it. */
	private AlphabetListActivity openRecordList() {
		SettingPreferenceActivity settings = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		Preference pref = settings.findPreference(settings.getString(R.string.recordSoundKey));
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		// Robolectric records the start request rather than starting anything, so the list is
		// built from the same intent Settings produced, with its extras.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(AlphabetListActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AlphabetListActivity.class, next).setup().get();
	}

	/**
	 * getChildAt counts only laid-out rows, so this reads rows near the top of the list, which is
	 * where every call here looks.
	 */
	private static String label(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.recordTextView)).getText().toString();
	}

	@Test
	public void recordListShowsPlayForRecordedCardAndResetDeletesIt() throws Exception {
		// Unselecting the Head card removes one row, hence the count of alphaNames.length - 1;
		// with the order Hair, Head, Nose, row 0 becomes Hair and row 1 becomes Nose.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean("Head", false).commit();
		assertTrue(dir.isDirectory() || dir.mkdirs());
		File hair = new File(dir, "e_hair.mp3");
		// Three dummy bytes are not audio; only the file's existence matters, and it turns the
		// row's button into Play and shows its reset control.
		Files.write(hair.toPath(), new byte[] {1, 2, 3});
		Files.write(new File(dir, "e_cheek.mp3").toPath(), new byte[] {1, 2, 3});

		AlphabetListActivity list = openRecordList();
		ListView listView = list.findViewById(R.id.alphaListView1);
		assertEquals(AppData.alphaNames.length - 1, listView.getAdapter().getCount());
		View row = listView.getChildAt(0);
		assertEquals("Hair", ((TextView) row.findViewById(R.id.listAlphaWordTextView)).getText().toString());
		assertEquals("Play", label(listView, 0));
		assertEquals(View.VISIBLE, row.findViewById(R.id.listResetLayout).getVisibility());
		// "Play" plays the recording; the host reports the preparation after the listener is set
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		row.findViewById(R.id.listRecordLayout).performClick();
		// The adapter keeps its player in a private field with no getter; it is read after the
		// click because the click is what sets the player up.
		MediaPlayer player = ReflectionHelpers.getField(listView.getAdapter(), "mediaPlayer");
		shadowOf(player).invokePreparedListener();
		assertTrue(player.isPlaying());
		assertEquals("Pause", label(listView, 0));
		View second = listView.getChildAt(1);
		assertEquals("Nose", ((TextView) second.findViewById(R.id.listAlphaWordTextView)).getText().toString());
		assertEquals("Record", label(listView, 1));
		assertEquals(View.GONE, second.findViewById(R.id.listResetLayout).getVisibility());
		// playing another row's recording lets go of the first player
		listView.getChildAt(2).findViewById(R.id.listRecordLayout).performClick();
		// END is the state a released player is in, which shows the adapter freed the first player
		// before playing the second recording.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		row.findViewById(R.id.listResetLayout).performClick();
		// Reset does not delete right away; it first shows a confirmation, and only the positive
		// button deletes.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to reset ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirm click posted, so the file is gone and
		// the row is rebound before the checks run.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(hair.exists());
		assertEquals("Record", label(listView, 0));
		// The test reuses the same `row` view, so the list must rebind the view it already shows
		// rather than only the adapter data.
		assertEquals(View.GONE, row.findViewById(R.id.listResetLayout).getVisibility());
	}

	@Test
	public void recordButtonRecordsToneIntoMp3AndBackReturnsToList() throws Exception {
		// The fake microphone produces a 440 Hz sine at amplitude 8000 sampled at 8000 Hz; `t`
		// carries across reads so the wave stays continuous between buffers.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private long t;
			@Override
			public int readInShortArray(short[] buf, int off, int len, boolean blocking) {
				for (int i = 0; i < len; i++, t++)
					buf[off + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 8000.0));
				// The 20 ms pause per read paces the recorder thread near real time, so the 250 ms
				// wait below captures a few buffers.
				try { Thread.sleep(20); } catch (InterruptedException ignored) { }
				return len;
			}
		});
		AlphabetListActivity list = openRecordList();
		ListView listView = list.findViewById(R.id.alphaListView1);
		assertEquals("Record", label(listView, 0));
		listView.getChildAt(0).findViewById(R.id.listRecordLayout).performClick();
		Intent recIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(SoundRecordingActivity.class.getName(), recIntent.getComponent().getClassName());
		// The list passes the tapped card as the "alphaClass" extra, and its alphabet sound names
		// the mp3 file the recording screen will write.
		AlphaClass extra = recIntent.getParcelableExtra("alphaClass");
		assertEquals("e_hair", extra.getAlphabetSound());

		SoundRecordingActivity rec = Robolectric.buildActivity(SoundRecordingActivity.class, recIntent).setup().get();
		File mp3 = new File(dir, "e_hair.mp3");
		assertFalse(mp3.exists());
		rec.findViewById(R.id.record).performClick();
		Thread.sleep(250);
		// Pressing back during a recording must only warn: a dialog appears, the screen keeps
		// running, and no navigation starts.
		rec.onBackPressed();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertTrue(shadowOf(alert).getMessage().toString().contains("Recording is Running"));
		assertFalse(rec.isFinishing());
		assertNull(shadowOf(rec).getNextStartedActivity());

		// The second click on the same button stops the recording.
		rec.findViewById(R.id.record).performClick();
		RecMicToMp3 recorder = ReflectionHelpers.getField(rec, "mRecMicToMp3");
		long size = -1;
		// Polls for at most 200 rounds of 50 ms, about 10 s, until the recorder has stopped and
		// the file's length is positive and unchanged between two checks; `size` starts at -1, so
		// at least one round runs, and idling the looper delivers what the recorder posted.
		for (int i = 0; i < 200 && (recorder.isRecording() || size != mp3.length() || size <= 0); i++) {
			size = mp3.length();
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(recorder.isRecording());
		assertTrue(mp3.length() > 0);
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(mp3)) { assertEquals(2, in.read(head)); }
		// The first byte 0xFF and the top three bits of the second set make the 11-bit MPEG audio
		// frame sync, so the file opens directly with an encoded frame.
		assertEquals(0xFF, head[0] & 0xFF);
		assertEquals(0xE0, head[1] & 0xE0);

		// Once recording has stopped, back finishes the screen and returns to the record list.
		rec.onBackPressed();
		assertTrue(rec.isFinishing());
		Intent back = shadowOf(rec).getNextStartedActivity();
		assertEquals(AlphabetListActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void recordScreenClosesWhenTheRecordFolderCannotBeMade() throws Exception {
		AlphabetListActivity list = openRecordList();
		((ListView) list.findViewById(R.id.alphaListView1)).getChildAt(0).findViewById(R.id.listRecordLayout).performClick();
		Intent recIntent = shadowOf(list).getNextStartedActivity();
		// a plain file where the storage folder should be
		File storage = dir.getParentFile();
		dir.delete();
		storage.delete();
		Files.write(storage.toPath(), new byte[0]);
		try {
			// Building the screen must not throw, and back must still finish it.
			ActivityController<SoundRecordingActivity> rec = Robolectric.buildActivity(SoundRecordingActivity.class, recIntent).setup();
			rec.get().onBackPressed();
			assertTrue(rec.get().isFinishing());
			// Running the rest of the lifecycle shows that teardown also copes with the missing
			// folder.
			rec.pause().stop().destroy();
		} finally {
			// Restores the folder even when an assertion fails, so later tests and cleanRecordings
			// find a directory again.
			storage.delete();
			storage.mkdirs();
		}
	}

	/**
	 * Seeds two recordings, opens the reset-sounds preference from Settings, and presses `button`
	 * on its confirmation; idling afterwards runs any work the click posted before the caller
	 * counts files.
	 */
	private void resetSounds(int button) throws Exception {
		assertTrue(dir.isDirectory() || dir.mkdirs());
		Files.write(new File(dir, "e_hair.mp3").toPath(), new byte[] {1});
		Files.write(new File(dir, "e_nose.mp3").toPath(), new byte[] {2});
		SettingPreferenceActivity settings = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		Preference pref = settings.findPreference(settings.getString(R.string.resetSoundKey));
		pref.getOnPreferenceClickListener().onPreferenceClick(pref);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to reset application sounds ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resetSoundsYesDeletesEveryRecording() throws Exception {
		resetSounds(DialogInterface.BUTTON_POSITIVE);
		// The positive button empties the folder, which removes both seeded recordings.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void resetSoundsNoKeepsRecordings() throws Exception {
		resetSounds(DialogInterface.BUTTON_NEGATIVE);
		// The negative button leaves both seeded files in place.
		assertEquals(2, dir.list().length);
	}

	@Test
	public void recorderReportsCode3WhenFileCannotBeCreated() throws Exception {
		// newFile creates "plain" as a regular file, so "plain/x/y.mp3" needs a directory inside a
		// file and can never be created.
		File out = new File(tmp.newFile("plain"), "x/y.mp3");
		List<Integer> codes = new ArrayList<>();
		RecMicToMp3 recorder = new RecMicToMp3(out.getPath(), 8000);
		// Collects every message code the recorder posts; they arrive on the main looper, so only
		// after the idle call.
		recorder.setHandle(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		});
		recorder.start();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one message, code 3, arrives, and no other code comes before or after it.
		assertEquals(List.of(3), codes);
		assertFalse(recorder.isRecording());
		assertFalse(out.exists());
	}
}
