/*
 * Holds the name of the private shared-preferences file that PreferenceUtility opens, plus key
 * names for password, language and ad settings stored in it.
 */
package com.caldazo.umediakeeper.Utilities.ConfigUtilities;

public class PreferenceConstant {
    /**
     * Renaming this makes PreferenceUtility open a different file, so values saved under the old
     * name are no longer found.
     */
    public static final String kSettingFile="UMediaKeeperSettingFile";
    public static final String kPassWordString ="kPassWordString";
    public static final String kSupperPassword ="kSupperPassword";
    public static final String kSupperPasswordFirstInput ="kSupperPasswordFirstInput";
    public static final String kPasswordFirstInput ="kPasswordFirstInput";
    public static final String kCurrentLanguage="kCurrentLanguage";
    public static final String kAdFreeCredit="kAdFreeCredit";
    public static final String kAllAdEnableStatus="kAllAdEnableStatus";
    public static final String kIsRewardAdPlayComplete="kIsRewardAdPlayComplete";
    public static final String kPasswordInputNotMatchCount="kPasswordInputNotMatchCount";
}
