/*
 * Serves two roles. Its static helpers build and show an AlertDialog with a YES button and an
 * optional NO button that run the given actions. As an AdapterChangeListener, it forwards adapter
 * data changes to a SnapScrollView, which updates its views and then reports its page count.
 */
package com.sysabex.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.sysabex.sdk.editor.list.AdapterChangeListener;

public class DialogHelper implements AdapterChangeListener {

    private SnapScrollView scroller;

    DialogHelper(SnapScrollView scroller) {
        this.scroller = scroller;
    }

    /**
     * Shorthand that makes the dialog cancelable.
     */
    public static void showDialog(Context context, String title, String message, Runnable doLaterYes, Runnable doLaterNo) {
        showDialog(context, title, message, doLaterYes, doLaterNo, true);
    }

    public static void showDialog(Context context, String title, String message, Runnable doLaterYes, Runnable doLaterNo, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setTitle(title).setPositiveButton("YES", new DismissRunListener(doLaterYes));
        // Without a NO action the dialog shows only YES.
        if(doLaterNo != null) builder.setNegativeButton("NO", new DismissAndRunListener(doLaterNo));
        builder.setCancelable(cancelable);
        builder.show();
    }

    public static void showDialog(Context context, String message, Runnable doLaterYes) {
        // Shows a dialog with an empty title and only a YES button.
        showDialog(context, "", message, doLaterYes, null, true);
    }

    public final void onDataChanged() {
        // Rebuilds every page view first so the page count reported next matches the new data.
        scroller.addAllViews();
        scroller.notifyPageCount();
    }

    public final void onItemRemoved(Object itemId) {
        // Item ids arrive as Object and are cast to String, so an id of any other type throws
        // ClassCastException here.
        scroller.removeItem((String) itemId);
        scroller.notifyPageCount();
    }

    public final void onItemAdded(Object itemId) {
        scroller.selectItem((String) itemId);
        scroller.notifyPageCount();
    }
}
