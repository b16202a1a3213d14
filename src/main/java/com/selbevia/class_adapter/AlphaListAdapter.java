/*
 * Shows each AlphaClass as a list row with its name, a record/play control and, when the entry's
 * flag is "1", a reset control. The record control's tag string works as a small state machine:
 * "Record" opens the recording screen, "Play" builds a new MediaPlayer from the entry's mp3 file,
 * and "Pause"/"Playing" toggle that player. A single mediaPlayer field is shared by all rows, and
 * each new playRecording call releases the previous player. Reset asks for confirmation, then
 * deletes the file, clears the flag and refreshes the list so the row returns to its Record state.
 */
package com.selbevia.class_adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callanix.bodyparts.R;
import com.callanix.bodyparts.SoundRecordingActivity;
import com.selbevia.util.AppData;
import com.selbevia.util.AwesomeICON;
import com.selbevia.util.TypefaceManager;
import com.selbevia.util.Util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;

public class AlphaListAdapter extends ArrayAdapter<AlphaClass> {
	/**
	 * The same list handed to super, so getCount and getItem read the caller's list directly and
	 * edits to it appear after notifyDataSetChanged.
	 */
	ArrayList<AlphaClass> dataList;
	Activity activity;
	Context context;
	LayoutInflater inflater = null;
	public static final String MODULE = "AlphaListAdapter";
	public static String TAG = "";
	/**
	 * Shared by every row; null until the first successful playRecording, and playPauseRecording
	 * does nothing while it is null.
	 */
	MediaPlayer mediaPlayer = null;
	Typeface awesome;

	public AlphaListAdapter(Context context, Activity activity,
			ArrayList<AlphaClass> data) {
		// The layout given to super is not used for rows, because getView inflates its own phone
		// or tablet layout.
		super(context, R.layout.alphalist_row, data);
		this.activity = activity;
		this.context = context;
		dataList = data;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Icon glyphs from AwesomeICON only render with this typeface, so it is set on every icon
		// view before its text.
		awesome = TypefaceManager.FontAwesome(this.context.getAssets());

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public AlphaClass getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TAG = "getView";
		View vi = convertView;
		ViewHolder holder;
		try {
			// A recycled view is kept only when its id equals this position (the id is set at the
			// end of getView); for example a view last shown at position 3 and asked for position
			// 7 is replaced by a fresh inflation, so the listeners captured below always match
			// their row.
			if (convertView == null || vi.getId() != position) {
				if (Util.checkDevice(context))
					vi = inflater.inflate(R.layout.alphalist_row_tablet, null);
				else
					vi = inflater.inflate(R.layout.alphalist_row, null);
				holder = new ViewHolder();

				holder.alphaNameView = (TextView) vi
						.findViewById(R.id.listAlphaWordTextView);
				holder.recordLayout = (LinearLayout) vi
						.findViewById(R.id.listRecordLayout);
				holder.recordLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Transitions: Play goes to Pause after playRecording succeeds, Pause goes
						// to Playing and Playing back to Pause after each toggle; when a call
						// returns false the tag stays as it was.
						if (arg0.getTag().equals("Play")) {
							// The holder's text views are assigned below this listener, which is
							// fine because they are read only on click, after getView has filled
							// them.
							if (playRecording(
									dataList.get(position),
									holder.recordTextView,
									holder.recordIconTextView))
								arg0.setTag("Pause");
						} else if (arg0.getTag().equals("Pause")) {
							if (playPauseRecording(holder.recordTextView,
									holder.recordIconTextView))
								arg0.setTag("Playing");
						} else if (arg0.getTag().equals("Playing")) {
							if (playPauseRecording(holder.recordTextView,
									holder.recordIconTextView))
								arg0.setTag("Pause");
						} else {
							// Any other tag, in practice "Record", leaves this screen for the
							// recording screen.
							openRecordingActivity(dataList.get(position));
						}

					}
				});
				holder.recordTextView = (TextView) vi
						.findViewById(R.id.recordTextView);
				holder.recordIconTextView = (TextView) vi
						.findViewById(R.id.recordIconTextView);
				holder.resetLayout = (LinearLayout) vi
						.findViewById(R.id.listResetLayout);
				holder.resetLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// resetUserSound returns the same object at once, before the user answers,
						// so this set keeps the same reference and the dialog's Yes handler
						// changes it later.
						dataList.set(position,
								resetUserSound(dataList.get(position)));
					}
				});

				holder.resetIconTextView = (TextView) vi
						.findViewById(R.id.resetIconTextView);
				// The reset icon's style is fixed for the row's lifetime, so it is set only when
				// the row is inflated.
				holder.resetIconTextView.setTypeface(awesome);
				holder.resetIconTextView
						.setText(AwesomeICON.setICON(AwesomeICON.remove_circle));
				holder.resetIconTextView.setTextColor(Color.WHITE);
				holder.resetIconTextView.setTextSize(18);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			AlphaClass alphaClass = dataList.get(position);
			if (alphaClass != null) {
				// Underscores become spaces for display, for example "big_toe" shows as "big toe".
				String textName = alphaClass.getAlphabetName()
						.replaceAll("_", " ");
				holder.alphaNameView.setText(textName);
				Log.e(MODULE, TAG + " position : " + position + "\n"
						+ "alpha Exists : " + alphaClass.isExists() + "\n"
						+ " soundName : " + alphaClass.getAlphabetSound());

				// Only the exact string "1" means a recording exists; null or any other value
				// shows the Record state. The tag is rewritten on every bind, so rebinding a row
				// resets its state machine to Play or Record.
				if (alphaClass.isExists() != null
						&& alphaClass.isExists().equals("1")) {

					holder.recordTextView.setText("Play");
					holder.recordLayout.setTag("Play");
					holder.recordIconTextView.setTypeface(awesome);
					holder.recordIconTextView.setText(AwesomeICON
							.setICON(AwesomeICON.play));
					holder.recordIconTextView.setTextColor(Color.WHITE);
					holder.recordIconTextView.setTextSize(20);

					holder.resetLayout.setVisibility(View.VISIBLE);
				}

				else {
					holder.recordTextView.setText("Record");
					holder.recordLayout.setTag("Record");
					holder.recordIconTextView.setTypeface(awesome);
					holder.recordIconTextView.setText(AwesomeICON
							.setICON(AwesomeICON.bullhorn));
					holder.recordIconTextView.setTextColor(Color.WHITE);
					holder.recordIconTextView.setTextSize(20);

					holder.resetLayout.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		// This id is what the reuse check above compares with the requested position.
		vi.setId(position);
		return vi;

	}

	/**
	 * Pauses the shared player if it is playing, otherwise starts it, updating the label and icon
	 * to match; returns false only when an exception is thrown, and true when there is no player.
	 */
	protected boolean playPauseRecording(TextView playTextView,
			TextView iconTextView) {
		TAG = "playPauseRecording";
		boolean isPlaying = true;
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					Log.d(MODULE, TAG + " player pause");
					playTextView.setText("Play");
					iconTextView.setTypeface(awesome);
					iconTextView.setText(AwesomeICON
							.setICON(AwesomeICON.play_circle));
					iconTextView.setTextColor(Color.WHITE);
					iconTextView.setTextSize(20);

					
				} else {
					mediaPlayer.start();
					Log.d(MODULE, TAG + " player play");
					playTextView.setText("Pause");
					iconTextView.setTypeface(awesome);
					iconTextView.setText(AwesomeICON
							.setICON(AwesomeICON.pause));
					iconTextView.setTextColor(Color.WHITE);
					iconTextView.setTextSize(20);
				}
			}
		} catch (Exception e) {
			isPlaying = false;
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		return isPlaying;
	}

	/**
	 * Reads the entry's file at TRANSPOTATION_DIR_PATH + "/" + sound name + ".mp3" (sound "a1"
	 * gives ".../a1.mp3"); a missing or unreadable file throws and the method returns false,
	 * leaving the row's tag unchanged.
	 */
	protected boolean playRecording(AlphaClass alphaClass,
			TextView playTextView, TextView iconTextView) {
		TAG = "playRecording";
		boolean isPlaying = true;
		try {
			String audioFileName = AppData.TRANSPOTATION_DIR_PATH + "/"
					+ alphaClass.getAlphabetSound() + ".mp3";
			Log.d(MODULE, TAG + " audioFileName : " + audioFileName);

			FileInputStream fis = new FileInputStream(audioFileName);
			FileDescriptor fd = fis.getFD();
			if (fd != null) {
				// Each play releases the previous player and replaces the field; playPauseRecording
				// always acts on the most recent one.
				if (mediaPlayer != null)
					mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				// The descriptor is handed to the player before the stream is closed, and
				// prepare() then loads it synchronously.
				mediaPlayer.setDataSource(fd);
				fis.close();
				mediaPlayer.prepare();
				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer arg0) {
								mediaPlayer.start();
								playTextView.setText("Pause");
								iconTextView.setTypeface(awesome);
								iconTextView.setText(AwesomeICON
										.setICON(AwesomeICON.pause));
								iconTextView.setTextColor(Color.WHITE);
								iconTextView.setTextSize(20);
							}
						});
				// When playback ends the label and icon go back to Play.
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								playTextView.setText("Play");
								iconTextView.setTypeface(awesome);
								iconTextView.setText(AwesomeICON
										.setICON(AwesomeICON.play));
								iconTextView.setTextColor(Color.WHITE);
								iconTextView.setTextSize(20);
							}
						});
			}

		} catch (Exception e) {
			isPlaying = false;
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		return isPlaying;
	}

	/**
	 * Passes the entry to the recording screen as the Parcelable extra "alphaClass" and finishes
	 * the current activity so it leaves the back stack.
	 */
	public void openRecordingActivity(AlphaClass alphaClass) {
		TAG = "openRecordingActivity";
		try {
			Log.d(MODULE, TAG + " index : " + alphaClass.getIndex());
			Intent intent = new Intent(activity, SoundRecordingActivity.class);
			intent.putExtra("alphaClass", alphaClass);
			activity.startActivity(intent);
			activity.finish();

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
	}

	/**
	 * Only shows a confirmation dialog and returns its argument unchanged; the file deletion and
	 * flag change happen later, in the Yes handler.
	 */
	public AlphaClass resetUserSound(final AlphaClass alphaClass) {
		TAG = "resetUserSound";
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);
			// set title
			alertDialogBuilder.setTitle(activity.getResources().getString(
					R.string.app_name));
			// set dialog message
			alertDialogBuilder
					.setMessage("Do you want to reset ?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Log.v(MODULE,
											TAG
													+ ", alphaClass.getAlphabetSound() : "
													+ "\n"
													+ AppData.TRANSPOTATION_DIR_PATH
													+ "/"
													+ alphaClass
															.getAlphabetSound()
													+ ".mp3");
									// Built the same way as the path in playRecording, so this
									// removes the file that playRecording would open.
									File tempFile = new File(
											AppData.TRANSPOTATION_DIR_PATH
													+ "/"
													+ alphaClass
															.getAlphabetSound()
													+ ".mp3");
									tempFile.delete();
									// A null flag makes the next getView show the Record state and
									// hide the reset control, which notifyDataSetChanged triggers.
									alphaClass.setExists(null);

									AlphaListAdapter.this
											.notifyDataSetChanged();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		} catch (Exception e) {
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
		return alphaClass;
	}

	/**
	 * Caches a row's child views in its tag so the reuse branch of getView skips findViewById.
	 */
	static class ViewHolder {
		TextView alphaNameView, recordIconTextView, resetTextView,
				recordTextView, resetIconTextView;
		LinearLayout recordLayout, resetLayout;
	}

}
