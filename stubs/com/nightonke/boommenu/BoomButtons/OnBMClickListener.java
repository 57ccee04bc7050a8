// Stand-in for com.nightonke:boommenu (not served by any registry): told which shown button
// was tapped.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {
    /** index: the button's place in the order the builders were added. */
    void onBoomButtonClick(int index);
}
