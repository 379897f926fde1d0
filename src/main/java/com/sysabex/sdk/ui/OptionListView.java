/*
 * A list preset with two options shown through OptionAdapter: Continue (code 1) first, then Cancel
 * (code 0).
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class OptionListView extends ListView {

    public OptionListView(Context context) {
        super(context);
        List<OptionItem> optionItems = new ArrayList<OptionItem>();
        // The order sets list positions: position 0 is Continue and position 1 is Cancel.
        optionItems.add(new OptionItem(this, 1));
        optionItems.add(new OptionItem(this, 0));
        this.setAdapter(new OptionAdapter(this, this.getContext(), optionItems));
    }
}
