package com.velrevan.bmtcbusroutes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
