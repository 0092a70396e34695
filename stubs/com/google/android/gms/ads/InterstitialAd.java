// Stand-in for Google Mobile Ads' interstitial ad (an ad service, not rebuilt here): it keeps the
// last request and shows nothing.
package com.google.android.gms.ads;

public class InterstitialAd {

    private AdRequest request;

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
