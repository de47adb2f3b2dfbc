package com.lansaria.ttf2;

import android.app.Application;

import com.drateno.sdk.game.Drateno4GameApplication;

public class TapTheFrog2 extends Application {

    public TapTheFrog2() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Drateno SDK is initialised once per process, after the base Application setup.
        Drateno4GameApplication.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
