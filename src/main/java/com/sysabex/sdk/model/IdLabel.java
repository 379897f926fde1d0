/*
 * Pairs an integer id with a display label on top of android.util.Pair.
 */
package com.sysabex.sdk.model;

import android.util.Pair;

public final class IdLabel extends Pair<Integer, String> {
    public IdLabel(Integer id, String label) {
        super(id, label);
    }

    /**
     * Returns only the label, so anything that renders items through toString shows the text
     * without the id.
     */
    @Override
    public final String toString() {
        return (String) second;
    }
}
