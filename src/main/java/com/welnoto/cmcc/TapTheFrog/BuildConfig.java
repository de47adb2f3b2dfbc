package com.welnoto.cmcc.TapTheFrog;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
