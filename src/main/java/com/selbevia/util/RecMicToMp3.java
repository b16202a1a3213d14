/*
 * start checks the minimum buffer size, opens the output file and starts an AudioRecord on the
 * caller's thread. It then hands these to a new thread that reads PCM blocks, turns them into
 * bytes, encodes them and writes the MP3 data until mIsRecording becomes false. stop only clears
 * that volatile flag; the thread then finishes the encoder, closes the file, stops and releases
 * the recorder, and sends code 1 last. The handler is captured when start runs, so setHandle must
 * be called before start.
 */
package com.selbevia.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (mono, 16 bit PCM) on a background thread and encodes it to an MP3 file
 * with jump3r while recording. Progress and errors go to the handler as empty messages: 0 started,
 * 1 stopped, 2 no minimal buffer size, 3 file can't be created, 4 recorder can't start,
 * 5 read error, 6 encode error, 7 write error, 8 close error.
 */
public class RecMicToMp3 {

	public static final String MODULE = "RecMicToMp3";
	/** Static and overwritten at the start of each method, so log lines name the last one. */
	public static String TAG = "";

	private final String mFilePath;
	private final int mSampleRate;
	private Handler mHandler;
	/**
	 * Volatile so that the recording thread sees the write made by stop. The thread also clears it
	 * itself when it ends, so isRecording becomes false after errors as well.
	 */
	private volatile boolean mIsRecording = false;

	public RecMicToMp3(String filePath, int sampleRate) {
		mFilePath = filePath;
		mSampleRate = sampleRate;
	}

	public void setHandle(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Opens the file and starts the microphone on the caller's thread, so codes 2 to 4 are sent
	 * before this returns; the recording loop then runs on its own thread.
	 */
	public void start() {
		TAG = "start";
		// A second start while recording does nothing and sends no message.
		if (mIsRecording) {
			return;
		}
		final Handler handler = mHandler;
		final int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// getMinBufferSize returns a negative error code when the rate or format is not supported.
		if (minBufferSize < 0) {
			if (handler != null) handler.sendEmptyMessage(2);
			return;
		}
		final FileOutputStream output;
		try {
			output = new FileOutputStream(mFilePath);
		} catch (FileNotFoundException e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
			if (handler != null) handler.sendEmptyMessage(3);
			return;
		}
		AudioRecord record = null;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
			if (record.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("AudioRecord not initialized");
			}
			record.startRecording();
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
			// Everything opened so far is released, so a failed start leaves no file or recorder
			// open.
			if (record != null) record.release();
			try {
				output.close();
			} catch (IOException ignored) {
			}
			if (handler != null) handler.sendEmptyMessage(4);
			return;
		}
		final AudioRecord audioRecord = record;
		// Set before the thread starts, so the loop condition is already true when the thread
		// reaches it.
		mIsRecording = true;
		if (handler != null) handler.sendEmptyMessage(0);

		new Thread(new Runnable() {
			@Override
			public void run() {
				TAG = "run";
				// minBufferSize is in bytes, and each 16-bit sample takes two. For example, 3584
				// bytes give 1792 samples.
				short[] buffer = new short[minBufferSize / 2];
				byte[] pcm = new byte[buffer.length * 2];
				byte[] mp3buf = new byte[(int) (7200 + buffer.length * 1.25)];
				LameEncoder encoder = null;
				int error = 0;
				try {
					// Source format: the sample rate, 16-bit samples, 1 channel, signed and
					// little-endian. The output is encoded mono at 32 kbit/s.
					encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(mSampleRate, 16, 1, true, false),
							32, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
					while (mIsRecording) {
						int read = audioRecord.read(buffer, 0, buffer.length);
						if (read < 0) {
							error = 5;
							break;
						}
						// A read of zero samples writes nothing and reads again while recording is
						// still on.
						if (read == 0) {
							continue;
						}
						// 16 bit little-endian PCM, as the encoder's source format declares
						for (int i = 0; i < read; i++) {
							// The low byte comes first, so the sample 0x1234 becomes the bytes
							// 0x34, 0x12.
							pcm[2 * i] = (byte) buffer[i];
							pcm[2 * i + 1] = (byte) (buffer[i] >> 8);
						}
						int encoded = encoder.encodeBuffer(pcm, 0, read * 2, mp3buf);
						if (encoded < 0) {
							error = 6;
							break;
						}
						output.write(mp3buf, 0, encoded);
					}
					// After a read error, the audio encoded so far is still finished and written.
					// After an encode error it is not.
					if (error == 0 || error == 5) {
						int flushed = encoder.encodeFinish(mp3buf);
						if (flushed < 0) {
							error = 6;
						} else {
							output.write(mp3buf, 0, flushed);
						}
					}
				} catch (IOException e) {
					Log.e(MODULE, TAG + ", Exception Occurs : " + e);
					error = 7;
				} catch (RuntimeException e) {
					Log.e(MODULE, TAG + ", Exception Occurs : " + e);
					error = 6;
				}
				// Cleared here as well, so isRecording is false once the loop ends for any reason.
				mIsRecording = false;
				// The error code is sent before cleanup. A close failure can add code 8, and code
				// 1 always comes last.
				if (error != 0 && handler != null) handler.sendEmptyMessage(error);

				try {
					if (encoder != null) encoder.close();
				} catch (RuntimeException e) {
					Log.e(MODULE, TAG + ", Exception Occurs : " + e);
				}
				try {
					output.close();
				} catch (IOException e) {
					Log.e(MODULE, TAG + ", Exception Occurs : " + e);
					if (handler != null) handler.sendEmptyMessage(8);
				}
				try {
					// The recorder is released even if stop throws.
					audioRecord.stop();
				} catch (IllegalStateException e) {
					Log.e(MODULE, TAG + ", Exception Occurs : " + e);
				}
				audioRecord.release();
				if (handler != null) handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/** Ends the recording loop; the recording thread flushes and closes everything. */
	public void stop() {
		TAG = "stop";
		// Returns at once while the thread may still be writing; message 1 signals that the file
		// is complete.
		mIsRecording = false;
	}

	public boolean isRecording() {
		return mIsRecording;
	}
}
