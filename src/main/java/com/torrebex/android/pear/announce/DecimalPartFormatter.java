package com.torrebex.android.pear.announce;

import android.widget.NumberPicker;

/**
 * Formats a number as a decimal part, prefixed with a dot.
 *
 */
public final class DecimalPartFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int value) {
        // There is no zero padding, so 5 shows as ".5" and 50 as ".50".
        return String.format(".%d", value);
    }
}
