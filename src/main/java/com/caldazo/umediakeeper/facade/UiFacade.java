package com.caldazo.umediakeeper.facade;

import android.app.Activity;
import android.content.Intent;

import com.caldazo.umediakeeper.contract.ContractActivityMessage;
import com.caldazo.umediakeeper.views.LockActivity;

/**
 * Screen changes shared by several activities.
 */
public class UiFacade {

    /**
     * Opens the lock screen on top of the calling screen. The caller's class goes along under
     * kActivityClass, so a right pattern finishes the lock screen and returns to the caller.
     */
    public static void toLockView(Activity activity) {
        Intent intent = new Intent(activity, LockActivity.class);
        intent.putExtra(ContractActivityMessage.kActivityClass, activity.getClass());
        activity.startActivity(intent);
    }
}
