/*
 * Holds a single text value fixed at construction and exposed read-only.
 */
package com.sysabex.sdk.model;

public final class Label {

    private String text;

    public Label(String text, String label2) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

}
