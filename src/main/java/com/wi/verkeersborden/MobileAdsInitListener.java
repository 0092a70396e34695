/*
 * A single shared listener, passed to MobileAds.initialize by the application class, that only
 * writes a debug log when the ads SDK finishes starting. The status it receives is not examined.
 */
package com.wi.verkeersborden;

import android.util.Log;

final class MobileAdsInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

    public static final MobileAdsInitListener INSTANCE = new MobileAdsInitListener();

    @Override
    public final void onInitializationComplete(final com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
        Log.d("Daan", "status is initialized");
    }
}
