/*
 * An ImageView that sets its scale type to MATRIX when it is built, so its image is placed by the
 * image matrix instead of being fitted automatically.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.ImageView;

public final class MatrixImageView extends ImageView {

	public MatrixImageView(Context context) {
		super(context);
		new Matrix();
		new Matrix();
		new PointF();
		new PointF();
		setScaleType(ScaleType.MATRIX);
	}

}
