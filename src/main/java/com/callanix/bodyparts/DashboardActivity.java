/*
 * Runs the start screen. On first launch it hands over to the help pages and closes; otherwise it
 * reads the sound setting, starts looping background music and wires up the info, settings and
 * play controls. One MediaPlayer field is shared by every path. It is paused for the store page
 * and the quit dialog, stopped before switching to info or settings, and replaced by a selection
 * clip before the slide screen opens. The settings control opens a code prompt whose text is
 * checked on the UI thread after a typing pause, so initThreading must run before that prompt
 * accepts input.
 */
package com.callanix.bodyparts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.help.AppHelpActivity;
import com.selbevia.util.AppData;
import com.selbevia.util.AppSharedPreferences;
import com.selbevia.util.AwesomeICON;
import com.selbevia.util.TypefaceManager;
import com.selbevia.util.Util;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class DashboardActivity extends Activity implements View.OnClickListener,TextWatcher {
	public static final String MODULE = "DashboardActivity";
	/**
	 * Static and overwritten by each method before it logs, so it holds the name of whichever
	 * method set it last.
	 */
	public static String TAG="";
	private Handler guiThread;
	private Future<?> suggPending;
	private ExecutorService suggThread;
	private Runnable updateTask;
	
	Context context;
	Activity activity;
	Handler handler;
	Runnable runnable;
	Typeface awesome;
	
	RelativeLayout backgroundLayout;
	ImageView appImage;
	
	RelativeLayout infoLayout;
	TextView infoView;
	
	RelativeLayout settingLayout;
	TextView settingView;
	
	ImageView playButton;
	TextView languageView;

	/**
	 * Created empty in onCreate so initBackgroundMusic always has an earlier player to release
	 * before it swaps in the music player.
	 */
	MediaPlayer backgroudMediaPlayer = null;
	AlertDialog settingDialog;
	
	/**
	 * Mirrors the "playSoundPref" setting, which defaults to true; every call that starts or
	 * resumes the player is guarded by it.
	 */
	boolean playSound=true;
	/**
	 * Passed by moreAppClick and matched in onActivityResult, where the parameter of the same name
	 * hides it, so that check needs this.requestCode.
	 */
	int requestCode=1000;
	
	boolean englishLanguage=true;
	boolean spenishLanguage=true;
	boolean germanLanguage=true;
	boolean frenceLanguage=true;
	boolean italinLanguage=true;
	
	SharedPreferences appPreferences;
	
	TextView moreAppView;
	
	public static final boolean APP_VISITED=false;
	/**
	 * These two constants name the preference file and key that hold the first-visit flag checked
	 * by showPrefAppHelp.
	 */
	public static final String APP_USER_PREF="app_user";
	public static final String APP_USER_PREF_KEY="user";
	
	EditText userInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_activity);
		
		TAG="onCreate";
		Log.e(MODULE, TAG);
		
		context=this;
		activity=this;
		
		awesome=TypefaceManager.FontAwesome(getAssets());
		
		backgroudMediaPlayer=new MediaPlayer();
		
		// the very first start shows the help pages instead of the dashboard
		showPrefAppHelp();
		// When showPrefAppHelp has started the help screen and called finish, the rest of setup is
		// skipped, so no music starts for a closing screen.
		if(isFinishing()){return;}
		
		appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		playSound=appPreferences.getBoolean("playSoundPref", true);
		
		initBackgroundMusic();
		initUI();
	}//end of onCreate
	
	@Override
	protected void onResume() {
		super.onResume();
		TAG="onResume";
		Log.e(MODULE, TAG);
	}

	
	private void showPrefAppHelp(){
		// When the flag reads true, it is set to false before the help activity starts, so the
		// redirect happens once and later launches reach the dashboard; the extra tells the help
		// screen where it was opened from.
		boolean getPref=AppSharedPreferences.getWidgetVisitPreference(context,APP_USER_PREF, APP_USER_PREF_KEY);
		if(getPref){
			AppSharedPreferences.setWidgetPreference(context, APP_USER_PREF,APP_USER_PREF_KEY, false);
			Intent _intent = new Intent(activity,AppHelpActivity.class);
			_intent.putExtra(AppData.ACTIVITY, AppData.DASHBOARD);
			activity.startActivity(_intent);
			activity.finish();
		}
	}
	
	public void initBackgroundMusic(){
		TAG="initBackgroundMusic";
		try{
			// Keeps the previous player in a local so it can be released after the field has been
			// pointed at the new player created from AppData.backgroundMusic.
			MediaPlayer placeholder = backgroudMediaPlayer;
			backgroudMediaPlayer = MediaPlayer.create(context,AppData.backgroundMusic);
			placeholder.release();
			
			// With sound off the new player is created but left idle; the later start calls in
			// onActivityResult and the quit dialog check playSound as well.
			if(playSound){
				backgroudMediaPlayer.start();
				backgroudMediaPlayer.setLooping(true);
			}
			
		}catch(Exception e){Log.e(MODULE, TAG+", Exception occurs "+e);}
	}
	
	public void initUI(){
		TAG="initUI";
		try{
			
			appImage=(ImageView)findViewById(R.id.AppimageView1);
			appImage.setImageResource(R.drawable.transport_bg);
			
			// for Info 
			infoLayout=(RelativeLayout)findViewById(R.id.infoBtn);
			
			infoView=(TextView)findViewById(R.id.infoTextView);
			infoView.setTypeface(awesome);
			infoView.setText(AwesomeICON.setICON(AwesomeICON.info_sign));
			infoView.setGravity(Gravity.CENTER);
			infoView.setPadding(5, 0, 5, 0);
			infoView.setTextSize(40);
			infoView.setOnClickListener(this);
			
			// for language label
			if(Util.checkDevice(context)){
				 languageView=(TextView)findViewById(R.id.textViewLanguage);
			}else{
				languageView=(TextView)findViewById(R.id.textViewLanguageMore);
			}
			languageView.setVisibility(View.VISIBLE);
			appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			englishLanguage=appPreferences.getBoolean("chooseEnglishLanguagePref", true);
			spenishLanguage=appPreferences.getBoolean("chooseSpenishLanguagePref", true);
			germanLanguage=appPreferences.getBoolean("chooseGermanLanguagePref", true);
			frenceLanguage=appPreferences.getBoolean("chooseFrenceLanguagePref", true);
			italinLanguage=appPreferences.getBoolean("chooseItalinLanguagePref", true);
			
			// The first enabled language wins, in the order English, Spanish, German, French,
			// Italian. For example, English off with Spanish and German on shows "Spanish". If all
			// five flags are false, the label keeps its layout text.
			if(englishLanguage){
				languageView.setText("English");
			}else if(spenishLanguage){
				languageView.setText("Spanish");
			}else if(germanLanguage){
				languageView.setText("German");
			}else if(frenceLanguage){
				languageView.setText("French");
			}else if(italinLanguage){
				languageView.setText("Italian");
			}

			// for setting
			settingLayout=(RelativeLayout)findViewById(R.id.settingBtn);
			// The zoom_effect animation runs on the settings button each time the UI is built.
			Animation logoAnimation = AnimationUtils.loadAnimation(context,R.anim.zoom_effect);
			settingLayout.startAnimation(logoAnimation);
			
			settingView=(TextView)findViewById(R.id.settingTextView);
			settingView.setTypeface(awesome);
			settingView.setText(AwesomeICON.setICON(AwesomeICON.cog));
			settingView.setGravity(Gravity.CENTER);
			settingView.setPadding(5, 5, 5, 5);
			settingView.setTextSize(40);
			
			settingView.setOnClickListener(this);
			
			// for play button
			playButton=(ImageView)findViewById(R.id.playImageView);
			playButton.setImageResource(R.drawable.play_green);
			playButton.setOnClickListener(this);
			
			//for more app
			moreAppView=(TextView)findViewById(R.id.moreAppTextView);
			moreAppView.setVisibility(View.INVISIBLE);
			
		}catch(Exception e){Log.e(MODULE, TAG+", Exception Occurs : "+e);}
	}
	
	/**
	 * Creates only the last level of AppData.TRANSPOTATION_DIR_PATH, because mkdir does not create
	 * missing parents; both branches log the same message.
	 */
	public void createFolder() {
		TAG="createFolder";
		try{
			File direct = new File(AppData.TRANSPOTATION_DIR_PATH);
			if (!direct.exists()) {
				if (direct.mkdir()) {
					Log.i(MODULE, TAG+", ABC directory created");// directory is created;
				}
			}
			else{
				Log.i(MODULE, TAG+", ABC directory created");
			}
		}catch(Exception e){Log.e(MODULE, TAG+", Exception Occurs : "+e);}
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view by reference with a stored field, so at most one
		// branch matches a given click.
		if(v==infoView){openInfoDialog();}
		if(v==moreAppView){ moreAppClick(); }
		if(v==playButton){playClick();}
		
		if(v==settingView){
			
			// Rebuilds the handler, executor and updateTask on every settings tap, before the
			// listener is attached, because afterTextChanged calls queueUpdate, which posts
			// updateTask on guiThread.
			initThreading();
				try{
					
					LayoutInflater li = LayoutInflater.from(context);
					View promptsView = li.inflate(R.layout.prompts, null);

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					// set prompts.xml to alertdialog builder
					alertDialogBuilder.setView(promptsView);

					// the typed code is checked after a short delay
					userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
					userInput.addTextChangedListener(this);

					// set dialog message
					alertDialogBuilder
						.setCancelable(false)
						
						.setNegativeButton("Cancel",
						  new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog,int id) {
						    	dialog.cancel();
						    }
						  });

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// Stored so settingClick can dismiss this prompt once the typed code matches.
					settingDialog = alertDialog;

					// show it
					alertDialog.show();
				}catch(Exception e){
					Log.e(MODULE, TAG+" Exception Occurs "+e);
				}
			
		}// end of setting click
		
	}
	
	private void openInfoDialog() {
		TAG = "openInfoDialog";
		Log.d(MODULE, TAG + " called");
		
		try{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(activity.getResources().getString(R.string.app_name));
		
		alertDialogBuilder.setMessage(activity.getResources().getString(R.string.info_string))
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				    dialog.cancel();
				}
			  });
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
		 
		}catch(Exception e){Log.e(MODULE, TAG+" Exception Occurs "+e);}

	}//end of openInfoDialog
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the store page opened by moreAppClick uses this request code. moreAppClick paused
		// the player rather than stopping it, so start resumes the track where it stopped.
		if(requestCode==this.requestCode){
			if(playSound){	
				backgroudMediaPlayer.start();
			}
		}
		
	}
	
	/**
	 * Stops and resets the music before replacing this screen with InfoActivity.
	 */
	public void infoClick(){
		TAG="infoClick";
		try{
			if(backgroudMediaPlayer.isPlaying()){
				backgroudMediaPlayer.stop();
				backgroudMediaPlayer.reset();
			}
			Intent infoIntent=new Intent(DashboardActivity.this, InfoActivity.class);
			startActivity(infoIntent);
			finish();
		}catch(Exception e){Log.e(MODULE, TAG+", Exception Occurs : "+e);}
	}
	public void moreAppClick(){
		TAG="moreAppClick";
		try{
			if(backgroudMediaPlayer.isPlaying()){backgroudMediaPlayer.pause(); }
			Intent i = new Intent(Intent.ACTION_VIEW);
	        // Opens a store search through an ACTION_VIEW intent; starting it for a result lets
	        // onActivityResult restart the music on return.
	        i.setData(Uri.parse("http://play.google.com/store/search?q=Sample Apps"));
	        startActivityForResult(i,requestCode);
		}catch(Exception e){Log.e(MODULE, TAG+", Exception Occurs : "+e);}
	}
	
	/**
	 * Reached from updateTask when the code matches: it closes the prompt, stops the music and
	 * replaces this screen with SettingPreferenceActivity.
	 */
	public void settingClick(){
		TAG="settingClick";
		try{
			settingDialog.dismiss();
			if(backgroudMediaPlayer.isPlaying()){
				backgroudMediaPlayer.stop();
				backgroudMediaPlayer.reset();
			}
			Intent settingIntent=new Intent(DashboardActivity.this, SettingPreferenceActivity.class);
			startActivity(settingIntent);
			finish();
		}catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}
	}
	
	public void playClick(){
		TAG="playClick";
		try{
			// With sound on, the background player is released and replaced by the
			// AppData.selectMusic clip, and the slide screen opens only when that clip completes;
			// with sound off it opens at once.
			if(playSound){
				if(backgroudMediaPlayer.isPlaying()){
					backgroudMediaPlayer.stop();
					backgroudMediaPlayer.reset();
				}
				backgroudMediaPlayer.release();
				
				backgroudMediaPlayer =MediaPlayer.create(context,AppData.selectMusic);
				backgroudMediaPlayer.start();
				backgroudMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer arg0) {
						Intent playActivityIntent=new Intent(DashboardActivity.this, PlaySlideActivity.class);
						startActivity(playActivityIntent);
						finish();
					}
				});
			}else{
				Intent playActivityIntent=new Intent(DashboardActivity.this, PlaySlideActivity.class);
				startActivity(playActivityIntent);
				finish();
			}
			
			// Disabling the button stops a second tap during the clip from releasing and
			// recreating the player again.
			playButton.setEnabled(false);
		}catch(Exception e){Log.e(MODULE,TAG+", Exception Occurs : "+e);}
	}
		
	/**
	 * Asks the user whether to quit the application.
	 * @param context
	 * @param activity
	 */
	public void showQuitApplicationAlert(Context context,final  Activity activity) {
		// Pauses rather than stops, so the "No" button can resume the same track.
		if(backgroudMediaPlayer.isPlaying()){
			backgroudMediaPlayer.pause();
		}//end of if condition
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(activity.getResources().getString(R.string.app_name));
		
		alertDialogBuilder.setMessage("Do you want to quit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
				  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// "Yes" finishes only the activity passed in.
					activity.finish();
				}
			  })
			.setNegativeButton("No",
			  new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					if(playSound){
						backgroudMediaPlayer.start();
					}
				}
			});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}//end of showQuitApplicationAlert
	
	@Override
	public void onBackPressed() {
			TAG="onBackPressed";
			try{
				
				showQuitApplicationAlert(context,activity);
				// AlertDialog.show returns at once, so this stop and reset runs while the quit
				// dialog is still on screen.
				if(backgroudMediaPlayer.isPlaying()){
					backgroudMediaPlayer.stop();
					backgroudMediaPlayer.reset();
				}
			}catch(Exception e){Log.e(MODULE, TAG+" Exception Occurs : "+e);}
		
	}//end of onBackPressed

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases whichever player the field holds last, whether the background track or the
		// selection clip.
		if(backgroudMediaPlayer != null){
			backgroudMediaPlayer.release();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit restarts the 500 ms wait before the typed code is checked.
		queueUpdate(500);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	
	}

	/**
	 * Removing the pending task before posting again makes the check run once per pause. For
	 * example, three characters typed 100 ms apart give one run, 500 ms after the third, instead
	 * of three runs.
	 */
	private void queueUpdate(long delayMillis) {
		// if there is already another update request in the queue, we should remove it to
		// avoid unnecessary multiple evaluations
		guiThread.removeCallbacks(updateTask);
		guiThread.postDelayed(updateTask, delayMillis);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}
	
	private void initThreading() {
		TAG="initThreading";
		try{
		guiThread = new Handler();
		suggThread = Executors.newSingleThreadExecutor();

		// guiThread was created on the main thread, so this task runs there and can read userInput
		// and call settingClick directly. Empty text only posts an empty task; any text other than
		// the fixed code leaves the prompt open.
		this.updateTask = new Runnable() {
			@Override
			public void run() {
				String original = userInput.getText().toString().trim();
				
				if (original.length() == 0) {
					guiThread.post(new Runnable() {
						public void run() {
							
						}
					});
				}
				else{
					try{
					// The trimmed text must equal the fixed code exactly before settingClick runs.
					if(original.equals("123")) settingClick();
					}catch (RejectedExecutionException e) {
						Log.e(MODULE,TAG+", Exception Occurs : "+e);
					}
					
				}//end of else
			}//end of run()
		};
		}catch(Exception e){Log.e(MODULE, TAG+", Exception Occurs : "+e);}
	}//end of initThreading
	
}//end of class
