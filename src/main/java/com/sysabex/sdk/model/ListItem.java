/*
 * Display row whose title, subtitle, key, detail and footer text are fixed at construction, plus
 * an icon that can be attached or replaced later through setIcon.
 */
package com.sysabex.sdk.model;

import android.graphics.drawable.Drawable;

public final class ListItem {

    private String title;
    private String key;
    private String subtitle;
    private String detail;
    private String footer;

    /**
     * The only mutable field; null until setIcon is called.
     */
    private Drawable icon;

    /**
     * Takes subtitle before key, unlike the field order, so callers of the public constructor must
     * pass title, subtitle, key, detail, footer in that order.
     */
    private ListItem(String title, String subtitle, String key) {
        this.title = title;
        this.key = key;
        this.subtitle = subtitle;
    }

    public ListItem(String title, String subtitle, String key, String detail, String footer) {
        this(title, subtitle, key);
        this.detail = detail;
        this.footer = footer;
    }

    public final String getKey() {
        return key;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getDetail() {
        return detail;
    }

    public final String getFooter() {
        return footer;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final Drawable getIcon() {
        return icon;
    }

}
