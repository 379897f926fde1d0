/*
 * Holds every tool's replayable entries and the ones that were undone.
 */
package com.sysabex.sdk.screenshot.draw;

import java.util.ArrayList;

public final class StrokeHistory {
	protected static ArrayList undoStack = new ArrayList();
	protected static ArrayList redoStack = new ArrayList();
}
