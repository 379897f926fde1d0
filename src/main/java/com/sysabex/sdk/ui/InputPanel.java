/*
 * A text-entry panel with two layouts. Mode 1 shows a title bar carrying a Done action above the
 * field. Any other mode hides the title bar and shows a column with Cancel and Done beside the
 * field. The title-bar action, the Done button and the keyboard's Done action all submit the
 * field's text through listener.onSubmit. Cancel calls onCancel. With no listener set, every one
 * of these does nothing. listener and input are package-visible so the three helper listener
 * classes can read them when an event happens.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;

public final class InputPanel extends LinearLayout {

    /**
     * Read when each event happens, not captured at construction, so setListener can be called at
     * any time. Null makes the panel ignore taps.
     */
    InputCallback listener;
    EditText input;
    private SplashView titleBar;
    private LinearLayout contentRow;
    private Button cancelButton;
    private Button doneButton;
    private LinearLayout buttonColumn;
    /**
     * These field initializers run before the constructor body, so the listeners already exist
     * when the title bar and buttons are given them.
     */
    private View.OnClickListener doneClick = new SubmitClickListener(this);
    private View.OnClickListener cancelClick = new CancelClickListener(this);
    private TextView.OnEditorActionListener editorListener = new EditorActionListener(this);

    public InputPanel(Context context) {
        super(context);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(mainParams);
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(LinearLayout.VERTICAL);
        this.titleBar = new SplashView(this.getContext());
        this.titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleBar.showAction(this.doneClick, "Done");
        this.addView(this.titleBar);
        this.contentRow = new LinearLayout(this.getContext());
        this.contentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        this.contentRow.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(this.contentRow);
        this.input = new EditText(this.getContext());
        // IME_FLAG_NO_FULLSCREEN is applied only on API level 9 and above.
        if (Build.VERSION.SDK_INT >= 9) this.input.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        this.input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        // Top gravity starts the text at the top of the tall, weighted field rather than in its
        // middle.
        this.input.setGravity(Gravity.TOP);
        this.input.setOnEditorActionListener(this.editorListener);
        this.input.setFocusable(true);
        this.input.setFocusableInTouchMode(true);
        this.input.setHintTextColor(Color.rgb(200, 200, 200));
        this.input.setTextColor(Color.BLACK);
        this.input.setBackgroundColor(Color.WHITE);
        this.contentRow.addView(this.input);
        this.buttonColumn = new LinearLayout(this.getContext());
        this.buttonColumn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.buttonColumn.setOrientation(LinearLayout.VERTICAL);
        this.contentRow.addView(this.buttonColumn);
        Button button = this.cancelButton;
        if (button == null) {
            button = this.createButton("Cancel", new DiagonalButtonDrawable(Color.rgb(223, 223, 223), Color.rgb(200, 200, 200)), Color.rgb(141, 141, 141), this.cancelClick);
            this.cancelButton = button;
            // Cancel keeps its own width, while Done (below) fills the column's width.
            this.cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            button = this.cancelButton;
        }
        this.buttonColumn.addView(button);
        button = this.doneButton;
        if (button == null) {
            button = this.createButton("Done", new DiagonalButtonDrawable(Color.rgb(34, 144, 195), Color.rgb(11, 104, 147)), Color.WHITE, this.doneClick);
            this.doneButton = button;
            this.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            button = this.doneButton;
        }
        this.buttonColumn.addView(button);
        // The panel starts in mode 1: title bar visible, button column hidden.
        this.setMode(1);
    }

    public final void setListener(InputCallback listener) {
        this.listener = listener;
    }

    public final void showKeyboard() {
        // Focus comes first so the keyboard attaches to this field. The keyboard stays shown
        // if it is already showing.
        this.input.requestFocus();
        ((InputMethodManager) this.getContext().getSystemService("input_method")).showSoftInput(this.input, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The hint is wrapped in <i> and parsed as HTML so it shows in italics. Any markup characters
     * in the hint are parsed too. The same plain string becomes the title bar message.
     */
    public final void setHint(String hint) {
        this.input.setHint(Html.fromHtml("<i>" + hint + "</i>"));
        this.titleBar.showMessage(hint);
    }

    /**
     * Only 1 selects the title-bar layout. Every other value shows the button column, hides the
     * title bar, and gives the field fresh full-width weighted layout params. Mode 1 leaves the
     * field's params as they are.
     */
    public final void setMode(int mode) {
        if (mode == 1) {
            this.buttonColumn.setVisibility(View.GONE);
            this.titleBar.setVisibility(View.VISIBLE);
        } else {
            this.buttonColumn.setVisibility(View.VISIBLE);
            this.titleBar.setVisibility(View.GONE);
            this.input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private Button createButton(String text, DiagonalButtonDrawable drawable, int color, View.OnClickListener click) {
        Button button = new Button(this.getContext());
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        button.setOnClickListener(click);
        ViewBackgroundCompat.getInstance().setBackground(button, drawable);
        button.setTextColor(color);
        // Padding is 20dp horizontally and 10dp vertically around the label.
        button.setPadding(this.dp(20), this.dp(10), this.dp(20), this.dp(10));
        return button;
    }

    /**
     * After the text is replaced, the cursor is placed at its end so typing continues after it.
     */
    public final void setText(String text) {
        this.input.setText(text);
        this.input.setSelection(this.input.getText().length());
    }

    private int dp(int i) {
        return ResourceUtils.dpToPx(i, this.getContext());
    }
}
