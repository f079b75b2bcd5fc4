/*
 * Path and name constants; SD_CRASH_PATH joins SD_CACHE_PATH and "Crash" with File.separator,
 * giving ReadAndWrite/Crash.
 */
package com.huawei.readandwrite.app;

import java.io.File;

public class ConfigManager {
    public static final String SD_CACHE_PATH = "ReadAndWrite";
    public static final String SPLASH_NAME = "Splash.png_";
    public static final String SD_CRASH_PATH = SD_CACHE_PATH + File.separator + "Crash";
}
