/*
 * Runs a slideshow of picture cards, each with a name, a background color and a spoken sound, in
 * either auto-play or swipe mode. onCreate reads preferences to pick one language's name and sound
 * arrays, filters images, names and sounds down to the cards enabled in preferences, then builds
 * the UI. The shared field index points at the current card in these parallel arrays;
 * nextImageView and prevImageView move it, add a new image to the flipper, play the card's sound
 * and refresh the label and background through setSlideNameUI. In auto-play a Handler reposts a
 * runnable every playInterval seconds until the deck has looped numberOfTime times; otherwise
 * flings navigate, and taps or shakes replay the current card.
 */
package com.callanix.bodyparts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selbevia.class_adapter.AlphaClass;
import com.selbevia.class_adapter.AlphaClassHelper;
import com.selbevia.util.AppData;
import com.selbevia.util.AppUtil;
import com.selbevia.util.AutoPlaySoundEnabler;
import com.selbevia.util.AwesomeICON;
import com.selbevia.util.TypefaceManager;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import de.ankri.views.Switch;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the click listener itself so that the home icon in textViewRepeat can route to
 * homeClick.
 */
public class PlaySlideActivity extends Activity implements View.OnClickListener{

	/**
	 * Each method overwrites TAG with its own name and uses it as a log prefix; being static, it
	 * is shared by every instance.
	 */
	public static String TAG = "";
	public static final String MODULE = "PlaySlideActivity";
	/**
	 * A fling counts as a swipe only when horizontal travel exceeds 120 pixels, vertical drift
	 * stays within 250 pixels, and horizontal speed exceeds 200 pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	/**
	 * images is replaced in onCreate by a filtered copy, while backHashCodes is not filtered, so
	 * setSlideNameUI reads colors by the card's position in the filtered deck.
	 */
	int[] images = AppData.images;
	String[] backHashCodes = AppData.backHashcodes;

	/**
	 * Starts at -1 so that the first nextImageView call advances to card 0.
	 */
	int index = -1;
	TextView imageFrameClick,nameView,textViewRepeat;
	Handler handler = new Handler();
	Runnable runnable;
	ViewFlipper imageFrame;
	RelativeLayout backgroundLayout;
	int SCREEN_HEIGHT;
	Animation zoomAnimation,zoomOutAnimation,zoomInOutAnimation;

	AppUtil appUtil;
	MediaPlayer alphaWordPlayer;
	Typeface awesome;
	Context context;
	Activity activity;
	AdView adView;
	
	boolean playSound = true;
	boolean playAppSound = true;
	boolean englishLanguage = true;
	boolean spenishLanguage = true;
	boolean germanLanguage = true;
	boolean frenceLanguage = true;
	boolean italinLanguage = true;
  
	int[] alphabetWordSound;
	/**
	 * Auto-play progress: countImages is the position within the current pass and starts at 1
	 * because card 0 is shown before the runnable first fires; flag counts completed passes.
	 */
	int countImages = 1;
	String[] names;
	String[] alphaSoundName;
	int flag = 0;
	
	SharedPreferences appPreferences;
	/**
	 * Both are held as strings and parsed with Integer.parseInt by the auto-play code each time it
	 * schedules or checks a step.
	 */
	String numberOfTime;
	String playInterval;
	
	/**
	 * The auto-play switch state, read once in onCreate; initImageFrameUI uses it to choose
	 * auto-play or swipe mode.
	 */
	boolean available;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;		
	private AutoPlaySoundEnabler mSoundEnabler;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_activity);
		// Keeps the display awake for as long as the slideshow window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.context = this;
		this.activity = this;
		// On API level 10 and below this second layout replaces the first; all view lookups happen
		// later in initNameUI and initImageFrameUI, so they resolve against whichever layout was
		// set last.
		if(android.os.Build.VERSION.SDK_INT <= 10){
			setContentView(R.layout.play_activity_v10);
		}
		
		// ShakeDetector initialization
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer  = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		// With sound on, a shake replays the current card; otherwise it only reveals the real name
		// in place of the placeholder and stops the label animation, which is the same behaviour
		// as a single tap.
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {		
			@Override
			public void onShake(int count) {
				if(playSound){
					setTapPlayAppSound();
				}
				else{
					activity.runOnUiThread(new Runnable() {		
						@Override
						public void run() {
							nameView.setText(names[index]);	
							nameView.clearAnimation();
						}
					});
				}
			}
		});
				appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
				// The switch widget is never added to a layout here; within this class the enabler
				// is used only to read whether auto-play is on.
				Switch actionBarSwitch = new Switch(activity);
				mSoundEnabler = new AutoPlaySoundEnabler(this, actionBarSwitch);
				available = mSoundEnabler.isSwitchOn();		
				
				numberOfTime = appPreferences.getString("numberOfTimesPref", "");
				playInterval = appPreferences.getString("playIntervalPref", "");

				englishLanguage = appPreferences.getBoolean(
						"chooseEnglishLanguagePref", true);
				spenishLanguage = appPreferences.getBoolean(
						"chooseSpenishLanguagePref", true);
				germanLanguage = appPreferences.getBoolean(
						"chooseGermanLanguagePref", true);
				frenceLanguage = appPreferences.getBoolean(
						"chooseFrenceLanguagePref", true);
				italinLanguage = appPreferences.getBoolean(
						"chooseItalinLanguagePref", true);
				
				// The first enabled language wins, in this order. All flags default to true, so
				// English is used unless it is switched off, and also when all five are off.
				if (englishLanguage) {
					alphabetWordSound = AppData.alphabetWordSound;
					names = AppData.alphaNames;
					alphaSoundName = AppData.alphabetWordSoundName;
				} else if (spenishLanguage) {
					alphabetWordSound = AppData.alphabetWordSpenishSound;
					names = AppData.alphaSpenishNames;
					alphaSoundName = AppData.alphabetWordSpenishSoundName;
				} else if (germanLanguage) {
					alphabetWordSound = AppData.alphabetWordGermanSound;
					names = AppData.alphaGermanNames;
					alphaSoundName = AppData.alphabetWordGermanSoundName;
				} else if (frenceLanguage) {
					alphabetWordSound = AppData.alphabetWordFrenceSound;
					names = AppData.alphaFrenceNames;
					alphaSoundName = AppData.alphabetWordFrenceSoundName;
				} else if (italinLanguage) {
					alphabetWordSound = AppData.alphabetWordItalinSound;
					names = AppData.alphaItalinNames;
					alphaSoundName = AppData.alphabetWordItalinSoundName;
				} else {
					alphabetWordSound = AppData.alphabetWordSound;
					names = AppData.alphaNames;
					alphaSoundName = AppData.alphabetWordSoundName;
				}
				
				// keep only the cards enabled in the preferences
				Boolean[] cards = new Boolean[names.length];
				// Two passes over the same keys: the first counts enabled cards to size the new
				// arrays, the second copies each enabled card's name, sound, image and sound name
				// into the same slot, so the four arrays stay parallel. Each card is keyed by its
				// name in the chosen language and defaults to enabled. Example: with five cards
				// and cards 1 and 3 switched off, count is 3 and the new arrays hold original
				// entries 0, 2 and 4.
				int count = 0;
				for (int i = 0; i < names.length; i++) {
					cards[i] = appPreferences.getBoolean(names[i], true);
					if (cards[i]) {
						count++;
					}
				}
				String[] tempname = new String[count];
				int[] tempsound = new int[count];
				int[] imagestemp = new int[count];
				String[] tempsoundname = new String[count];
				int count1 = 0;
				for (int i = 0; i < names.length; i++) {
					cards[i] = appPreferences.getBoolean(names[i], true);
					if (cards[i]) {
						tempname[count1] = names[i];
						tempsound[count1] = alphabetWordSound[i];
						imagestemp[count1] = images[i];
						tempsoundname[count1] = alphaSoundName[i];
						count1++;
					}
				}
		
		// From here on index refers to positions in the filtered deck; images must be at least as
		// long as the unfiltered names, since images[i] is read for every i below names.length.
		names = tempname;
		alphabetWordSound = tempsound;
		images = imagestemp;
		alphaSoundName = tempsoundname;
		awesome = TypefaceManager.FontAwesome(this.getAssets());
		appUtil = new AppUtil();
		Display display = getWindowManager().getDefaultDisplay();
		// Used to make every slide image half the screen tall.
		SCREEN_HEIGHT = display.getHeight();
		appPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);	
		// playSound gates sound on navigation and decides whether a tap or shake replays audio;
		// playAppSound gates playback and whether the real name or a placeholder is shown.
		playSound =appPreferences.getBoolean("playSoundPref", true);
		playAppSound =appPreferences.getBoolean("playAppSoundPref", true);
		// An idle player gives the first isPlaying and release calls in the navigation methods a
		// valid object to act on before any card sound exists.
		alphaWordPlayer = new MediaPlayer();
		
		//change media player volume to maximum
				AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
				// Raises the device's music stream to its maximum volume, with no flags, so no
				// volume UI is shown.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
				
		// initNameUI must run before initImageFrameUI, because the latter immediately calls
		// nextImageView and setSlideNameUI, which use nameView, backgroundLayout and the
		// animations loaded in initNameUI.
		initNameUI();
		initImageFrameUI();
		initGoogleAdUI();
		
	}
	
	private void initImageFrameUI(){
		TAG = "initImageFrameUI";
		try{
			imageFrame = (ViewFlipper)findViewById(R.id.imageFrames);	
			// Auto-play mode: a tap replays the current card, the first card is shown at once, and
			// the runnable then advances one card per interval.
			if(available){
				imageFrame.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setTapPlayAppSound();
					}
				});
				nextImageView();
				setSlideNameUI();
				runnable = new Runnable() {
					
					@Override
					public void run() {
						// Example with 3 cards and numberOfTime 1: the first run makes countImages
						// 2 and shows card 1; the second makes it 3, which equals the length, so
						// flag becomes 1, countImages resets to 0, and card 2 is shown before
						// stopping. Each pass therefore shows every card once.
						countImages++;
						if(images.length ==countImages ){ 
							flag++;
							countImages=0;
						}				
						// When the pass count reaches numberOfTime, the last card is shown, the
						// home icon is made visible and nothing is reposted, so auto-play ends.
						if(flag == Integer.parseInt(numberOfTime)){
							nextImageView();				
							setSlideNameUI();	
							textViewRepeat.setVisibility(View.VISIBLE);
							handler.removeCallbacks(runnable);
						}
						else{
							nextImageView();
							setSlideNameUI();
							// Reposting itself keeps a fixed spacing between slides; the interval
							// preference is in seconds, hence the factor of 1000.
							handler.postDelayed(this,Integer.parseInt(playInterval)*1000);
						}
						
					}
				};
				handler.postDelayed(runnable,Integer.parseInt(playInterval)*1000);
		}
		else{		
			// Swipe mode: the empty click listener does nothing, and the gesture detector attached
			// below handles taps and flings.
			imageFrame.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
				}
			});
			gestureDetector = new GestureDetector(new MyGestureDetector());
			gestureListener = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			};
			imageFrame.setOnTouchListener(gestureListener);	
			nextImageView();
			setSlideNameUI();
		}
		}catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}
	}
	
	private void initNameUI(){
		// Finds the label and background views, turns the repeat view into a home icon drawn with
		// the icon font at text size 40, and loads the three animations used by the navigation and
		// label code.
		TAG="initNameUI";
		try{
			Log.v(MODULE, TAG);
			backgroundLayout = (RelativeLayout)findViewById(R.id.backLayout);
			imageFrameClick = (TextView)findViewById(R.id.imageFramesClick);
			nameView = (TextView)findViewById(R.id.nameTextView);
			textViewRepeat = (TextView)findViewById(R.id.textViewRepeat);		
			textViewRepeat.setTypeface(awesome);
			textViewRepeat.setText(AwesomeICON.setICON(AwesomeICON.home));
			textViewRepeat.setGravity(Gravity.CENTER);
			textViewRepeat.setPadding(5, 0, 5, 0);
			textViewRepeat.setTextSize(40);
			textViewRepeat.setOnClickListener(this);

			zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_effect);
			zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_effect);
			zoomInOutAnimation = AnimationUtils.loadAnimation(context, R.anim.animation);
			
		}
		catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}
	}
	
	/**
	 * Runs on the UI thread. The background comes from the color string for the current index. In
	 * app-sound mode underscores become spaces and the result is written back into names, so later
	 * reads see the spaced form; otherwise a placeholder with an animation hides the name until a
	 * tap or shake reveals it.
	 */
	public void setSlideNameUI(){
		TAG="setSlideNameUI";
		try{
			activity.runOnUiThread(new Runnable() {		
				@Override
				public void run() {
					backgroundLayout.setBackgroundColor(Color.parseColor(backHashCodes[index]));
					if(playAppSound){
					names[index]=names[index].replaceAll("_"," ");
					nameView.setText(names[index]);
						}else {
						nameView.setText("???");
						nameView.startAnimation(zoomInOutAnimation);
						
					} 
				}
			});
		}
		catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}		
	}
	
	private void initGoogleAdUI(){
		// Loads an ad into the layout's ad view with a default request; any failure is only
		// logged.
		TAG = "initGoogleAdUI";
		try{
			adView = (AdView)findViewById(R.id.googleAd);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
			}
		catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}
	}
	
	public void nextImageView(){
		
		TAG="nextImageView";
		try{	
			// Stops and resets any sound still playing so two card sounds never overlap.
			if (alphaWordPlayer.isPlaying()) {
				alphaWordPlayer.stop();
				alphaWordPlayer.reset();
			}
			// At the last slide, index is reset to -1 and the method recurses, so forward
			// navigation wraps to slide 0. With no cards selected there is nothing to show.
			if(index !=images.length-1){
				Log.e(MODULE,TAG+"before index : "+index);
				index++;
				Log.e(MODULE, TAG + " after index : " + index);
				// Each step adds a fresh ImageView to the flipper and shows it; once the flipper
				// is on screen, child 0 is removed below, so old slides do not accumulate.
				ImageView imageView = new ImageView(getApplicationContext());
				imageView.setBackgroundResource(images[index]);		
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SCREEN_HEIGHT/2);
				imageView.setLayoutParams(layoutParams);			
				imageFrame.addView(imageView);		
				imageFrame.setAnimation(zoomAnimation);
				imageFrame.showNext();			
				if(imageFrame.isShown()){
					imageFrame.setAnimation(zoomAnimation);
				}
								
				if(playSound && playAppSound){	
					// The card list is rebuilt on every step. A user-recorded file at the path
					// from getFileNamePath takes priority; otherwise the bundled sound resource at
					// the same index is played. The old player is released before a new one is
					// created, so only one player is held at a time.
					AlphaClassHelper alphaHelper = new AlphaClassHelper();
					String[] alphaSoundExists = appUtil.fetchUserSoundExistatnce(alphaSoundName, names);
					ArrayList<AlphaClass> alphaClassList = alphaHelper.convertClassList(names,alphaSoundName,alphaSoundExists);
					AlphaClass alphaClass = alphaClassList.get(index);
					String filename = alphaClass.getAlphabetSound();
					if(userSoundExists(filename)){
						String filePath = appUtil.getFileNamePath(filename);					
						alphaWordPlayer.release();
						alphaWordPlayer = MediaPlayer.create(context, Uri.parse(filePath));
						alphaWordPlayer.start();
						alphaWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {								
							@Override
							public void onCompletion(MediaPlayer mp) {
								alphaWordPlayer.reset();
								if(index == images.length){
									index = 0;
								}
								Log.e(MODULE, TAG + "alphaWordPlayer cmoplete index : "+ index);
							}
						});
						}
					else{
						alphaWordPlayer.release();
						alphaWordPlayer = MediaPlayer.create(context, alphabetWordSound[index]);
						alphaWordPlayer.start();
						alphaWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {								
							@Override
							public void onCompletion(MediaPlayer mp) {
								alphaWordPlayer.reset();
								if(index == images.length){
									index = 0;
								}
								Log.e(MODULE, TAG + "alphaWordPlayer cmoplete index : "+ index);
							}
						});
					}						
				}			
				// Removing the oldest child and updating the label happen only once the flipper is
				// visible; during onCreate, initImageFrameUI calls setSlideNameUI itself.
				if(imageFrame.isShown()){		
					imageFrame.removeViewAt(0);
					setSlideNameUI();
				}		
			}
			else if(images.length > 0){
				// Recurses exactly once: index becomes -1, the first branch then applies and shows
				// card 0.
				index = -1;
				nextImageView();			
			}		
		}catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}	
	} 
			
	public void prevImageView(){
		
		TAG="prevImageView";
		try{
			if(alphaWordPlayer.isPlaying()){
				alphaWordPlayer.stop();
				alphaWordPlayer.reset();
			}
			Log.e(MODULE,TAG+"prev INdex : "+index);	
			// From card 0, index is set to images.length and the method recurses, so the decrement
			// lands on the last card. Example with 3 cards: index 0 becomes 3, the recursive call
			// decrements it to 2 and shows the last card.
			if(index !=0){
				--index;
				Log.v(MODULE,TAG+"after prev INdex : "+index);	
				ImageView imageView = new ImageView(getApplicationContext());
				imageView.setBackgroundResource(images[index]);		
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SCREEN_HEIGHT/2);
				imageView.setLayoutParams(layoutParams);
				
				imageFrame.addView(imageView);		
				imageFrame.setAnimation(zoomAnimation);
				imageFrame.showPrevious();
				if(playSound && playAppSound){
					AlphaClassHelper alphaHelper = new AlphaClassHelper();
					String[] alphaSoundExists = appUtil.fetchUserSoundExistatnce(alphaSoundName, names);
					ArrayList<AlphaClass> alphaClassList = alphaHelper.convertClassList(names,alphaSoundName,alphaSoundExists);
					AlphaClass alphaClass = alphaClassList.get(index);
					String filename = alphaClass.getAlphabetSound();
					if(userSoundExists(filename)){
						String filePath = appUtil.getFileNamePath(filename);					
						alphaWordPlayer.release();
						alphaWordPlayer = MediaPlayer.create(context, Uri.parse(filePath));
						alphaWordPlayer.start();
						alphaWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {								
							@Override
							public void onCompletion(MediaPlayer mp) {
								alphaWordPlayer.reset();
								if(index == images.length){
									index = 0;
									}
								Log.e(MODULE, TAG + "alphaWordPlayer cmoplete index : "+ index);
							}
						});
						}
					else{
						alphaWordPlayer.release();
						alphaWordPlayer = MediaPlayer.create(context, alphabetWordSound[index]);
						alphaWordPlayer.start();
						alphaWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {								
							@Override
							public void onCompletion(MediaPlayer mp) {
								alphaWordPlayer.reset();
							}
						});
					}						
				}
					
			// Unlike nextImageView, the oldest child is removed only if the flipper is visible,
			// but the label is refreshed either way.
			if(imageFrame.isShown()){
				imageFrame.removeViewAt(0);
			}
			setSlideNameUI();
			// Folds the out-of-range values -1 and images.length back into the range the other
			// methods index with.
			if(index == images.length){
			index = 0;
		    Log.d(MODULE, TAG+", in index == images.lenght "+index);
				}
			if(index ==-1){
				index= images.length;
			    Log.d(MODULE, TAG+", in index == -1 "+index);
			}
		}else{
						
			index = images.length;
			Log.d(MODULE, TAG+", else prev : index "+index);
			prevImageView();
			}		
	} catch(Exception e){
			Log.e(MODULE, TAG + ", Exception Occurs : " + e);
		}
}
	
	/**
	 * Only the home icon registers this activity as its click listener.
	 */
	public void onClick(View v){
		if(textViewRepeat == v ){
			homeClick();
		}		
	}
			
	/**
	 * Stops the auto-play timer and releases the player before leaving for the dashboard; finish
	 * removes this screen, so Back does not return to it.
	 */
	public void homeClick(){
		TAG="homeClick";	
		try{
				handler.removeCallbacks(runnable);
				if(alphaWordPlayer != null){
					if(alphaWordPlayer.isPlaying()){
						alphaWordPlayer.pause();
					}
					alphaWordPlayer.reset();
					alphaWordPlayer.release();
				}
				Intent homeIntent = new Intent(this, DashboardActivity.class);
				startActivity(homeIntent);
				finish();
		}catch(Exception e){
				Log.e(MODULE, TAG + ", Exception Occurs : " + e);
			}
		}
		
	/**
	 * True only when a file exists at the path appUtil resolves for the name; any exception is
	 * logged and the result stays false.
	 */
	public boolean userSoundExists(String name){
			TAG="userSoundExists";
			boolean exists = false;
			try{										
				String filePath = appUtil.getFileNamePath(name);
				File tempFile = new File(filePath);		
				if(tempFile.exists()){
					exists = true;
				}
			}
			catch(Exception e){
				Log.e(MODULE, TAG+", Exception Occurs : "+e);
			}	
			return exists;
		}
	
	/**
	 * Reveals the real name and stops the placeholder animation, then replays the current card's
	 * sound when playAppSound is on. It does not check playSound itself; the shake and single-tap
	 * handlers check it before calling, while the auto-play tap listener does not.
	 */
	public void setTapPlayAppSound(){
		TAG="setTapPlayAppSound";
		try{
			activity.runOnUiThread(new Runnable() {		
				@Override
				public void run() {
					nameView.setText(names[index]);	
					nameView.clearAnimation();
				}
			});
			if(playAppSound){
				AlphaClassHelper alphaHelper = new AlphaClassHelper();
				String[] alphaSoundExists = appUtil.fetchUserSoundExistatnce(alphaSoundName, names);
				ArrayList<AlphaClass> alphaClassList = alphaHelper.convertClassList(names,alphaSoundName,alphaSoundExists);
				AlphaClass alphaClass = alphaClassList.get(index);
				String filename = alphaClass.getAlphabetSound();
				if(userSoundExists(filename)){
					String filePath = appUtil.getFileNamePath(filename);					
					alphaWordPlayer.release();
					alphaWordPlayer = MediaPlayer.create(context, Uri.parse(filePath));
					alphaWordPlayer.start();
					alphaWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {								
						@Override
						public void onCompletion(MediaPlayer mp) {
							alphaWordPlayer.reset();
							if(index == images.length){
								index = 0;
							}
							Log.e(MODULE, TAG + "alphaWordPlayer cmoplete index : "+ index);
						}
					});
					}
				else{
					alphaWordPlayer.release();
					alphaWordPlayer = MediaPlayer.create(context, alphabetWordSound[index]);
					alphaWordPlayer.start();
					alphaWordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {								
						@Override
						public void onCompletion(MediaPlayer mp) {
							alphaWordPlayer.reset();
						}
					});
				}						
			}
		}
		catch(Exception e){
			Log.e(MODULE, TAG+", Exception Occurs : "+e);
		}
				
	}
	
	@Override
	public void onBackPressed() {
		homeClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shake listener is registered only while the activity is in the foreground and
		// removed again in onPause, so shakes are ignored in the background.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,	SensorManager.SENSOR_DELAY_UI);

	}

	@Override
	public void onPause() {
		mSensorManager.unregisterListener(mShakeDetector);
		super.onPause();
	}

	/**
	 * Gesture handler for swipe mode: single taps replay or reveal the current card, and
	 * horizontal flings move forward or backward.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		
		/**
		 * Returning true consumes the confirmed single tap; the action itself runs in
		 * onSingleTapUp.
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
		
		public boolean onSingleTapUp(MotionEvent e) {
			if(playSound){
				setTapPlayAppSound();
				}
				else{
					activity.runOnUiThread(new Runnable() {	
						@Override
						public void run() {
							nameView.setText(names[index]);	
							nameView.clearAnimation();
							}
						});
					}
			return true;
		}

		public boolean onDoubleTapEvent(MotionEvent e) {
			return true;
			}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			TAG = "MyGestureDetector : onFling";
			try {
				// Mostly vertical movement is rejected before either direction is checked, so a
				// diagonal drag does not change slides.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Log.v(MODULE,TAG+" next gesture");
					nextImageView();	
				} 
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE	&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Log.v(MODULE,TAG+" prev gesture");
					prevImageView();	
				}
				
			} catch (Exception e) {
				Log.e(MODULE, TAG + ", Exception Occurs : " + e);
			}
			// Returns false even after a slide change; navigation has already happened inside the
			// checks above.
			return false;
		}
		
	}

}
