/*
 * Sells the ad-free version: onCreate sets up the layout and the up arrow, and the button hands
 * the product id to BillingClient.purchase, whose listener receives one paid flag. A paid result
 * stores true under the ad-removal preference key, which AppHelper can read when deciding on ads;
 * either way a long toast reports the outcome.
 */
package com.wi.verkeersborden;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.wi.utils.AppHelper;

/**
 * Explains the offer to remove the ads and asks the store to buy it; only a paid answer removes
 * the ads.
 */
public class RemoveAdsActivity extends AppCompatActivity {

    /**
     * Store product id sent with every purchase request from this screen.
     */
    private static final String PRODUCT_REMOVE_ADS = "remove_ads";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.action_remove_ads);
        }

        final Button removeAdsButton = findViewById(R.id.button_rempve_ads);
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BillingClient.purchase(RemoveAdsActivity.this, PRODUCT_REMOVE_ADS, new BillingClient.PurchaseListener() {
                    @Override
                    public void onPurchaseResult(final boolean paid) {
                        // Only a paid result writes the preference, and it only ever writes true,
                        // so an unpaid answer leaves an earlier purchase in place.
                        if (paid) {
                            AppHelper.setBooleanPref(RemoveAdsActivity.this, R.string.key_advertenties_verwijderd, true);
                        }
                        Toast.makeText(RemoveAdsActivity.this,
                                paid ? R.string.remove_ads_paid : R.string.remove_ads_unpaid, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
