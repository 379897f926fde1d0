/*
 * Declares a pair of callbacks that write an implementer's state into a Bundle and read it back.
 */
package com.torrebex.android.pear;

import android.os.Bundle;

public abstract interface BundleStateHandler {

	public abstract void saveState(final Bundle stateBundle);
	public abstract void restoreState(final Bundle stateBundle);
}
