/*
 * Robolectric tests of the help screen. openHelp launches AppHelpActivity with the "dashboard"
 * extra, swipe sends a down, two moves and an up to the ViewFlow, and startedClass reads which
 * activity was launched next. The first test pages through the three help images by swiping and
 * checks the button label and where the button leads. The second checks that Back returns to
 * whichever screen opened help.
 */
package com.app.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.widget.Button;

import com.callanix.bodyparts.DashboardActivity;
import com.callanix.bodyparts.R;
import com.callanix.bodyparts.SettingPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHelpActivityTest {

	private AppHelpActivity openHelp(int from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppHelpActivity.class);
		// 1000 marks the dashboard as the caller. The settings case instead replays the intent
		// that the settings screen builds.
		intent.putExtra("dashboard", from);
		return Robolectric.buildActivity(AppHelpActivity.class, intent).setup().get();
	}

	private void swipe(ViewFlow flow, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = flow.getHeight() / 2f;
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, toX, y, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private String startedClass(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void helpPagesSwipeToStartAndLeadToDashboard() {
		AppHelpActivity activity = openHelp(1000);
		ViewFlow flow = activity.findViewById(R.id.viewflow);
		Button button = activity.findViewById(R.id.helpOptionTextView1);
		// One child for each of the three help images, with the first one selected.
		assertEquals(3, flow.getChildCount());
		assertEquals(0, flow.getSelectedItemPosition());
		assertEquals("Close", button.getText().toString());

		float w = flow.getWidth();
		assertTrue(w > 0);
		// A leftward swipe of 0.8 of the width passes the half-page rule, so the flow moves one
		// page forward.
		swipe(flow, w * 0.9f, w * 0.1f);
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals("Close", button.getText().toString());
		swipe(flow, w * 0.9f, w * 0.1f);
		assertEquals(2, flow.getSelectedItemPosition());
		// The label changes to Start only on the last page.
		assertEquals("Start", button.getText().toString());
		// no page after the last one
		swipe(flow, w * 0.9f, w * 0.1f);
		// snapToPage clamps the result, so the flow stays on page 2.
		assertEquals(2, flow.getSelectedItemPosition());
		// a drag of less than half a page stays; a swipe back returns
		swipe(flow, w * 0.4f, w * 0.6f);
		// A move of 0.2 of the width is under half a page, so the page stays.
		assertEquals(2, flow.getSelectedItemPosition());
		swipe(flow, w * 0.1f, w * 0.9f);
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals("Close", button.getText().toString());

		button.performClick();
		// When help was opened from the dashboard, the button returns to DashboardActivity and
		// finishes help.
		assertEquals(DashboardActivity.class.getName(), startedClass(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeadsWhereHelpWasOpenedFrom() {
		AppHelpActivity fromDashboard = openHelp(1000);
		fromDashboard.onBackPressed();
		assertEquals(DashboardActivity.class.getName(), startedClass(fromDashboard));

		SettingPreferenceActivity settings = Robolectric.buildActivity(SettingPreferenceActivity.class).setup().get();
		Preference help = settings.findPreference(settings.getString(R.string.appHelpKey));
		// Fires the help preference's click listener as a tap would, then builds help from the
		// intent it queued.
		help.getOnPreferenceClickListener().onPreferenceClick(help);
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(AppHelpActivity.class.getName(), intent.getComponent().getClassName());
		AppHelpActivity fromSettings = Robolectric.buildActivity(AppHelpActivity.class, intent).setup().get();
		fromSettings.onBackPressed();
		// The same help class returns to settings when settings opened it.
		assertEquals(SettingPreferenceActivity.class.getName(), startedClass(fromSettings));
	}
}
