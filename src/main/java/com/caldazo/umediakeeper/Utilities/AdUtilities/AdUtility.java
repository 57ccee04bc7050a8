/*
 * Counts user actions in shared preferences to decide when to show a view or a full-screen ad, and
 * stores a purchased pro flag. Each caller passes its own key as a counter.
 * isShowViewWithStatistic reads that counter, then resets it to 0 once it passes the threshold, or
 * adds 1 otherwise. isShowFullAd reads the counter without changing it, and limits showings with a
 * global counter that initAdUtility sets back to 0.
 */
package com.caldazo.umediakeeper.Utilities.AdUtilities;

import android.app.Activity;

import com.caldazo.umediakeeper.Utilities.ConfigUtilities.PreferenceUtility;

public class AdUtility {
    /**
     * Upper limit on how many times isShowFullAd may return true after initAdUtility resets the
     * global counter.
     */
    private static  final int kMaxAllowFullAdTime=5;
    public static int getActivityStatistic(Activity activity, String key){
        return PreferenceUtility.getInt(activity,key,0);
    }
    public static void increaseUserActivityTime(Activity activity, String key){
        // The default of -1 marks a missing key; any value at or below 0 restarts the count at 1.
        int getValue = PreferenceUtility.getInt(activity,key,-1);

        if(getValue<=0){
            PreferenceUtility.saveInt(activity,key,1);
        }else{
            PreferenceUtility.saveInt(activity,key,getValue+1);
        }
    }
    public static void resetActivityTime(Activity activity, String key){
        PreferenceUtility.saveInt(activity,key,0);
    }
    public static Boolean isShowViewWithStatistic(Activity activity, String key, int totalTriggerTime) {
        boolean retIsShowAnView;
        int getValue = PreferenceUtility.getInt(activity,key,-1);
        // The comparison is strict. With totalTriggerTime 3, a fresh key reads -1, 1, 2, 3, 4, so
        // the fifth call returns true and resets the counter. After that it reads 0, 1, 2, 3, 4,
        // so every fifth call returns true.
        if(getValue>totalTriggerTime){
            retIsShowAnView=true;
        }else{
            retIsShowAnView=false;
        }
        if(retIsShowAnView){
            resetActivityTime(activity,key);
        }else{
            increaseUserActivityTime(activity,key);
        }
        return retIsShowAnView;
    }
    public static Boolean isShowFullAd(Activity activity, String key, int totalTriggerTime) {
        boolean retIsShowAnView;
        int getValue = PreferenceUtility.getInt(activity,key,-1);
        if(getValue>totalTriggerTime){
            retIsShowAnView=true;
        }else{
            retIsShowAnView=false;
        }
        // The per-key counter is never changed here, so once it exceeds the threshold, every call
        // counts against the global limit.
        if(retIsShowAnView){
            increaseGlobalFullAdShowTime(activity);
            // The global count rises before the check. With a limit of 5, the first five
            // qualifying calls after initAdUtility return true and the sixth returns false.
            if(getGlobalFullAdShowTime(activity)<=kMaxAllowFullAdTime){
                retIsShowAnView=true;
            }else{
                retIsShowAnView=false;
            }
        }
        return retIsShowAnView;
    }
    private static void increaseGlobalFullAdShowTime(Activity activity){
        increaseUserActivityTime(activity,ContractAdUtility.kGlobalFullAdShowTime);
    }
    public static int getGlobalFullAdShowTime(Activity activity){
        // -1 means initAdUtility has never stored a value.
        return PreferenceUtility.getInt(activity,ContractAdUtility.kGlobalFullAdShowTime,-1);
    }
    public static void initAdUtility(Activity activity){
        PreferenceUtility.saveInt(activity,ContractAdUtility.kGlobalFullAdShowTime,0);
    }
    public static void setIsPro(Activity activity, boolean isPro){
        PreferenceUtility.saveBoolean(activity, ContractAdUtility.kIapIsPro,isPro);
    }
    public static boolean isPro(Activity activity){
        return PreferenceUtility.getBoolean(activity,ContractAdUtility.kIapIsPro,false);
    }
}
