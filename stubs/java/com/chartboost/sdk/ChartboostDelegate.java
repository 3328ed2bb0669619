// Stand-in for the Chartboost SDK's delegate: the callbacks the app answers.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {

    boolean shouldDisplayInterstitial(String location);

    boolean shouldRequestInterstitial(String location);

    void didCacheInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    void didShowInterstitial(String location);

    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldRequestMoreApps();

    boolean shouldDisplayMoreApps();

    void didCacheMoreApps();

    void didDismissMoreApps();

    void didClickMoreApps();

    void didCloseMoreApps();

    void didShowMoreApps();

    boolean shouldRequestInterstitialsInFirstSession();

    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

    void didFailToLoadMoreApps(CBError.CBImpressionError error);

    void didFailToRecordClick(String uri, CBError.CBClickError error);

    boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation callback);
}
