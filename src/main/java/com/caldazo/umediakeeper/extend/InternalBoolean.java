package com.caldazo.umediakeeper.extend;

/**
 * A mutable boolean that anonymous callbacks can change through a final reference.
 */
public class InternalBoolean {
    public boolean value;

    public InternalBoolean(boolean value) {
        this.value = value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
