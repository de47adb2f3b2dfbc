/*
 * Holds the game's advertising hooks for an activity and tracks which banner the game last asked
 * for. The constructor stores itself as the static instance, then runs each setup step inside its
 * own try/catch so one failing step does not stop the others. The ad-display steps run only when
 * adsActive is already true, so startAds must be called before construction for them to run.
 * Static entry points let callers without a reference request banners, while the instance methods
 * mirror the activity lifecycle.
 */
package com.lansaria.ttf2;

import android.app.Activity;
import android.util.Log;

public class AddHelper {
    /**
     * Initial value of requestedBannerType, meaning no banner has been requested; the other
     * constants identify banner sources passed to showBanner and canShowAds.
     */
    private final static int BannerTypeNone = -1;
    public final static int BannerTypeChartboost = 0;
    public final static int BannerTypeFlurry = 1;
    private final static int BannerTypeBurstly = 2;
    private final static int BannerTypeSupersonic = 3;
    public final static int BannerTypeChartboost2 = 4;
    private final static int BannerTypeVungle = 5;
    private final static int BannerTypeBurstly2 = 6;
    private final static int BannerTypePlayHeaven = 7;
    private final static int BannerTypePlayHeavenGameLaunch = 101;
    private final static int BannerTypePlayHeavenLevelEnd = 102;

    public final static String TAG = "TTF_ads";
    /**
     * Last type passed to showBanner; starts at BannerTypeNone (-1).
     */
    private static int requestedBannerType = BannerTypeNone;
    public static boolean adsActive = false;

    private final static boolean DONT_USE_ADD = false;

    /**
     * Set by each constructor call, so the most recently built AddHelper is the one the static
     * methods reach.
     */
    private static AddHelper instance;

    private Activity activity;

    final boolean SUPERSONIC_DEMO = false;

    public AddHelper(Activity activity) {
        instance = this;

        this.activity = activity;

        try {
            if (TapTheFrog2Activity.TRACE) Log.d(TAG, "initBurstly");
            initBurstlyAny();
        } catch (Exception e) {
            if (TapTheFrog2Activity.TRACE) Log.e(TAG, "initBurstly failed", e);
        }
        try {
            if (TapTheFrog2Activity.TRACE) Log.d(TAG, "initPlayheaven");
            initPlayheavenAny();
        } catch (Exception e) {
            if (TapTheFrog2Activity.TRACE) Log.e(TAG, "initChartboost failed", e);
        }
        try {
            if (TapTheFrog2Activity.TRACE) Log.d(TAG, "initSupersonic");
            initSupersonic();
        } catch (Exception e) {
            if (TapTheFrog2Activity.TRACE) Log.e(TAG, "initSupersonic failed", e);
        }

        if (TapTheFrog2Activity.TRACE) Log.d(TAG, "initAds, adsActive: " + adsActive);
        // adsActive is static and is only set to true by startAds, so this branch depends on
        // startAds having run before this object was built.
        if (adsActive) {
            try {
                if (TapTheFrog2Activity.TRACE) Log.d(TAG, "initVungle");
                initVungle();
            } catch (Exception e) {
                if (TapTheFrog2Activity.TRACE) Log.e(TAG, "initVungle failed", e);
            }
            try {
                if (TapTheFrog2Activity.TRACE) Log.d(TAG, "initChartboost");
                initChartboost();
            } catch (Exception e) {
                if (TapTheFrog2Activity.TRACE) Log.e(TAG, "initChartboost failed", e);
            }
            initPlayheavenAds();
            initBurstlyAds();
        }
    }

    private void initVungle() {
    }

    private void initBurstlyAny() {
    }

    private void initBurstlyAds() {
    }

    private void initPlayheavenAny() {
    }

    private void initPlayheavenAds() {
    }

    private void initChartboost() {
    }

    private void initSupersonic() {
    }

    public static void startAds() {
        if (TapTheFrog2Activity.TRACE) Log.d(TAG, "adsActive = true");
        adsActive = true;
    }

    public static void executeBanner() {
    }

    public static boolean canShowAds(int bannerType) {
        return false;
    }

    public static void showBanner(int adType) {
        // A new call overwrites the previous request, e.g. showBanner(4) after showBanner(0)
        // leaves 4.
        requestedBannerType = adType;
        if (TapTheFrog2Activity.TRACE) Log.i(TAG, "show adventure: " + requestedBannerType);
    }

    private void cachePlayHeaven(String context) {
    }

    public static void checkForUpdatedBalanceTimerStatic() {
        // Requires that an AddHelper has been constructed, since instance is null until then.
        instance.checkForUpdatedBalanceTimer();
    }

    private void checkForUpdatedBalanceTimer() {
    }

    private void checkForUpdatedBalance() {
    }

    public enum EventLogType {
        view,
        click
    }

    public static void logAdEvent(int adType, EventLogType type) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Returns false, meaning the back press was not consumed here.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void executeBannerInternal(int runStage) {
    }
}
