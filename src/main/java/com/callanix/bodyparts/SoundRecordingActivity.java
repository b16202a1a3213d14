/*
 * Records the user's voice for one alphabet entry, which arrives as a parcelable in the launching
 * intent, and plays the recording back. onCreate reads that entry and the language preferences,
 * names the mp3 after the entry's sound, then in a fixed order shows the entry's image on suitable
 * screens, creates the storage folder and file, wires the mic-to-mp3 recorder to an error handler,
 * and builds the buttons. The record button toggles the recorder together with a one-second timer
 * thread; the two share totalSecs and runThread with the UI thread. Playback is refused while
 * recording, and back or destroy stop the audio that is running.
 */
package com.callanix.bodyparts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selbevia.class_adapter.AlphaClass;
import com.selbevia.util.AppData;
import com.selbevia.util.AppUtil;
import com.selbevia.util.RecMicToMp3;
import com.selbevia.util.TypefaceManager;
import com.selbevia.util.Util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

@SuppressWarnings("deprecation")
public class SoundRecordingActivity extends Activity {

	public static final String MODULE = "SoundRecordingActivity";
	/**
	 * Static and overwritten at the start of most methods, so a log line carries whichever method
	 * last set it; the play click handler sets none and logs the previous value.
	 */
	public static String TAG = "";
	Button recordButton, playButton;
	Context context;
	Activity activity;
	/**
	 * True only between a record start and stop; the timer thread reads it to decide whether to
	 * keep counting seconds.
	 */
	Boolean runThread = false;
	TextView timer, recordingHeader, playing;
	TextView capitalView, smallView;
	/**
	 * Elapsed recording seconds, reset to 0 on each record start and only changed on the UI thread
	 * by the timer's posted runnable.
	 */
	int totalSecs = 0;
	File recordFile, dir;
	Intent recordIntent;
	SharedPreferences appPreferences;
	// AlphaClass class initialize for pass data and get alpha details
	AlphaClass alphaClass;
	int[] alphaImage;
	boolean englishLanguage = true, spenishLanguage = true,
			germanLanguage = true, frenceLanguage = true,
			italinLanguage = true;
	ImageView recordCharImageView;
	String recordFileName;
	MediaPlayer mediaPlayer = null;
	private RecMicToMp3 mRecMicToMp3;
	LinearLayout recordCharLayout;
	AppUtil appUtil;

	TimerBackgroundProcess timerProcess = null;

	Typeface awesome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_activity);

		context = this;
		activity = this;
		recordIntent = getIntent();
		alphaClass = recordIntent.getParcelableExtra("alphaClass");
		// getting appPreferences for select language
		appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		englishLanguage = appPreferences.getBoolean(
				"chooseEnglishLanguagePref", true);
		spenishLanguage = appPreferences.getBoolean(
				"chooseSpenishLanguagePref", true);
		germanLanguage = appPreferences.getBoolean("chooseGermanLanguagePref",
				true);
		frenceLanguage = appPreferences.getBoolean("chooseFrenceLanguagePref",
				true);
		italinLanguage = appPreferences.getBoolean("chooseItalinLanguagePref",
				true);

		appUtil = new AppUtil();

		// recording file is named after the alphabet sound
		if (alphaClass != null && alphaClass.getAlphabetSound() != null) {
			// When the entry or its sound is null, recordFileName stays null, so no record file is
			// built and initRecordingMic fails with a logged exception, leaving the recorder
			// unset.
			recordFileName = alphaClass.getAlphabetSound() + ".mp3";
		}

		// check screen size large
		if (isScreenSizeLarge()) {
			initCharUI();
		}

		awesome = TypefaceManager.FontAwesome(getAssets());

		// Order matters: the folder step needs recordFileName to build recordFile, and the mic
		// step needs recordFile's path.
		initRecordFolder();
		initRecordingMic();
		initUI();
	}

	/**
	 * Shows the image of the current alphabet when the screen size allows it.
	 */
	public void initCharUI() {
		TAG = "initCharUI";
		String alphabetNames[] = null;
		String alphabetNamesOther[] = null;

		int[] imagesValues = null;

		int[] imagesValuestemp;

		try {

			recordCharImageView = (ImageView) findViewById(R.id.recodImageView);
			// The first enabled language wins, in this fixed order. If none is enabled, English
			// is used.
			if (englishLanguage) {
				imagesValues = AppData.images;
				alphabetNames = AppData.alphaNames;

			} else if (spenishLanguage) {
				alphabetNamesOther = AppData.alphaSpenishNames;
				imagesValues = AppData.images;
				alphabetNames = AppData.alphaSpenishNames;
			} else if (germanLanguage) {
				alphabetNamesOther = AppData.alphaGermanNames;
				imagesValues = AppData.images;
				alphabetNames = AppData.alphaGermanNames;
			} else if (frenceLanguage) {
				alphabetNamesOther = AppData.alphaFrenceNames;
				imagesValues = AppData.images;
				alphabetNames = AppData.alphaFrenceNames;
			} else if (italinLanguage) {
				alphabetNamesOther = AppData.alphaItalinNames;
				imagesValues = AppData.images;
				alphabetNames = AppData.alphaItalinNames;
			} else {
				imagesValues = AppData.images;
				alphabetNames = AppData.alphaNames;
			}

			// keep only the images of the words selected in the preferences
			Boolean[] wordSelectOption = new Boolean[alphabetNames.length];
			int tempi = 0;
			for (int i = 0; i < alphabetNames.length; i++) {
				wordSelectOption[i] = appPreferences.getBoolean(
						alphabetNames[i], true);
				if (wordSelectOption[i]) {
					tempi++;
				}

			}

			imagesValuestemp = new int[tempi];

			tempi = 0;
			for (int i = 0; i < alphabetNames.length; i++) {

				wordSelectOption[i] = appPreferences.getBoolean(
						alphabetNames[i], true);

				if (wordSelectOption[i]) {

					imagesValuestemp[tempi] = imagesValues[i];
					tempi++;
				}
			}
			imagesValues = imagesValuestemp;

			recordCharImageView.setImageResource(imagesValues[alphaClass
					.getIndex()]);
			recordCharImageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// Any failure here, such as an index past the filtered array, leaves the image view as
			// the layout defines it.
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}

	}

	/**
	 * Makes the directory that stores the recorded audio files.
	 */
	public void initRecordFolder() {

		TAG = "initRecordFolder";
		try {
			dir = new File(AppData.TRANSPOTATION_DIR_PATH);
			if (!dir.isDirectory()) {
				// The mkdirs result is ignored; the exists check below decides whether recordFile
				// is set, and it stays null if the folder cannot be made.
				dir.mkdirs();
			}
			if 	(dir.exists()) {
				Log.e(MODULE, TAG+" voice dir exists");
				recordFile = new File(dir, recordFileName);
			}

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}

	/**
	 * Sets up the mic recorder for the audio file.
	 */
	public void initRecordingMic() {
		TAG = "initRecordingMic";
		try {
			mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);

			@SuppressLint("HandlerLeak")
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {

					switch (msg.what) {
					case 2:
						Toast.makeText(SoundRecordingActivity.this,
								"Error getting minimal buffersize!",
								Toast.LENGTH_LONG).show();
						break;
					case 3:
						Toast.makeText(SoundRecordingActivity.this,
								"Error creating file!", Toast.LENGTH_LONG)
								.show();
						break;
					case 4:
						Toast.makeText(SoundRecordingActivity.this,
								"Error starting!", Toast.LENGTH_LONG).show();
						break;
					case 5:
						Toast.makeText(SoundRecordingActivity.this,
								"Error recording!", Toast.LENGTH_LONG).show();
						break;
					case 6:
						Toast.makeText(SoundRecordingActivity.this,
								"Error encoding!", Toast.LENGTH_LONG).show();
						break;
					case 7:
						Toast.makeText(SoundRecordingActivity.this,
								"Error writing file!", Toast.LENGTH_LONG)
								.show();
						break;
					case 8:
						Toast.makeText(SoundRecordingActivity.this,
								"Error closing file!", Toast.LENGTH_LONG)
								.show();
						break;
					default:
						break;
					}
				}
			};

			mRecMicToMp3.setHandle(mHandler);

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}

	/**
	 * Creates the views and their click handlers.
	 */
	public void initUI() {
		TAG = "initUI";
		try {

			// Created once per screen; its start makes a new thread only when none is referenced.
			timerProcess = new TimerBackgroundProcess();

			timer = (TextView) findViewById(R.id.timerView);

			recordingHeader = (TextView) findViewById(R.id.recordHeaderTextView);
			recordingHeader.setText(alphaClass.getAlphabetName());

			recordButton = (Button) findViewById(R.id.record);
			recordButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TAG = "recordButton";
					try {

						// Start order: recorder, flag, counter reset, timer. Stopping only
						// interrupts the timer thread, which clears its own reference when it
						// exits so the next start can create a fresh one.
						if (!runThread) {
							mRecMicToMp3.start();
							runThread = true;

							totalSecs = 0;
							timerProcess.start();

							recordButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.stop));
						} else {
							mRecMicToMp3.stop();
							runThread = false;
							recordButton.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.record));
							timerProcess.stop();
						}
					} catch (Exception e) {
						Log.e(MODULE, TAG + ", Exception Occurs : " + e);
					}
				}
			});

			playButton = (Button) findViewById(R.id.play);

			playButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// A press while paused goes to playMP3, which builds a new player, so
						// playback restarts from the beginning rather than resuming.
						if (!mRecMicToMp3.isRecording()) {
							if (mediaPlayer != null && mediaPlayer.isPlaying()) {

								mediaPlayer.pause();
								playButton.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.play));

							} else {
								playMP3(AppData.TRANSPOTATION_DIR_PATH + "/"
										+ recordFileName);
								mediaPlayer.start();
								playButton.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.pause));
							}

						} else {
							Toast.makeText(context,
									"Please Stop Recording to play",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Log.e(MODULE, TAG + ", Exception Occurs : " + e);
					}
				}
			});
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}

	/**
	 * Plays the given audio file.
	 * @param audioFilename
	 */
	private void playMP3(String audioFilename) {

		try {
			// The stream can be closed right after setDataSource, because MediaPlayer lets the
			// caller close the descriptor once that call returns.
			FileInputStream fis = new FileInputStream(audioFilename);

			FileDescriptor fd = fis.getFD();

			if (fd != null) {
				// The earlier player is released before being replaced so only one holds audio
				// resources.
				if (mediaPlayer != null)
					mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(fd);
				fis.close();
				mediaPlayer.prepare();
				// Resets the button to its play icon when the file ends, matching the state the
				// click handler expects.
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								playButton.setBackgroundDrawable(getResources()
										.getDrawable(R.drawable.play));
							}
						});
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops the recorder, the player and the timer when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRecMicToMp3 != null)
			mRecMicToMp3.stop();
		if (mediaPlayer != null)
			mediaPlayer.release();
		// Only interrupts the timer; the thread exits after its current sleep is interrupted.
		timerProcess.stop();

	}

	/**
	 * Checks the screen layout size.
	 * @return boolean value
	 */
	public boolean isScreenSizeLarge() {
		TAG = "isScreenSizeLarge";
		boolean isLarge = false;
		try {
			// The mask keeps only the size bits of screenLayout; normal, large and xlarge give
			// true, small and undefined give false.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
					|| (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				isLarge = true;
			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
				isLarge = false;

			} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				isLarge = true;
			} else {
				isLarge = false;
			}

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		return isLarge;
	}

	/**
	 * Stops playback and leaves the screen unless a recording is running.
	 */
	@Override
	public void onBackPressed() {

		if (mediaPlayer != null) {
			// Only a playing player is stopped and reset; a paused one is left as is and is
			// released only in onDestroy.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.reset();
			}
		}

		// While recording, the alert keeps the user on this screen; otherwise the list screen is
		// started and this one finished.
		if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {

			Util.showMessageAlert(context, "Awesome Voice Recorder",
					"Recording is Running. \nStop Recording for quit.");

		} else {

			startActivity(new Intent(this, AlphabetListActivity.class));
			finish();

		}

	}

	/**
	 * Background thread that keeps the recording time display updated.
	 */
	private class TimerBackgroundProcess implements Runnable {

		/**
		 * Shadows the outer MODULE, so logs from the thread use this name; TAG here stays empty.
		 */
		public static final String MODULE = "TimerBackgroundProcess";
		public String TAG = "";

		Thread backgroundThread;

		public void start() {
			if (backgroundThread == null) {
				backgroundThread = new Thread(this);
				backgroundThread.start();
			}

		}

		public void stop() {

			if (backgroundThread != null) {
				backgroundThread.interrupt();
			}
		}

		public void run() {
			try {
				Log.i(MODULE, TAG + "Thread starting. ");
				// Thread.interrupted clears the flag, so an interrupt between sleeps ends the loop
				// normally, while one during sleep throws and is caught below; in both cases
				// finally clears backgroundThread.
				while (!Thread.interrupted()) {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Hours are dropped and minutes get a leading zero below 10. For
							// totalSecs 75: minutes 1, secs 15, giving "1:15" and then "01:15".
							// For 3665: 3665 % 3600 is 65, giving "01:05".
							int minutes = (totalSecs % 3600) / 60;
							int secs = totalSecs % 60;

							String time = " ";
							if (secs < 10)
								time = minutes + ":" + "0" + secs;
							else
								time = minutes + ":" + secs;
							if (minutes < 10) {
								time = "0" + time;
							}
							timer.setText(time);

							// The text shows the count before this tick's increment, so the first
							// update after a start reads 00:00. A runnable still queued after stop
							// sees runThread false and leaves the display frozen at the last time.
							if (runThread) {
								totalSecs++;
							}
						}
					});
					Thread.sleep(1000);

				}
				Log.i(MODULE, TAG + "Thread stopping.");
			} catch (InterruptedException e) {
				Log.i(MODULE, TAG
						+ ", Thread shutting down as it was requested to stop.");
			} finally {
				backgroundThread = null;
			}
		}
	}
}
