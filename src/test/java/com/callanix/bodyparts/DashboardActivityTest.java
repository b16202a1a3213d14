package com.callanix.bodyparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	@Test
	public void startShowsDashboard() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Robolectric.buildActivity(DashboardActivity.class).setup();
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		TextView label = activity.findViewById(R.id.textViewLanguageMore);
		assertEquals("English", label.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.playImageView).getVisibility());
		assertTrue(activity.backgroudMediaPlayer.isPlaying());
	}
}
