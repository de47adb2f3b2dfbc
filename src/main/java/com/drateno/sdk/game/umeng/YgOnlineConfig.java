/*
 * Reads Umeng online configuration parameters through a lazily created singleton, returning the
 * string value, or null when Umeng support is off or the key is null.
 */
package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.talaya.share.android.utils.YLog;
import com.umeng.analytics.MobclickAgent;
import com.drateno.sdk.game.Drateno4GameApplication;

public class YgOnlineConfig {
    
    private static YgOnlineConfig mInstance = null;
    private static final String TAG="YgOnlineConfig";

    private YgOnlineConfig() {
    }

    public static YgOnlineConfig getInstance() {
        if (mInstance == null) {
            mInstance = new YgOnlineConfig();
        }
        return mInstance;
    }
    
    public String getOnlineConfigInfo(final Context context, final String paramKey) {
        String value = null;
        if(Drateno4GameApplication.isSupportUmeng()){
            if(paramKey != null){
                value = MobclickAgent.getConfigParams(context, paramKey);
            }
            // Also runs for a null key, so the log then shows both key and value as "null".
            YLog.d(TAG, "online config "+paramKey+"="+value);
        }
        return value;
    }
    
}
