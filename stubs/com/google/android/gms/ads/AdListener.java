// Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt here): the banner
// stand-in calls onAdClicked and then onAdOpened when its ad is tapped.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }
}
