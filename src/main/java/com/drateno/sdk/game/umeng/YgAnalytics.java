/*
 * Wraps Umeng analytics calls behind one gate: every method first checks
 * Drateno4GameApplication.isSupportUmeng() and does nothing when it returns false. oneKeyAnalytics
 * sets reporting and session options, onResume and onPause bracket an activity's visible time, and
 * onEvent records a named event with an optional label.
 */
package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.drateno.sdk.game.Drateno4GameApplication;

public class YgAnalytics {
    
    private static boolean resume = true;
    
    public static void oneKeyAnalytics(Context context) {
        if (Drateno4GameApplication.isSupportUmeng()) {
            MobclickAgent.setDefaultReportPolicy(context, 0);
            // 60000 ms means that returning within 60 seconds of a pause continues the same
            // session instead of starting a new one.
            MobclickAgent.setSessionContinueMillis(60000L);
            MobclickAgent.updateOnlineConfig(context);
        }
    }
    
    public static void onEvent(Context context, String eventID){
        if (Drateno4GameApplication.isSupportUmeng()) {
            MobclickAgent.onEvent(context, eventID);
        }
    }
    
    public static void onEvent(Context context, String eventID, String label){
        if (Drateno4GameApplication.isSupportUmeng()) {
            MobclickAgent.onEvent(context, eventID, label);
        }
    }
    
    public static void onResume(Context context) {
        if (Drateno4GameApplication.isSupportUmeng()) {
                MobclickAgent.updateOnlineConfig(context);
                MobclickAgent.onResume(context);
        }
    }
    
    public static void onPause(Context context) {
        if (Drateno4GameApplication.isSupportUmeng()) {
                MobclickAgent.onPause(context);
        }
    }
}
