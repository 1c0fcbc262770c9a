// Stand-in for the ad SDK's full-screen ad (no ad service can be had here): no ad ever loads,
// so isLoaded() is false and the app's own no-ad branches run.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	public void setAdListener(AdListener listener) {
	}
}
