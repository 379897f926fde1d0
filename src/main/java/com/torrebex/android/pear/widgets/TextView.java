/*
 * TextView that loads its typeface from the app's fonts assets, reading the file name at index 0
 * of ATTRS_TERTIARY.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrebex.android.pear.AttrIdArrays;

public class TextView extends android.widget.TextView {

	private static String fontDirectory = "fonts";

	/**
	 * Built without attributes, so no custom font is set.
	 */
	public TextView(Context context) {
		super(context);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIdArrays.ATTRS_TERTIARY);
		String typefaceAssetPath = a.getString(0);

		// The array is returned to the pool after its only read.
		a.recycle();

		try {
			// A null value becomes the path fonts/null; any RuntimeException from loading keeps
			// the current typeface.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					String.format("%s/%s", fontDirectory, typefaceAssetPath));
			setTypeface(typeface);
		} catch (RuntimeException e) {

		}
	}
}
