// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), which no registry here
// serves for the support library: the callbacks the app overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
