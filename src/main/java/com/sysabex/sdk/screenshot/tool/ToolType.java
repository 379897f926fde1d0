package com.sysabex.sdk.screenshot.tool;

/**
 * The annotation tool a toolbar button picks.
 */
public enum ToolType {
    Line, Text, Crop, Arrow
}
