/*
 * Builds the info screen in code as one padded TextView with the info text under the app-name
 * title. Back opens the dashboard and finishes this screen.
 */
package com.callanix.bodyparts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Info screen: the app name and the info text. Back leads to the dashboard.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		TextView infoView = new TextView(this);
		// The padding is in raw pixels and is not scaled by screen density.
		infoView.setPadding(20, 20, 20, 20);
		infoView.setText(R.string.info_string);
		setContentView(infoView);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, DashboardActivity.class));
		finish();
	}
}
