/*
 * Shows an about screen with the app name and version. Tapping the contact text opens a chooser
 * for sending a feedback email. onCreate picks the tablet or phone layout from Util.checkDevice,
 * fills the text views and wires the tap to contactUs, and back goes to DashboardActivity.
 */
package com.callanix.bodyparts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selbevia.util.TypefaceManager;
import com.selbevia.util.Util;

public class ContactUsActivity extends Activity{

	TextView textViewAppName;
	TextView textViewAppVersion;
	TextView textViewContactUs;
	 
	 Activity activity;
	 Context context;
	 Typeface awesome;
	
	 public static final String MODULE = "ContactUsActivity";
	 public static String TAG = "";
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
			
		 TAG = "onCreate"; 
		 Log.e(MODULE, TAG);
		 
		 context = this;
		 activity =  this;
		
		 // A true result from Util.checkDevice picks the tablet layout; both layouts must define
		 // the three TextView ids looked up below.
		 if(Util.checkDevice(context))		 
		     setContentView(R.layout.contactus_activity_tablet);
		 else
		     setContentView(R.layout.contactus_activity);
		   
		 awesome = TypefaceManager.FontAwesome(getAssets());
		 
		
		 textViewAppName = (TextView)findViewById(R.id.textViewAppName);
		  
		 textViewAppVersion = (TextView)findViewById(R.id.textViewAppVersion);
		 textViewContactUs = (TextView)findViewById(R.id.textViewContectUs);
		
		 textViewAppName.setText("Parts Of Body Preschool Toddler");
		 
		 // The version line is built from whatever string Util.getApplicationVersionCode returns;
		 // for example, a returned "12" is shown as "Version 12".
		 String version = Util.getApplicationVersionCode(activity);
		 textViewAppVersion.setText("Version " + version);
		
		 
		 textViewContactUs.setOnClickListener(new View.OnClickListener()
		 {
			    @Override
			    public void onClick(View v) {
			    	contactUs(context);   	
			    }
		   
		 });
	 }
	 
	 /**
	  * Builds an ACTION_SEND intent with a fixed recipient, CC and subject and an empty body, then
	  * wraps it in a chooser so the user picks the app that sends it. Any exception is only
	  * logged.
	  */
	 public void contactUs(Context context)
	 {
		 TAG = "contactUs"; 
	   try
	   {	
		    String shareMesage = "";
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			// EXTRA_EMAIL and EXTRA_CC take a String array. A plain String would not fill the field.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "feedback@app-support.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{ "feedback@app-support.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for  Parts Of Body Preschool Toddler app");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMesage);
			context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
     }
     catch(Exception e)
     {	    		
    	Log.e(MODULE,  TAG + ", " + "Exception Occurs : " + e); 
     }
	} 
	
	 @Override
	  public void onBackPressed() 
	  {
		  super.onBackPressed(); 
		  // Back always leads to DashboardActivity, whichever screen opened this one.
		  startActivity(new Intent(ContactUsActivity.this,DashboardActivity.class));
		  finish();
	  } 
	
}
