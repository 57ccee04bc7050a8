// Stand-in for com.nightonke:boommenu (not served by any registry): how the shown buttons are
// placed: SC_3_3 three in a row, SC_4_1 four in two rows of two.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_3_3(3),
    SC_4_1(2);

    private final int mColumns;

    ButtonPlaceEnum(int columns) {
        mColumns = columns;
    }

    public int columns() {
        return mColumns;
    }
}
