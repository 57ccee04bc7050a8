/*
 * Watches the system close-dialogs broadcast and turns its reason extra into home-key or
 * recent-apps callbacks on the supplied listener. The constructor only builds the receiver.
 * register must be called before any callback can fire, and unregister ends listening on the same
 * context.
 */
package com.caldazo.umediakeeper.Utilities.deviceUtilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DeviceMonitor {

    public interface OnBackgroundKeyListener {
        void onHomeClick();
        void onRecentClick();
    }

    /**
     * Extra key and reason values carried by the close-dialogs broadcast; matching is exact, so
     * any other reason produces no callback.
     */
    private static final String kSystemReason = "reason";
    private static final String kHomeKey = "homekey";
    private static final String kRecentApps = "recentapps";

    private BroadcastReceiver mDeviceKeyReceiver = null;
    private OnBackgroundKeyListener mListener;
    private Context mContext;

    public DeviceMonitor(Context context, OnBackgroundKeyListener listener){
        mContext = context;
        mListener = listener;

        mDeviceKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                    String _SystemReason = intent.getStringExtra(kSystemReason);
                    // A missing or empty reason ends handling without calling the listener.
                    if (_SystemReason == null || _SystemReason.length() == 0) return;

                    if (kHomeKey.equals(_SystemReason)){
                        mListener.onHomeClick();
                    }else if (kRecentApps.equals(_SystemReason)){
                        mListener.onRecentClick();
                    }
                }
            }
        };
    }

    public void register(){
        mContext.registerReceiver(mDeviceKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * The receiver is always built in the constructor; the platform throws
     * IllegalArgumentException if this runs without a matching register.
     */
    public void unregister(){
        if (mDeviceKeyReceiver != null){
            mContext.unregisterReceiver(mDeviceKeyReceiver);
        }
    }

}
