/*
 * Checks and clears stored passwords, using the string kDonNotHavePassword as the marker for no
 * password.
 */
package com.caldazo.umediakeeper.appTools;

import android.app.Activity;

import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;

public class AppPreferenceTools {
    /**
     * A missing key reads back as the marker and so counts as no password. Any other stored value
     * counts as set.
     */
    public static boolean isHasPasswordType(Activity activity, String passwordType){
        final String pre_PasswordString = PreferenceUtility.getString(
                activity,
                passwordType,
                "kDonNotHavePassword");

        return !pre_PasswordString.contentEquals("kDonNotHavePassword");

    }

    /**
     * Writes the marker to both keys, so isHasPasswordType then reports false for each of them.
     */
    public static void resetPatternPassword(Activity activity){
        PreferenceUtility.saveString(activity,
                "kPassWordString", "kDonNotHavePassword");
        PreferenceUtility.saveString(activity,
                "kPasswordFirstInput", "kDonNotHavePassword");
    }
}
