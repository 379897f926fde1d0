/*
 * Shows text cut to a maximum number of lines, ending in "..." that the view computes itself. A
 * text change from outside, or a call to setMaxLines, marks the view dirty. The next onDraw then
 * measures the full text with StaticLayout at the current width, drops whole words until the
 * ellipsis fits, writes the result back while keeping the full text, and tells listeners whether
 * it shortened anything. expandText and collapseText switch between the whole text and the trimmed
 * form.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EllipsizeTextView extends TextView {
    /**
     * Set by setMaxLines and by outside text changes; onDraw recomputes only while this is true.
     */
    private boolean needsEllipsis;
    /**
     * Limit saved by expandText so that collapseText can restore it; -1 means nothing is saved.
     */
    private int savedMaxLines = -1;

    /**
     * True from expandText until the next ellipsis pass, which then skips the listener calls.
     */
    private boolean expanded = false;
    private String fullText;
    private float lineMultiplier = 1.0F;
    private float lineExtra = 0.0F;
    private int maxLinesLimit = -1;
    /**
     * Guards onTextChanged so that the view's own setText of trimmed text does not overwrite
     * fullText.
     */
    private boolean updatingText;
    private final List<EllipsizeListener> ellipsisListeners = new ArrayList();


    public EllipsizeTextView(Context context) {
        super(context);
    }


    public final void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        } else {
            this.ellipsisListeners.add(listener);
        }
    }

    public final void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLinesLimit = maxLines;
        this.needsEllipsis = true;
    }

    public final int getMaxLines() {
        return this.maxLinesLimit;
    }

    public final void setLineSpacing(float add, float mult) {
        this.lineExtra = add;
        this.lineMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    protected final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!this.updatingText) {
            this.fullText = text.toString();
            this.needsEllipsis = true;
        }

    }

    protected final void onDraw(Canvas canvas) {
        if (this.needsEllipsis) {
            super.setEllipsize(null);
            this.applyEllipsis();
        }

        super.onDraw(canvas);
    }


    public final void setEllipsize(TextUtils.TruncateAt where) {
    }

    public final String getFullText() {
        return this.fullText == null ? "" : this.fullText;
    }

    /**
     * Example: with maxLines 2 and a three-line layout, the text is cut at the end of line index 1
     * and trimmed. Words are then dropped at the last space until text plus "..." fits in two
     * lines. A remaining word with no space stops the loop and is kept as it is. setText runs only
     * when the result differs from the current text.
     */
    private void applyEllipsis() {
        int maxLines = this.getMaxLines();
        boolean ellipsized = false;
        String text = this.fullText;
        if (maxLines != -1) {
            Layout layout = this.createLayout(text);
            if (layout.getLineCount() > maxLines) {
                int lineEnd = layout.getLineEnd(maxLines - 1);
                text = this.fullText.substring(0, lineEnd).trim();

                // Drop trailing words until the text plus "..." fits in maxLines.
                while (this.createLayout(text + "..." ).getLineCount() > maxLines) {
                    int lastSpace = text.lastIndexOf(32);
                    if (lastSpace == -1) break;

                    text = text.substring(0, lastSpace);
                }

                text = text + "...";
                ellipsized = true;
            }
        }

        if (!text.equals(this.getText())) {
            this.updatingText = true;

            try {
                this.setText(text);
            } finally {
                this.updatingText = false;
            }
        }

        this.needsEllipsis = false;
        if(!expanded) {
            Iterator iterator = this.ellipsisListeners.iterator();

            while (iterator.hasNext()) {
                EllipsizeListener listener = (EllipsizeListener) iterator.next();
                listener.onEllipsisChanged(ellipsized);
            }
        }

        // Reset here, so only the first pass after expandText stays silent.
        expanded = false;
    }

    /**
     * Raises the limit to 100 lines and puts back the full text. Both steps mark the view dirty,
     * so the next draw rebuilds it without notifying listeners.
     */
    public final void expandText() {
        expanded = true;
        savedMaxLines = getMaxLines();
        setMaxLines(100);
        setText(getFullText());
    }

    /**
     * Restores the saved limit, if any, and trims at once instead of waiting for a draw. Listeners
     * are notified unless no draw has run since expandText.
     */
    public final void collapseText() {
        if (savedMaxLines != -1) {
            setMaxLines(savedMaxLines);
        }
        applyEllipsis();
    }

    /**
     * Uses the view's paint and line spacing, with horizontal padding removed from the width, so
     * that measured line counts match what is drawn.
     */
    private Layout createLayout(String text) {
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        return new StaticLayout(text, this.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, this.lineMultiplier, this.lineExtra, false);
    }
}
