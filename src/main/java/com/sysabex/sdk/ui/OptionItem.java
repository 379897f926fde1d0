/*
 * Wraps one of four option codes, 0 to 3, and turns it into a label. ArrayAdapter shows that label
 * because it displays an item's toString.
 */
package com.sysabex.sdk.ui;

public final class OptionItem {

    private int value;

    public OptionItem(OptionListView owner, int value) {
        // Only 0 to 3 are accepted. Any other value, such as 4, throws before the object is built.
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.value = value;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Maps 0 to Cancel, 1 to Continue, 2 to Passed and 3 to Failed.
     */
    public final String toString() {
        String result;
        switch (this.value) {
            case 0:
                result = "Cancel";
                break;
            case 1:
                result = "Continue";
                break;
            case 2:
                result = "Passed";
                break;

            case 3:
                result = "Failed";
                break;

            default:
                throw new IllegalArgumentException();
        }
        return result;
    }
}
