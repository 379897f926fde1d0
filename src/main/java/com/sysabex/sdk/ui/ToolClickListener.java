/*
 * On click, creates a fresh draw tool for the chosen ToolType, hands it to the toolbar's listener,
 * and then toggles the toolbar's slide. Nothing happens while no listener is set.
 */
package com.sysabex.sdk.ui;

import android.view.View;
import com.sysabex.sdk.screenshot.tool.ToolType;
import com.sysabex.sdk.screenshot.draw.PathTool;
import com.sysabex.sdk.screenshot.draw.PenTool;
import com.sysabex.sdk.screenshot.draw.RegionTool;
import com.sysabex.sdk.screenshot.draw.TextTool;

final class ToolClickListener implements View.OnClickListener {
    private AnnotationToolbar _page;
    private final ToolType _tool;

    ToolClickListener(AnnotationToolbar page, ToolType tool) {
        _page = page;
        _tool = tool;
    }

    public final void onClick(View view) {
        if (_page.colorListener != null) {
            // Line gives PathTool, Text gives TextTool, Crop gives RegionTool and Arrow gives
            // PenTool; any other type adds nothing but still toggles the slide.
            switch (_tool) {
                case Line:
                    _page.colorListener.onItemAdded(new PathTool());
                    break;
                case Text:
                    _page.colorListener.onItemAdded(new TextTool());
                    break;
                case Crop:
                    _page.colorListener.onItemAdded(new RegionTool());
                    break;
                case Arrow:
                    _page.colorListener.onItemAdded(new PenTool());
                    break;

            }

            _page.toggleSlide();
        }
    }
}
