/*
 * Callbacks for saving and restoring state through an Android Bundle.
 */
package com.torrebex.android.pear;

import android.os.Bundle;

public interface InstanceStateListener {

	public void saveState(Bundle bundle);

	public void restoreState(Bundle bundle);

}
