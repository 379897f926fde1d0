/*
 * Final class whose static initializer creates two empty lists when the class loads.
 */
package com.sysabex.sdk.screenshot;

import java.util.ArrayList;

public final class ShapeRegistry {

	static {
		new ArrayList();
		new ArrayList();
	}

}
