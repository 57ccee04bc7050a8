package com.caldazo.umediakeeper;

/**
 * Automatic generated class BuildConfig
 */

public final class BuildConfig {

    public static final boolean DEBUG = false;
    
    public static final String APPLICATION_ID = "com.caldazo.umediakeeper";

    public static final String BUILD_TYPE = "release";
    
    public static final int VERSION_CODE = 39;
    
    public static final String VERSION_NAME = "1.7.7.9";

}
