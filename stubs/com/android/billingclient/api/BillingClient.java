// Stand-in for the Play Store billing service, which is not rebuilt here: every purchase is
// answered as unpaid. Only a test may set a paid answer, through setPaidAnswerForTest.
package com.android.billingclient.api;

import android.app.Activity;

public final class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }

    private static boolean paidAnswer = false;

    private BillingClient() {
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        // Answers at once, unlike the real client, which reports purchases later through a
        // listener.
        listener.onPurchaseResult(paidAnswer);
    }

    public static void setPaidAnswerForTest(boolean paid) {
        paidAnswer = paid;
    }
}
