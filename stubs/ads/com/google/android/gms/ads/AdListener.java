// Stand-in for the ad SDK's listener (no ad service can be had here): since no ad ever shows,
// onAdClosed is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
