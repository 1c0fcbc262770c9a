package com.fenrevik.enggkapp;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * What the screens share: the full-screen ad and the quiz text's first-letter upper-casing.
 */
public class Utils {

	static InterstitialAd interstitial;

	/**
	 * Replaces the shared interstitial with a new one and requests an ad for it.
	 */
	public static void loadFullScreenAd(Activity activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the interstitial if its ad has loaded; otherwise requests one for next time.
	 */
	public static void showFullScreenAd(Activity activity) {
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else {
			loadFullScreenAd(activity);
		}
	}

	/**
	 * Upper-cases the first character, so "option A" becomes "Option A"; an empty text stays
	 * empty.
	 */
	static String upperFirst(String text) {
		return text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
