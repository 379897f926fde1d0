/*
 * Compound widget with two NumberPickers, major and minor, whose current values live in majorValue
 * and minorValue. Each range is set from four ATTRS_QUATERNARY attributes, each defaulting to
 * 0..100, and setRanges can change them later. User changes reach the fields through the shared
 * PickerValueListener, which also calls the ValueSelectedListener. setValues clamps and shows
 * values, then installs that listener. When the view is recreated, only this view's SavedState is
 * restored; it is clamped and pushed back into the pickers.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.AttrIdArrays;

/**
 * Widget that allows users to enter two numeric values.
 */
public class TwoSpinnerPicker extends FrameLayout {

	public static final String TAG = TwoSpinnerPicker.class.getSimpleName();

	/** Where the numbers are displayed. */
	final NumberPicker majorPicker, minorPicker;
	/**
	 * The text fields inside each platform NumberPicker; PickerValueListener checks them to hide
	 * the soft keyboard.
	 */
	final android.widget.EditText majorInput, minorInput;
	private int majorMin, majorMax, minorMin, minorMax;
	/**
	 * Package-visible so PickerValueListener can write them; both stay 0 until setValues, a
	 * restore or a user change sets them.
	 */
	int majorValue, minorValue;
	/**
	 * Null until setValues supplies one; PickerValueListener skips the call while it is null.
	 */
	ValueSelectedListener listener;

	/**
	 * Backs isEnabled, which returns this flag instead of the View state.
	 */
	private boolean enabled = true;

	public TwoSpinnerPicker(Context context) {
		this(context, null);
	}

	public TwoSpinnerPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TwoSpinnerPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		final int layoutId = R.layout.two_spinner_picker;

		// Read attributes
		final TypedArray a = context.obtainStyledAttributes(attrs, AttrIdArrays.ATTRS_QUATERNARY, defStyle, 0);
		// Indexes 0 to 3 are majorMin, majorMax, minorMin and minorMax; a missing attribute gives
		// 0 for a minimum and 100 for a maximum.
		this.majorMin = a.getInt(0, 0);
		this.majorMax = a.getInt(1, 100);
		this.minorMin = a.getInt(2, 0);
		this.minorMax = a.getInt(3, 100);
		a.recycle();

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(layoutId, this, true);

		final PickerValueListener pickerListener = new PickerValueListener(this);
		findViewById(R.id.pickers);

		// Platform id of the text field inside a NumberPicker, looked up by name at run time.
		int id = Resources.getSystem()
				.getIdentifier("numberpicker_input", "id", "android");

		majorPicker = (NumberPicker) findViewById(R.id.major);
		majorPicker.setMinValue(this.majorMin);
		majorPicker.setMaxValue(this.majorMax);
		// Steps every 200 ms while an increment or decrement control is held.
		majorPicker.setOnLongPressUpdateInterval(200);
		majorPicker.setOnValueChangedListener(pickerListener);
		View input = majorPicker.findViewById(id);
		majorInput = (android.widget.EditText) input;

		minorPicker = (NumberPicker) findViewById(R.id.minor);
		minorPicker.setMinValue(this.minorMin);
		minorPicker.setMaxValue(this.minorMax);
		minorPicker.setOnLongPressUpdateInterval(200);
		minorPicker.setOnValueChangedListener(pickerListener);
		input = minorPicker.findViewById(id);
		minorInput = (android.widget.EditText) input;
	}

	/**
	 * Enables or disables this widget and both of its pickers.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// An unchanged state returns at once; otherwise the container and both pickers switch
		// together.
		if (this.enabled == enabled)
			return;
		super.setEnabled(enabled);

		majorPicker.setEnabled(enabled);
		minorPicker.setEnabled(enabled);
		this.enabled = enabled;
	}

	/**
	 * Checks whether this widget is enabled.
	 */
	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Only this view fills the event, so the pickers' own text is not added; returning true
		// ends the dispatch.
		onPopulateAccessibilityEvent(event);
		return true;
	}

	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		super.onPopulateAccessibilityEvent(event);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(TwoSpinnerPicker.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(TwoSpinnerPicker.class.getName());
	}

	@Override
	protected void dispatchRestoreInstanceState(
			SparseArray<Parcelable> container) {
		// Thaws only this view's own state, so the child pickers get their values from
		// onRestoreInstanceState below, not from their own saved state.
		dispatchThawSelfOnly(container);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, majorValue, minorValue);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		// Assumes the parcel came from onSaveInstanceState above.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		// Clamping uses the current ranges: with 0..100, a saved 120 comes back as 100.
		setValuesClamped(ss.majorValue, ss.minorValue);
		updatePickers();
	}

	public final void setValues(int major, int minor, ValueSelectedListener l) {
		setValuesClamped(major, minor);
		updatePickers();
		// Replaces any earlier listener; it is first called on the next user change.
		listener = l;
	}

	/**
	 * Updates the bounds used for clamping and the pickers' limits; call it before setValues so
	 * new values are clamped to the new range.
	 */
	public final void setRanges(int majorMin, int majorMax, int minorMin,
			int minorMax) {
		this.majorMin = majorMin;
		this.majorMax = majorMax;
		this.minorMin = minorMin;
		this.minorMax = minorMax;
		majorPicker.setMinValue(majorMin);
		majorPicker.setMaxValue(majorMax);
		minorPicker.setMinValue(minorMin);
		minorPicker.setMaxValue(minorMax);
	}

	public final void setFormatters(NumberPicker.Formatter majorFormatter,
			NumberPicker.Formatter minorFormatter) {
		majorPicker.setFormatter(majorFormatter);
		minorPicker.setFormatter(minorFormatter);
	}

	/**
	 * Pins each value into its range: with 0..100, -5 gives 0, 150 gives 100 and 42 stays 42; if
	 * min exceeds max, the min branch wins.
	 */
	private void setValuesClamped(int major, int minor) {
		if (major < majorMin) {
			majorValue = majorMin;
		} else if (major > majorMax) {
			majorValue = majorMax;
		} else {
			majorValue = major;
		}

		if (minor < minorMin) {
			minorValue = minorMin;
		} else if (minor > minorMax) {
			minorValue = minorMax;
		} else {
			minorValue = minor;
		}
	}

	/**
	 * Writes only pickers that differ, so after a user change, when the picker already shows the
	 * new value, nothing is set.
	 */
	final void updatePickers() {
		if (majorPicker.getValue() != majorValue) {
			majorPicker.setValue(majorValue);
		}
		if (minorPicker.getValue() != minorValue) {
			minorPicker.setValue(minorValue);
		}
	}

	/**
	 * Gets the value displayed in the first picker.
	 */
	public final int getMajorValue() {
		return majorValue;
	}

	/**
	 * Gets the value displayed in the second picker.
	 */
	public final int getMinorValue() {
		return minorValue;
	}

	/**
	 * Used to save the value of pickers when the view is being hidden.
	 */
	static class SavedState extends BaseSavedState {
		/**
		 * Picker values kept next to the superclass state.
		 */
		final int majorValue, minorValue;

		private SavedState(Parcelable superState, int major, int minor) {
			super(superState);
			this.majorValue = major;
			this.minorValue = minor;
		}

		SavedState(Parcel in) {
			super(in);
			this.majorValue = in.readInt();
			this.minorValue = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order, major then minor, must match the reads in the Parcel constructor.
			super.writeToParcel(dest, flags);
			dest.writeInt(this.majorValue);
			dest.writeInt(this.minorValue);
		}

		/**
		 * Lets the framework rebuild a SavedState from a parcel.
		 */
		@SuppressWarnings("all")
		// suppress unused and hiding
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}

}
