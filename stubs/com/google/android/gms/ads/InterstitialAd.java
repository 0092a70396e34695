// Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here): loading it
// shows nothing.
package com.google.android.gms.ads;

public class InterstitialAd {

    public void loadAd(AdRequest request) {
    }
}
