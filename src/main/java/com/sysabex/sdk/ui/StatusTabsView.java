/*
 * Builds the test-status screen: a header, a fixed-height detail area, three tab buttons, and a
 * frame that shows one of three TestListView panels at a time. Tab clicks go through
 * StatusTabClickListener, which updates the selection and calls selectStatus to swap in and reset
 * a panel. showItem and showEmptyMessage replace whatever the detail area holds. The constructor
 * selects Pending, so currentPanel is set before refreshPanel can run.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.model.Status;
import com.sysabex.sdk.model.TestCase;
import com.sysabex.sdk.drawable.BorderDrawable;
import com.sysabex.sdk.drawable.CornerStateDrawable;

public final class StatusTabsView extends LinearLayout {
    /**
     * Package-visible so ItemClickListener2 can read it at click time. The same listener is also
     * given to each panel.
     */
    DataReadyListener listener;
    /**
     * StatusTabClickListener reads the three tab fields to clear the selection on each.
     */
    Button pendingTab;
    Button passedTab;
    Button failedTab;
    /**
     * The panel now in panelFrame. selectStatus sets it and refreshPanel resets it.
     */
    private TestListView currentPanel;
    private PageLoader model;
    private FrameLayout detailFrame;
    private FrameLayout panelFrame;
    private TestListView pendingPanel;
    private TestListView passedPanel;
    private TestListView failedPanel;
    /**
     * Created before the constructor body runs, so createTab can give the same instance to each
     * tab.
     */
    private View.OnClickListener tabClickListener = new StatusTabClickListener(this);

    public StatusTabsView(Context context, PageLoader model, DataReadyListener testClickListener) {
        super(context);

        this.listener = testClickListener;
        this.model = model;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(235, 235, 235));
        setLayoutParams(params);

        SplashView splashView = new SplashView(getContext());
        LayoutParams splashParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        splashView.setLayoutParams(splashParams);
        splashView.setId(43);
        addView(splashView);

        detailFrame = new FrameLayout(getContext());
        // The fixed 125dp height lets the detail area switch content without moving the tabs and
        // panels below.
        LayoutParams detailParams = new LayoutParams(LayoutParams.MATCH_PARENT, toPixels(125));
        detailFrame.setLayoutParams(detailParams);
        int detailPadding = toPixels(20);
        detailFrame.setBackgroundColor(ResourceUtils.getBackgroundColor());
        detailFrame.setPadding(detailPadding, detailPadding, detailPadding, 0);

        addView(detailFrame);

        LinearLayout topLayout = new LinearLayout(getContext());

        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topParams);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setBackgroundColor(ResourceUtils.getBackgroundColor());
        int padding = toPixels(18);
        topLayout.setPadding(padding, 0, padding, toPixels(10));

        pendingTab = createTab("Pending", TabStatus.Pending);
        topLayout.addView(pendingTab);

        passedTab = createTab("Passed", TabStatus.Passed);
        topLayout.addView(passedTab);

        failedTab = createTab("Failed", TabStatus.Failed);
        topLayout.addView(failedTab);

        addView(topLayout);

        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, toPixels(1));
        View line = new View(getContext());
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.WHITE);

        addView(line);

        panelFrame = new FrameLayout(getContext());
        LayoutParams panelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 gives the panel frame all the height left under the tabs and divider.
        panelParams.weight = 1;
        panelFrame.setLayoutParams(panelParams);

        addView(panelFrame);

        // The panels are built once, after model and listener are stored, and reused on every tab
        // switch.
        pendingPanel = createPanel(Status.Pending);
        passedPanel = createPanel(Status.Passed);
        failedPanel = createPanel(Status.Failed);

        // Selecting the first tab here means currentPanel is never null after construction.
        pendingTab.setSelected(true);
        selectStatus(TabStatus.Pending);
    }

    private TestListView createPanel(Status status) {
        TestListView panel = new TestListView(getContext(), status, model, listener);
        panel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        panel.setBackgroundColor(Color.WHITE);
        return panel;
    }

    private Button createTab(String title, TabStatus id) {
        Button tab = new Button(getContext());
        // The tag is what the click listener passes to selectStatus, so it decides which panel
        // this tab shows.
        tab.setTag(id);
        tab.setText(title);
        tab.setSelected(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, toPixels(30));
        params.weight = 1;
        int margin = toPixels(2);
        params.setMargins(margin, 0, margin, 0);
        tab.setLayoutParams(params);
        ViewBackgroundCompat.getInstance().setBackground(tab, new CornerStateDrawable());
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(tabClickListener);
        tab.setTextColor(Color.WHITE);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tab.setPadding(0, 0, 0, 0);
        tab.setTypeface(null, Typeface.BOLD);
        return tab;
    }

    public final void showItem(TestCase item) {
        // Removing the previous item or empty message first keeps one child in the detail area.
        detailFrame.removeAllViews();
        TestInfoView view = new TestInfoView(this.getContext(), item);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Clicking the shown item hands its TestCase to the DataReadyListener.
        view.setOnClickListener(new ItemClickListener2(this, item));
        detailFrame.addView(view);
    }

    public final void showEmptyMessage() {
        detailFrame.removeAllViews();
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        textView.setLayoutParams(params);
        textView.setText("No in progress test");
        ViewBackgroundCompat.getInstance().setBackground(textView,
                new BorderDrawable(Color.rgb(254, 223, 195), Color.rgb(255, 245, 236), 1));

        textView.setTextColor(Color.rgb(255, 125, 13));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = toPixels(8);
        textView.setPadding(0, pad, 0, pad);
        detailFrame.addView(textView);
    }

    public final void setHeaderText(String text) {
        SplashView splashView = (SplashView) findViewById(43);
        splashView.loadImage(text);
    }

    private int toPixels(int dp) {
        return ResourceUtils.dpToPx(dp, getContext());
    }

    public final void refreshPanel() {
        // This relies on an earlier selectStatus call, which the constructor always makes.
        currentPanel.reset();
    }

    void selectStatus(TabStatus status) {
        // Clearing first keeps exactly one panel shown. It also lets the same tab be clicked
        // twice, since adding a panel that still had panelFrame as its parent would throw
        // IllegalStateException.
        panelFrame.removeAllViews();

        // Each case attaches, resets and records its panel. A value outside the three cases leaves
        // the frame empty and currentPanel unchanged.
        switch (status) {
            case Pending:
                panelFrame.addView(pendingPanel);
                pendingPanel.reset();
                currentPanel = pendingPanel;
                break;
            case Passed:
                panelFrame.addView(passedPanel);
                passedPanel.reset();
                currentPanel = passedPanel;
                break;
            case Failed:
                panelFrame.addView(failedPanel);
                failedPanel.reset();
                currentPanel = failedPanel;
                break;
        }
    }
}
