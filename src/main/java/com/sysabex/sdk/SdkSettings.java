package com.sysabex.sdk;

import android.os.Handler;

import com.sysabex.sdk.net.WebClient;

final public class SdkSettings
{
    private static boolean shakeEnabled = false;
    private static boolean debugMode = false;
    
    public static void reset() { }
    
    static
    {
        new Handler();
        LockingMode lockingMode = LockingMode.LockingModeDisableSysabexIfBuildNotExist;
    }
    
    public static TriggerMode getTriggerMode()
    {
        return TriggerMode.Slider;
    }
    
    public static String getSdkKey() { return null; }

    public static void setLogging(boolean loggingEnabled) { }

    public static void setAutoScreenshot(boolean on) { }

    public static void configure(String sdkKey, WebClient client) { }
}
