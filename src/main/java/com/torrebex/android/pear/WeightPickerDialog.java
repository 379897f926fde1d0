/*
 * Shows a dialog with a two-spinner weight picker. The major range depends on the metric setting
 * and the minor range is always 0 to 9. The picked values reach the WeightChangeListener when OK
 * is pressed and again when the dialog stops. They are also saved to and restored from instance
 * state under the keys "major" and "minor".
 */
package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.DecimalPartFormatter;
import com.torrebex.android.pear.widgets.TwoSpinnerPicker;
import com.torrebex.android.pear.widgets.ValueSelectedListener;

public final class WeightPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, ValueSelectedListener {
	public WeightPickerDialog(Context parent, final WeightChangeListener listener, int major, int minor) {
		// Theme 0 lets AlertDialog choose its default theme.
		this(parent, 0, listener, major, minor);
	}

	private WeightPickerDialog(Context parent, int theme, final WeightChangeListener listener, int major, int minor) {
		super(parent, theme);
		// Only a positive button is added; its click and the dialog's onStop both go through
		// submitWeight.
		super.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), (OnClickListener)this);
		super.setIcon(0);
		this.listener = listener;
		Context context = getContext();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.weight_picker_dialog, null);
        setView(view);
        weightPicker = (TwoSpinnerPicker)view.findViewById(R.id.weightPicker);
        // Metric gives a major range of 0 to 250 and imperial gives 0 to 500. The minor range is 0
        // to 9 in both cases, and DecimalPartFormatter formats it.
        if (SettingsActivity.isMetric(getContext())) {
			weightPicker.setRanges(0, 250, 0, 9);
		} else {
        	weightPicker.setRanges(0, 500, 0, 9);
		}
		weightPicker.setFormatters(null, new DecimalPartFormatter());
		weightPicker.setValues(major, minor, this);
        setTitle(SettingsActivity.isMetric(parent) ? R.string.user_info_weight_message_kg : R.string.user_info_weight_message_lbs);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		submitWeight();
    }

  	@Override
  	public final void onValuesChanged(int value1, int value2) {
		// Each picker change is written back with setValues, and this dialog stays registered as
		// the listener.
		weightPicker.setValues(value1, value2, this);
	}

  	/**
  	 * Does nothing when no listener was given; otherwise it clears focus on the picker and then
  	 * reads both values.
  	 */
  	private void submitWeight() {
  		if (listener != null) {
			weightPicker.clearFocus();
			listener.onValuesChanged(weightPicker.getMajorValue(), weightPicker.getMinorValue());
		}
	}

   	@Override
   	protected final void onStop() {
   		// Because pressing OK also stops the dialog, the listener gets the same values twice: once
   		// from onClick and once here.
   		submitWeight();
   		super.onStop();
    }

	@Override
	public final Bundle onSaveInstanceState() {
		Bundle bundle = super.onSaveInstanceState();
		// These keys must match the ones read in onRestoreInstanceState.
		bundle.putInt("major", weightPicker.getMajorValue());
		bundle.putInt("minor", weightPicker.getMinorValue());
		return bundle;
  	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getInt returns 0 for a missing key, so a bundle without these entries resets the
		// picker to 0 and 0.
		int major = savedInstanceState.getInt("major");
		int minor = savedInstanceState.getInt("minor");
		weightPicker.setValues(major, minor, this);
	}

	private final TwoSpinnerPicker weightPicker;
	private final WeightChangeListener listener;
}
