/*
 * Value-change listener shared by both NumberPickers of a TwoSpinnerPicker. It hides an open soft
 * keyboard and writes the new value into the matching field. It then resyncs the pickers, sends a
 * selection event for accessibility, and passes both values to the listener when one is set.
 */
package com.torrebex.android.pear.widgets;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

final class PickerValueListener implements
		NumberPicker.OnValueChangeListener {

	private TwoSpinnerPicker picker;

	PickerValueListener(TwoSpinnerPicker gauge) {
		super();
		picker = gauge;
	}

	/**
	 * The picker parameter hides the field: it is the NumberPicker that changed, while this.picker
	 * is the owning widget.
	 */
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		InputMethodManager imm = (InputMethodManager) this.picker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null){
			if (imm.isActive(this.picker.minorInput)){
				this.picker.minorInput.clearFocus();
				imm.hideSoftInputFromWindow(this.picker.getWindowToken(), 0);
			}
			else if (imm.isActive(this.picker.majorInput)){
				this.picker.majorInput.clearFocus();
				imm.hideSoftInputFromWindow(this.picker.getWindowToken(), 0);
			}
		}
		
		if (picker == this.picker.majorPicker) {
			if (oldVal != newVal) {
				this.picker.majorValue = newVal;
			}
		} else if (picker == this.picker.minorPicker) {
			if (oldVal != newVal) {
				this.picker.minorValue = newVal;
			}
		} else {
			// Only the widget's own two pickers are accepted.
			throw new IllegalArgumentException();
		}

		this.picker.updatePickers();
		this.picker.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
		if (this.picker.listener != null){
			this.picker.listener.onValuesChanged(this.picker.majorValue, this.picker.minorValue);
		}
	}
}
