/*
 * Shows the help pages as a swipeable series of images with a dot indicator, then leaves for the
 * dashboard or the settings screen. onCreate reads the caller code from the intent, builds the
 * image list from HelpData and calls initPhotoGalleryView. initPhotoGalleryView connects the
 * single button, a screen-sized AppHelpAdapter and the indicator to the ViewFlow. The button
 * always opens the dashboard, while back opens settings or the dashboard depending on the caller
 * code. Both exits start the next activity first and then finish this one.
 */
package com.app.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.callanix.bodyparts.DashboardActivity;
import com.callanix.bodyparts.R;
import com.callanix.bodyparts.SettingPreferenceActivity;
import com.selbevia.util.AppData;
import com.selbevia.util.TypefaceManager;

import java.util.ArrayList;

/**
 * Activity showing the app help pages.
 */
@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class AppHelpActivity extends Activity implements View.OnClickListener {

	public static final String MODULE 		= "AppHelpActivity";
	/**
	 * Static, so one value is shared by every instance. Each method overwrites it with its own
	 * name so log lines show where an error came from.
	 */
	public static String TAG                = "";
	/**
	 * Caller code taken from the AppData.ACTIVITY extra. onBackPressed only compares it with
	 * AppData.SETTING.
	 */
	int activityCode                        = 0;
	Context context;
	Activity activity;
	Intent intent;
	Button optionView;
	FrameLayout galleryLayout;
	AppHelpAdapter detailAdapter = null;
	Typeface awesome;
	String[] helpImages = HelpData.helpImages;
	ArrayList<String> helpArrayList;
	ViewFlow viewFlow;
	CircleFlowIndicator indic;
	int index = -1;
	
	/**
	 * onCreate : Called when the activity is first created.
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		context = AppHelpActivity.this;
		activity = AppHelpActivity.this;
		intent = getIntent();
		// With no "dashboard" extra, activityCode stays 0, so back leads to the dashboard. Only
		// AppData.SETTING leads to settings.
		activityCode = intent.getIntExtra(AppData.ACTIVITY, activityCode);
		// Must run before initPhotoGalleryView, because both the adapter and the lazy-initialize
		// listener read helpArrayList.
		helpArrayList = HelpData.getAppHelpData(helpImages);
		awesome = TypefaceManager.FontAwesome(getAssets());
		initPhotoGalleryView();
	}
	
	/**
	 * function to initialise the help page view flow
	 */
	
	@SuppressLint("DefaultLocale")
	public void initPhotoGalleryView(){
		TAG = "initPhotoGalleryView";
		try {
			
			optionView  = (Button) findViewById(R.id.helpOptionTextView1);
			optionView.setOnClickListener(this);
			
			// The full screen size in pixels goes to the adapter, which sizes each page to it so
			// that one image fills the screen.
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			
			galleryLayout = (FrameLayout)findViewById(R.id.frameLayoutImageGallery);
			viewFlow =(ViewFlow) findViewById(R.id.viewflow);
			indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			// the button reads "Start" on the last page, "Close" otherwise
			viewFlow.setOnViewLazyInitializeListener(new ViewFlow.ViewLazyInitializeListener(){
				@Override
				public void onViewLazyInitialize(View view, int position) {
					// With five images, position 4 sets "Start" and positions 0 to 3 set "Close".
					if(position == helpArrayList.size() - 1){
						optionView.setText("Start");
					}
					else{
						optionView.setText("Close");
					}
				}});
			detailAdapter = new AppHelpAdapter(activity, context, helpArrayList, width,  height);
			// The flow opens on the first help page, index 0.
			viewFlow.setAdapter(detailAdapter, 0);
			// Attaches the dot indicator to this flow, so the indicator can follow page changes.
			viewFlow.setFlowIndicator(indic);
			
		} catch (Exception e) {
			// Any setup failure, such as a missing view, is only logged. The activity stays open,
			// possibly with no pages.
			Log.e(MODULE,
					TAG + ", " + "Exception Occurs : " + e);

		}
	}
	
	@Override
	public void onBackPressed() {
		// Any value other than AppData.SETTING returns to the dashboard, including the default 0.
		if(activityCode == AppData.SETTING){
			startActivity(new Intent(activity, SettingPreferenceActivity.class));
			finish();
		}
		else{
			startActivity(new Intent(activity, DashboardActivity.class));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Compared by reference, so only the help option button leads on.
		if(v == optionView){
			openDashboard();
		}
	}
	
	/**
	 * function to open the dashboard
	 */
	private void openDashboard(){
		// Always goes to the dashboard, whatever activityCode holds, unlike the back key.
		startActivity(new Intent(activity, DashboardActivity.class));
		finish();
	}
}
