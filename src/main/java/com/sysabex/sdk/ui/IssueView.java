/*
 * Builds the issue-report screen in code: a header, then a scroll area whose content column holds
 * the test header, a hidden attachment banner, the send button in its own frame, the summary, the
 * description and the attachment picker. Views created here get numeric ids that the setters later
 * find with findViewById. IssueScrollListener and ButtonMoveRunnable share the package-visible
 * fields and move sendButton between sendFrame and scrollFrame during scrolling.
 * registerLayoutListener makes the screen scroll to the attachments once, after the next layout.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;
import com.sysabex.compat.ViewBackgroundCompat;
import com.sysabex.sdk.editor.list.TextSpinnerAdapter;
import com.sysabex.sdk.drawable.DiagonalButtonDrawable;

import java.util.List;

public class IssueView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the send button while it sits in the content. Its child count, 1 or 0, tells the
     * scroll code where the button is.
     */
    FrameLayout sendFrame;
    Button sendButton;
    SummaryView attachmentsView;
    DescriptionView commentsView;
    AttachmentPicker screenshotsView;
    ScrollDetectView scrollView;
    /**
     * Has one child, the scroll view, in the resting state, and two while the send button is
     * stacked over it.
     */
    FrameLayout scrollFrame;
    /**
     * Built on the thread that constructs the view, so ButtonMoveRunnable tasks posted here run on
     * that thread's looper.
     */
    Handler handler = new Handler();
    private LinearLayout contentLayout;
    private FrameLayout attachedBanner;
    private TextView attachedLabel;
    private TextView issueNameLabel;
    /**
     * The constructor sets this to true, matching the initial Detach text. After that only onClick
     * changes it.
     */
    private boolean detached = false;
    /**
     * Built with this before the constructor body runs. The listener only stores the reference and
     * is attached to scrollView below.
     */
    private ScrollListener scrollListener = new IssueScrollListener(this);

    public IssueView(Context context, UndoRedoListener undoRedo, View.OnClickListener titleClickListener,
                     View.OnClickListener commentsClickListener) {
        super(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(params);

        SplashView splashView = new SplashView(getContext());
        LinearLayout.LayoutParams splashParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        splashView.setLayoutParams(splashParams);
        // Id 43 is how setHeaderTitle finds this header again.
        splashView.setId(43);
        addView(splashView);

        scrollFrame = new FrameLayout(getContext());

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 gives the scroll area all the height left under the header.
        scrollParams.weight = 1;
        scrollFrame.setLayoutParams(scrollParams);

        addView(scrollFrame);

        scrollView = new ScrollDetectView(getContext());
        scrollView.setFillViewport(true);

        LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollViewLayoutParams);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setScrollListener(scrollListener);

        // The scroll view is added first, so the resting child count of 1 that the send-button
        // checks expect holds from the start.
        scrollFrame.addView(scrollView);

        scrollView.setFillViewport(true);

        contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Every section goes into contentLayout, the scroll view's single child.
        scrollView.addView(contentLayout);

        LinearLayout titlelayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlelayout.setLayoutParams(titleLayoutParams);
        titlelayout.setBackgroundColor(ResourceUtils.getBackgroundColor());
        titlelayout.setOrientation(LinearLayout.VERTICAL);
        int pad = toPixels(20);
        titlelayout.setPadding(toPixels(5), pad, toPixels(5), pad);

        FrameLayout headerFrame = new FrameLayout(getContext());
        headerFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParam.gravity = Gravity.LEFT;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(frameParam);
        headerFrame.addView(linearLayout);

        TextView detailsView = new TextView(getContext());
        detailsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        detailsView.setTextColor(Color.rgb(204, 204, 204));
        detailsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        detailsView.setIncludeFontPadding(false);
        // Ids 1 to 4 on the header views are the keys used by setTitleText, setDescriptionText,
        // setVersionText and setIcon.
        detailsView.setId(1);

        TextView nameView = new TextView(getContext());
        nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nameView.setIncludeFontPadding(false);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setId(2);

        linearLayout.addView(detailsView);
        linearLayout.addView(nameView);

        ImageView testImage = new ImageView(getContext());

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(toPixels(40), toPixels(40));
        imageParams.gravity = Gravity.RIGHT;
        testImage.setId(4);
        testImage.setLayoutParams(imageParams);
        // The 40dp image sits at the right of headerFrame, stacked over the full-width text
        // column.
        headerFrame.addView(testImage);
        titlelayout.addView(headerFrame);

        TextView sdkVersionView = new TextView(getContext());
        sdkVersionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        sdkVersionView.setTextColor(Color.rgb(34, 144, 195));
        sdkVersionView.setId(3);
        sdkVersionView.setIncludeFontPadding(false);
        sdkVersionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        linearLayout.addView(sdkVersionView);
        contentLayout.addView(titlelayout);

        detached = true;
        int pt = toPixels(10);

        LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attachedBanner = new FrameLayout(getContext());
        attachedBanner.setLayoutParams(attachParams);
        attachedBanner.setBackgroundColor(Color.rgb(217, 237, 246));
        attachedBanner.setPadding(0, pt, 0, pt);
        // Stays hidden until showAttachedNote fills in the test name and makes it visible.
        attachedBanner.setVisibility(GONE);

        LinearLayout topLayout = new LinearLayout(getContext());
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachedBanner.addView(topLayout);
        contentLayout.addView(attachedBanner);

        ImageView attachImage = new ImageView(getContext());
        LinearLayout.LayoutParams attachImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        attachImageParams.setMargins(pt, 0, pt, pt);
        attachImage.setLayoutParams(attachImageParams);
        attachImage.setImageBitmap(ResourceUtils.getAttachmentIcon(getContext()));
        topLayout.addView(attachImage);

        LinearLayout attachButtonsLayout = new LinearLayout(getContext());
        attachButtonsLayout.setOrientation(LinearLayout.VERTICAL);
        attachButtonsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        topLayout.addView(attachButtonsLayout);
        attachedLabel = createLabel("Issue is attached to test:");
        attachedLabel.setTextColor(Color.BLACK);
        attachButtonsLayout.addView(attachedLabel);

        issueNameLabel = createLabel("");
        issueNameLabel.setTextColor(Color.rgb(26, 149, 208));
        int param = toPixels(7);
        issueNameLabel.setPadding(0, 0, 0, param);
        attachButtonsLayout.addView(issueNameLabel);

        // The Detach button is 90dp wide and placed at the right edge of the banner, over
        // topLayout, which spans the full width.
        FrameLayout.LayoutParams detachParams = new FrameLayout.LayoutParams(toPixels(90), FrameLayout.LayoutParams.WRAP_CONTENT);
        detachParams.rightMargin = pt;

        Button detachButton = new Button(getContext());
        detachParams.gravity = Gravity.RIGHT;
        detachButton.setLayoutParams(detachParams);
        detachButton.setText("Detach");
        detachButton.setPadding(param, toPixels(5), param, toPixels(5));
        detachButton.setTextColor(Color.WHITE);

        DiagonalButtonDrawable drawable = new DiagonalButtonDrawable(Color.rgb(102, 102, 102), Color.rgb(85, 85, 85));
        drawable.setLineColor(Color.rgb(186, 186, 186));
        ViewBackgroundCompat.getInstance().setBackground(detachButton, drawable);
        // This view handles the click itself, and onClick casts the clicked view to Button.
        detachButton.setOnClickListener(this);
        attachedBanner.addView(detachButton);

        sendFrame = new FrameLayout(getContext());
        sendFrame.setBackgroundColor(Color.rgb(34, 144, 195));
        // The frame wraps its content at first. IssueScrollListener later fixes its height to the
        // button's height before taking the button out.
        sendFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        DiagonalButtonDrawable sendBackground = new DiagonalButtonDrawable(Color.rgb(34, 144, 195), Color.rgb(11, 104, 147));

        Button btn = new Button(getContext());
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPixels(63)));
        btn.setId(5);
        btn.setText("Send");
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        ViewBackgroundCompat.getInstance().setBackground(btn, sendBackground);
        btn.setTextColor(Color.WHITE);
        btn.setGravity(Gravity.CENTER);

        this.sendButton = btn;
        // sendFrame comes right after the banner and above the summary, description and picker.
        // Scrolling past it is what triggers the overlay move.
        contentLayout.addView(sendFrame);
        sendFrame.addView(btn);

        this.attachmentsView = new SummaryView(getContext());
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryParams.leftMargin = toPixels(5);
        summaryParams.rightMargin = toPixels(5);
        this.attachmentsView.setPadding(0, toPixels(5), 0, toPixels(10));
        this.attachmentsView.setLayoutParams(summaryParams);
        // Clicks on the summary and the description go to the two listeners passed in by the
        // caller.
        this.attachmentsView.setOnClickListener(titleClickListener);
        contentLayout.addView(this.attachmentsView);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = toPixels(5);
        descParams.rightMargin = toPixels(5);
        this.commentsView = new DescriptionView(getContext());
        this.commentsView.setLayoutParams(descParams);
        this.commentsView.setOnClickListener(commentsClickListener);
        this.commentsView.setPadding(0, 0, 0, toPixels(10));
        contentLayout.addView(this.commentsView);

        // undoRedo is used only by the attachment picker.
        this.screenshotsView = new AttachmentPicker(getContext(), undoRedo);
        this.screenshotsView.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams screenshotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        screenshotLayoutParams.leftMargin = toPixels(5);
        screenshotLayoutParams.rightMargin = toPixels(5);
        this.screenshotsView.setLayoutParams(screenshotLayoutParams);
        this.screenshotsView.setPadding(0, 0, 0, toPixels(10));
        contentLayout.addView(this.screenshotsView);
    }

    @Override
    public void onClick(View v) {
        // Each click flips the flag and rewrites the button and label to match. True shows Detach
        // with the attached text, and false shows Attach with the detached text. The first click
        // turns true into false and shows Attach.
        detached = !detached;
        Button btn = (Button) v;

        if (detached) {
            btn.setText("Detach");
            attachedLabel.setText("Issue is attached to test:");
        } else {
            btn.setText("Attach");
            attachedLabel.setText("Issue is detached from test:");
        }
    }

    private TextView createLabel(String value) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(params);
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setEms(16);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setPadding(0, 0, toPixels(15), 0);
        return textView;
    }

    /**
     * Writes to the child with id 11 inside attachmentsView. If findViewById finds no such child
     * it returns null, and setText then throws.
     */
    public final void setIssueTitle(String value) {
        TextView textView = (TextView) attachmentsView.findViewById(11);
        textView.setText(value);
    }

    /**
     * Reads back the same id-11 child, cast to EllipsizeTextView, through getFullText instead of
     * getText.
     */
    public final String getIssueTitle() {
        EllipsizeTextView textView = (EllipsizeTextView) attachmentsView.findViewById(11);
        return textView.getFullText();
    }

    /**
     * Writes go through setDescription, while getComments reads getFullText from the child with id
     * 42, so both depend on DescriptionView having that child.
     */
    public final void setComments(String value) {
        commentsView.setDescription(value);
    }

    public final String getComments() {
        EllipsizeTextView ellipsizeTextView = (EllipsizeTextView) commentsView.findViewById(42);
        return ellipsizeTextView.getFullText();
    }

    /**
     * Passes the adapter to the attachment list, casting it to BaseAdapter on the way.
     */
    public final void setAdapter(com.c.a.o baseAdapter) {
        SnapScrollView listView = screenshotsView.getAttachmentList();
        listView.setAdapter((BaseAdapter) baseAdapter);
    }

    /**
     * Each section's y value comes from that view's own size or bounds method. Any other section
     * value returns without scrolling.
     */
    void scrollToSection(IssueSection section) {
        int y;
        switch (section) {
            case Details:
                y = attachmentsView.getLayoutSize().y;
                break;
            case Description:
                y = commentsView.getBounds().y;
                break;
            case Attachments:
                y = screenshotsView.getSize().y;
                break;
            default:
                return;
        }
        scrollView.scrollTo(0, y);
    }

    /**
     * Each call adds a new IssueLayoutListener, and each one removes itself after its first layout
     * callback.
     */
    public final void registerLayoutListener() {
        ViewTreeObserver observer = screenshotsView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new IssueLayoutListener(this));
    }

    public final void setHeaderTitle(String title) {
        SplashView splashView = (SplashView) findViewById(43);
        splashView.loadImage(title);
    }

    /**
     * Writes to the small grey line, id 1, at the top of the header column.
     */
    public final void setTitleText(String name) {
        TextView textView = (TextView) findViewById(1);
        textView.setText(name);
    }

    /**
     * Writes to the bold 18sp line, id 2, below it.
     */
    public final void setDescriptionText(String text) {
        TextView textView = (TextView) findViewById(2);
        textView.setText(text);
    }

    /**
     * Writes to the blue line, id 3, added after those two.
     */
    public final void setVersionText(String version) {
        TextView textView = (TextView) findViewById(3);
        textView.setText(version);
    }

    /**
     * Sets the 40dp image, id 4, at the right of the header.
     */
    public final void setIcon(Drawable drawable) {
        ImageView imageView = (ImageView) findViewById(4);
        imageView.setImageDrawable(drawable);
    }

    /**
     * The spinners with ids 12 and 13 live inside attachmentsView, and configureSpinner sets both
     * up the same way.
     */
    public final void setFirstSpinner(List adapter, AdapterView.OnItemSelectedListener listener, int selection) {
        configureSpinner((Spinner) attachmentsView.findViewById(12), adapter, listener, selection);
    }

    public final void setSecondSpinner(List adapter, AdapterView.OnItemSelectedListener listener, int selection) {
        configureSpinner((Spinner) attachmentsView.findViewById(13), adapter, listener, selection);
    }

    private void configureSpinner(Spinner spinner, List items, AdapterView.OnItemSelectedListener listener,
                                  int selection) {
        // The listener is attached before the adapter and selection are set, so the selection
        // applied below can also reach it.
        spinner.setOnItemSelectedListener(listener);

        // Wraps the raw item list in the platform's simple spinner layouts for both the closed and
        // the drop-down view.
        TextSpinnerAdapter adapter = new TextSpinnerAdapter(this.getContext(),
                android.R.layout.simple_spinner_item, items);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    /**
     * Every size in this view is given in dp and turned into pixels here through ResourceUtils.
     */
    private int toPixels(int dp) {
        return ResourceUtils.dpToPx(dp, getContext());
    }

    public final boolean isDetached() {
        return detached;
    }

    /**
     * Only makes the banner visible. Nothing here hides it again, so later calls only change the
     * name.
     */
    public final void showAttachedNote(String testName) {
        issueNameLabel.setText(testName);
        attachedBanner.setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The listener goes on sendButton itself, so it works whichever frame holds the button at the
     * time.
     */
    public final void setSendClickListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public final void refreshComments() {
        commentsView.resetEditState();
    }
}
