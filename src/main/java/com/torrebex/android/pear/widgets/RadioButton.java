/*
 * RadioButton that loads its typeface from the app's fonts assets, reading the file name at index
 * 0 of ATTRS_SECONDARY.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrebex.android.pear.AttrIdArrays;

public class RadioButton extends android.widget.RadioButton {
	
	private static String fontDirectory = "fonts";

	/**
	 * No attribute set here, so the default typeface is kept.
	 */
	public RadioButton(Context context) {
		super(context);
	}

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public RadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIdArrays.ATTRS_SECONDARY);
		String typefaceAssetPath = a.getString(0);

		// Recycled once the single value has been read.
		a.recycle();

		try {
			// A missing attribute yields fonts/null; any RuntimeException while loading leaves the
			// typeface unchanged.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					String.format("%s/%s", fontDirectory, typefaceAssetPath));
			setTypeface(typeface);
		} catch (RuntimeException e) {

		}
	}
}
