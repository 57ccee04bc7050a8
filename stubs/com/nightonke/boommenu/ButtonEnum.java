// Stand-in for com.nightonke:boommenu (not served by any registry): the kinds of button the
// menu shows. Only the text-inside-circle kind is used.
package com.nightonke.boommenu;

public enum ButtonEnum {
    TextInsideCircle
}
