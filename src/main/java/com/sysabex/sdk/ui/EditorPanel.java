/*
 * Builds a right-aligned slide-out editing panel entirely in code. It has a narrow handle tab
 * showing a scale-handle image, then an action row holding a column of four tool icon buttons,
 * Save and Clear buttons, and an empty dark secondary panel. Each child that callers need gets a
 * fixed numeric id, and the getters find it again through findViewById, so the ids and the getters
 * must stay in step. All sizes pass through toDp, which turns density-independent units into
 * pixels via ResourceUtils.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.sysabex.prefs.ResourceUtils;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;
import com.sysabex.sdk.ui.graphics.drawable.HandleTabDrawable;
import com.sysabex.sdk.drawable.ImageButtonDrawable;

public final class EditorPanel extends LinearLayout {

    /**
     * Horizontal row after the handle tab, kept as a field rather than found by id. It holds both
     * the button column and the secondary panel, so padding on it shifts both together, as
     * PaddingAnimation does with its right padding.
     */
    private LinearLayout actionRow;

    public EditorPanel(Context context) {
        super(context);
        // The panel fills its parent's height and hugs the right edge; these params are
        // FrameLayout params, so the parent is expected to be a FrameLayout.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.RIGHT;
        setLayoutParams(layoutparams);
        setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout backgroundLayer = new FrameLayout(getContext());
        // The handle tab is 25 by 90 dp and sits 60 dp below the top; id 27 is the view
        // getCanvasLayer returns.
        LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(toDp(25), toDp(90));
        backgroundParams.setMargins(0, toDp(60), 0, 0);
        backgroundLayer.setLayoutParams(backgroundParams);
        backgroundLayer.setId(27);
        backgroundLayer.setBackgroundDrawable(new HandleTabDrawable());
        addView(backgroundLayer);
        View foregroundView = new View(getContext());
        Bitmap scaleHandle = ResourceUtils.getScaleHandle(getContext());
        // The foreground view takes the bitmap's own pixel size, with no density scaling, and is
        // centred inside the tab.
        FrameLayout.LayoutParams foregroundParams = new FrameLayout.LayoutParams(scaleHandle.getWidth(), scaleHandle.getHeight());
        foregroundParams.gravity = Gravity.CENTER;
        foregroundView.setLayoutParams(foregroundParams);
        foregroundView.setId(28);
        foregroundView.setBackgroundDrawable(new BitmapDrawable(scaleHandle));
        backgroundLayer.addView(foregroundView);
        actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(actionRow);
        // Vertical column with 10 dp side padding and 30 dp top padding, painted in the panel
        // colour from ResourceUtils.
        LinearLayout primaryColumn = new LinearLayout(getContext());
        primaryColumn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        primaryColumn.setBackgroundColor(ResourceUtils.getPanelColor());
        primaryColumn.setOrientation(LinearLayout.VERTICAL);
        int leftPadding = toDp(10);
        int topPadding = toDp(30);
        int rightPadding = toDp(10);
        int bottomPadding = 0;
        primaryColumn.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        actionRow.addView(primaryColumn);

        // Ids 29 to 32 belong to getFirstToolButton through getFourthToolButton, in that order.
        int iconButton1 = 29;
        Bitmap iconButton1Bitmap = ResourceUtils.getFirstToolIcon(getContext());

        Button imageButton = createIconButton(iconButton1, iconButton1Bitmap);
        primaryColumn.addView(imageButton);

        int iconButton2 = 30;
        Bitmap iconButton2Bitmap = ResourceUtils.getSecondToolIcon(getContext());

        Button imageButton2 = createIconButton(iconButton2, iconButton2Bitmap);

        primaryColumn.addView(imageButton2);

        int iconButton3 = 31;
        Bitmap iconButton3Bitmap = ResourceUtils.getThirdToolIcon(getContext());

        Button imageButton3 = createIconButton(iconButton3, iconButton3Bitmap);

        primaryColumn.addView(imageButton3);


        Button iconButton4 = createIconButton(32, ResourceUtils.getFourthToolIcon(getContext()));

        primaryColumn.addView(iconButton4);


        // Save gets a 15 dp top margin in place of the 5 dp set by createLabeledButton, which
        // separates it from the icons. The params object is changed before addView, so the new
        // margin applies when the button is added.
        Button saveButton = createLabeledButton(33, "Save", Color.rgb(52, 153, 0));
        LinearLayout.LayoutParams saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        saveButtonParams.topMargin = toDp(15);
        primaryColumn.addView(saveButton);
        Button clearButton = createLabeledButton(34, "Clear", Color.rgb(254, 103, 0));
        primaryColumn.addView(clearButton);

        // Id 35 is what getSecondaryPanel finds; the panel starts with no children and a fixed
        // dark grey background.
        LinearLayout secondaryPanel = new LinearLayout(getContext());
        secondaryPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        secondaryPanel.setBackgroundColor(Color.rgb(56, 56, 56));
        secondaryPanel.setId(35);
        secondaryPanel.setOrientation(LinearLayout.VERTICAL);
        secondaryPanel.setPadding(0, toDp(30), 0, 0);
        actionRow.addView(secondaryPanel);
    }

    /**
     * Returns the handle tab; like the other id getters, it yields null if no child carries that
     * id.
     */
    public final View getCanvasLayer() {
        return findViewById(27);
    }

    public final View getCanvasView() {
        return findViewById(28);
    }

    public final LinearLayout getSecondaryPanel() {
        return (LinearLayout) findViewById(35);
    }

    /**
     * Casts to Button; ids 33 and 34 are set by createLabeledButton for Save and Clear.
     */
    public final Button getSaveButton() {
        return (Button) findViewById(33);
    }

    public final Button getClearButton() {
        return (Button) findViewById(34);
    }

    public final Button getFirstToolButton() {
        return (Button) findViewById(29);
    }

    public final Button getSecondToolButton() {
        return (Button) findViewById(30);
    }

    public final Button getThirdToolButton() {
        return (Button) findViewById(31);
    }

    public final Button getFourthToolButton() {
        return (Button) findViewById(32);
    }

    public final LinearLayout getActionRow() {
        return actionRow;
    }

    /**
     * A constant 159 dp turned into pixels; it is not measured from the children.
     */
    public final int getPanelWidth() {
        return toDp(159);
    }

    /**
     * Builds a text button 74 dp wide with a 5 dp top margin and a two-grey DiagonalButtonDrawable
     * background; only the label colour comes from the caller.
     */
    private Button createLabeledButton(int buttonId, String label, int textColor) {
        DiagonalButtonDrawable outline = new DiagonalButtonDrawable(Color.rgb(223, 223, 223), Color.rgb(200, 200, 200));
        Button button = new Button(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(toDp(74), LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, toDp(5), 0, 0);
        button.setLayoutParams(buttonParams);
        button.setId(buttonId);
        button.setText(label);
        button.setTextColor(textColor);
        button.setBackgroundDrawable(outline);

        return button;
    }

    /**
     * Builds a 74 by 50 dp button whose background draws the icon through ImageButtonDrawable; the
     * 5 dp bottom margin spaces the stacked buttons.
     */
    private Button createIconButton(int buttonId, Bitmap icon) {
        Button button = new Button(getContext());
        LinearLayout.LayoutParams selectedButtonParams = new LinearLayout.LayoutParams(toDp(74), toDp(50));
        selectedButtonParams.setMargins(0, 0, 0, toDp(5));
        button.setLayoutParams(selectedButtonParams);
        button.setId(buttonId);
        ImageButtonDrawable drawable = new ImageButtonDrawable(icon);
        button.setBackgroundDrawable(drawable);
        return button;
    }

    /**
     * Converts dp to pixels with this view's context; for example, toDp(74) gives the button width
     * in pixels.
     */
    private int toDp(int dp) {
        return ResourceUtils.dpToPx(dp, getContext());
    }
}
