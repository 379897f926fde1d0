/*
 * Holds two ints set by the constructor, with equality and a one-way size comparison. No method
 * changes the values afterwards, and the no-argument constructor leaves both at 0.
 */
package com.sysabex.sdk.ui;

public final class IntPair {
    private int height;
    private int width;

    public IntPair() {
    }

    public IntPair(int a, int b) {
        height = a;
        width = b;
    }

    public final int getHeight() {
        return width;
    }

    public final int getWidth() {
        return height;
    }

    @Override
    public final boolean equals(Object object) {
        // A pair is equal only to another IntPair whose two fields both match.
        if (object == null || !(object instanceof IntPair))
            return false;

        IntPair p = (IntPair) object;
        boolean isWidthEqual = width == p.width;

        return height == p.height && isWidthEqual;
    }

    /**
     * Returns 0 when both fields match, -1 only when both are strictly smaller than the other
     * pair's, and 1 otherwise, including for null. For example, (3,5) against (4,6) gives -1,
     * (3,7) against (4,6) gives 1, and (4,6) against (3,7) also gives 1.
     */
    public final int compareSize(IntPair a) {
        if (a == null)
            return 1;

        if (width == a.width && height == a.height)
            return 0;

        if (width < a.width && height < a.height) {
            return -1;
        }

        return 1;
    }
}
