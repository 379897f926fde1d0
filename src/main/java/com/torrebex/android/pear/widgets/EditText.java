/*
 * EditText that loads its typeface from the app's fonts assets, reading the file name at index 0
 * of ATTRS_TERTIARY.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrebex.android.pear.AttrIdArrays;

public class EditText extends android.widget.EditText {
	
	private static String fontDirectory = "fonts";

	/**
	 * Without an attribute set, no custom font is applied.
	 */
	public EditText(Context context) {
		super(context);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {
		//Use the same set of attributes as Text View
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIdArrays.ATTRS_TERTIARY);
		String typefaceAssetPath = a.getString(0);

		// The string has already been read, so the array can go back to the pool.
		a.recycle();

		try {
			// A null attribute value gives the path fonts/null; any RuntimeException from loading
			// keeps the existing typeface.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					String.format("%s/%s", fontDirectory, typefaceAssetPath));
			setTypeface(typeface);
		} catch (RuntimeException e) {

		}
	}
}
