package com.sysabex.sdk.ui;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
    private AnnotationToolbar _page;

    HideClickListener(AnnotationToolbar page) {
        _page = page;
    }

    /**
     * Toggles the slide on every click, with no colorListener check.
     */
    public final void onClick(View view) {
        _page.toggleSlide();
    }
}
