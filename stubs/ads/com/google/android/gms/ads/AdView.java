// Stand-in for the ad SDK's banner view (no ad service can be had here): a blank view that
// layouts inflate; loadAd requests nothing, so no banner ever shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
