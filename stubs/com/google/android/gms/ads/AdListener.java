// A plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): no network and no ad content.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
