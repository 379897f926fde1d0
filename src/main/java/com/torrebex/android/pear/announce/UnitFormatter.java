package com.torrebex.android.pear.announce;

import android.widget.NumberPicker;

/**
 * Formatter that displays in the format "%d unit".
 */
public final class UnitFormatter implements NumberPicker.Formatter {
    private String unit;

    public UnitFormatter(String unit) {
        this.unit = unit;
    }

    @Override
    public final String format(int value) {
        // For example, value 3 with unit "kg" gives "3 kg".
        return String.format("%d %s", value, unit);
    }
}
