package com.wi.verkeersborden;

import android.util.Log;

/**
 * Callback for ad SDK initialization; it only logs.
 */
final class MobileAdsInitListener implements com.google.android.gms.ads.v.c_2 {

    public static final MobileAdsInitListener INSTANCE = new MobileAdsInitListener();

    @Override
    public final void a(final com.google.android.gms.ads.v.b_2 initializationStatus) {
        Log.d("Daan", "status is initialized");
    }
}
