/*
 * A vertical panel on the platform's dark background. It has a top bar with a title and a Back
 * button, and a ListView filling the rest. No text, listeners or adapter are set here apart from
 * the Back label, so callers fill in and wire up the children after construction.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.prefs.ResourceUtils;

/**
 * Callers look up its title, Back button and list by the ids 19, 20 and 21.
 */
public final class ListPanel extends LinearLayout {

    public ListPanel(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        // Uses FrameLayout params that fill the parent in both directions.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundResource(android.R.color.background_dark);
        LinearLayout bar = new LinearLayout(this.getContext());
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bar.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(bar);
        TextView title = new TextView(this.getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the title all the width the fixed 58dp Back button leaves, which pushes
        // the button to the right end of the bar.
        titleParams.weight = 1.0f;
        title.setLayoutParams(titleParams);
        title.setTextColor(Color.WHITE);
        // The title has a 2dp left padding and white text.
        title.setPadding(this.dp(2), 0, 0, 0);
        title.setId(19);
        bar.addView(title);
        Button back = new Button(this.getContext());
        // Back is 58dp wide with 14dp text.
        back.setLayoutParams(new LinearLayout.LayoutParams(this.dp(58), LinearLayout.LayoutParams.WRAP_CONTENT));
        back.setId(20);
        back.setText("Back");
        back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        bar.addView(back);
        ListView listView = new ListView(this.getContext());
        // The list is added after the bar and fills the height the bar leaves.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setId(21);
        this.addView(listView);
    }

    private int dp(int i) {
        return ResourceUtils.dpToPx(i, this.getContext());
    }
}
