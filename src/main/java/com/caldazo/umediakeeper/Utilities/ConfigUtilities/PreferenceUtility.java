/*
 * Wraps one private shared-preferences file with typed getters and setters. Each save method opens
 * its own editor and applies it at once. saveIntDonnotApply instead writes into one static editor
 * that holds its changes until apply is called. Getters return the given default when a key is
 * absent.
 */
package com.caldazo.umediakeeper.Utilities.ConfigUtilities;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtility {
    private static SharedPreferences settingFilePreferences(Context context){
        return context.getSharedPreferences(PreferenceConstant.kSettingFile,Context.MODE_PRIVATE);
    }
    /**
     * Holds the values of saveIntDonnotApply until apply stores them.
     */
    private static SharedPreferences.Editor mDeferredEditor;
    /**
     * Created on first use from whichever context is passed, and kept for the life of the process.
     * It stays after apply and collects later writes.
     */
    private static SharedPreferences.Editor deferredEditor(Context context){
        if (mDeferredEditor == null) {
            mDeferredEditor = settingFilePreferences(context).edit();
        }
        return mDeferredEditor;
    }
    public static void apply(Context context){
        deferredEditor(context).apply();
    }
    public static void saveIntDonnotApply(Context context, String key, int value){
        // getInt does not see this value until apply runs.
        deferredEditor(context).putInt(key,value);
    }
    public static void saveInt(Context context, String key, int value){
        SharedPreferences.Editor editor=settingFilePreferences(context).edit();
        editor.putInt(key,value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getInt already returns the new value.
        editor.apply();
    }
    public static int getInt(Context context, String key, int defaultValue){
        return settingFilePreferences(context).getInt(key,defaultValue);
    }
    public static void saveLong(Context context, String key, long value){

        SharedPreferences.Editor editor=settingFilePreferences(context).edit();
        editor.putLong(key,value);
        editor.apply();
    }
    public static long getLong(Context context, String key, long defaultValue){
        return settingFilePreferences(context).getLong(key,defaultValue);
    }

    public static void saveString(Context context, String key, String value){
        SharedPreferences.Editor editor=settingFilePreferences(context).edit();
        editor.putString(key,value);
        editor.apply();
    }
    public static String getString(Context context, String key, String defaultValue){
        return settingFilePreferences(context).getString(key,defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor=settingFilePreferences(context).edit();
        editor.putBoolean(key,value);
        editor.apply();
    }
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return settingFilePreferences(context).getBoolean(key,defaultValue) ;
    }

}
