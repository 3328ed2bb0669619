// Stand-in for the Chartboost SDK: a session starts, but with no ad network here no interstitial
// is ever cached or shown.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    private static final Chartboost INSTANCE = new Chartboost();

    public interface CBAgeGateConfirmation {
    }

    public static Chartboost sharedChartboost() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
    }

    public void startSession() {
    }

    /**
     * Calls no delegate method, unlike the SDK.
     */
    public void showInterstitial() {
    }

    public void cacheInterstitial(String location) {
    }
}
