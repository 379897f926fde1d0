/*
 * Button that loads its typeface from the app's fonts asset folder, taking the file name from
 * index 0 of the ATTRS_PRIMARY attributes.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.AttrIdArrays;

public class Button extends android.widget.Button {
	
	private static String fontDirectory = "fonts";
	public static int fontsMapStringId = R.string.FONTS_MAP;

	/**
	 * No attribute set is passed here, so the platform typeface stays.
	 */
	public Button(Context context) {
		super(context);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context, attrs);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context, attrs);
	}

	private void applyCustomFont(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIdArrays.ATTRS_PRIMARY);
		String typefaceAssetPath = a.getString(0);

		// Recycled right after the only read, which returns the array to the pool.
		a.recycle();

		try {
			// With no attribute value the path becomes fonts/null; any RuntimeException from
			// loading leaves the current typeface in place.
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("%s/%s", fontDirectory, typefaceAssetPath));
			setTypeface(typeface);
		} catch (RuntimeException e) {

		}
	}
}
