/*
 * Stand-in for the ad service's banner view (the service is not rebuilt here). It is an empty
 * view that takes an ad request and shows no ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request and shows nothing, unlike the real banner view, which fetches an ad and
	 * displays it.
	 */
	public void loadAd(AdRequest request) {
	}
}
