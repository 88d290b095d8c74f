// Stand-in for the Google Mobile Ads SDK class of this name: only the members this app calls, no network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
