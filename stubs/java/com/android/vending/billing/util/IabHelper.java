// Stand-in for the Play billing sample's helper: no Play Store here. Setup succeeds; a purchase
// answers unpaid (-1005, cancelled, no purchase) unless a test's own call to answerNextPurchase
// has set the next answer.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static int nextResponse = IABHELPER_USER_CANCELLED;
    private static Purchase nextPurchase;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    // For tests only: the answer of the next purchase flow
    public static void answerNextPurchase(int response, Purchase purchase) {
        nextResponse = response;
        nextPurchase = purchase;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        // Answers at once from the static answer, unlike the sample's helper, which starts the
        // Play purchase screen and reports later through handleActivityResult.
        IabResult result = new IabResult(nextResponse);
        Purchase purchase = nextPurchase;
        answerNextPurchase(IABHELPER_USER_CANCELLED, null);
        listener.onIabPurchaseFinished(result, purchase);
    }

    // No purchase screen is ever started here, so no activity result is the helper's
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
