/*
 * Preference that stores body weight as an integer count of grams, 77000 by default, and edits it
 * in the display unit from SettingsActivity. onBindDialogView converts the stored grams to that
 * unit, rounds to tenths and splits the result into whole and tenth spinner values. The picker
 * reports edits through onValuesChanged. On OK, onDialogClosed turns those two values back into
 * grams and stores them via setWeight. updateSummary shows the persisted grams with one decimal
 * and the unit label.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.DecimalPartFormatter;
import com.torrebex.android.pear.announce.WeightUnit;
import com.torrebex.android.pear.widgets.TwoSpinnerPicker;
import com.torrebex.android.pear.widgets.ValueSelectedListener;

public class WeightPickerDialogPreference extends DialogPreference
    implements ValueSelectedListener {
  private static final int DEFAULT_WEIGHT_GRAMS = 77000;
	private int wholePart;
	private int fractionPart;
  private TwoSpinnerPicker weightPicker;
  private String metricMessage;
  private String imperialMessage;
  private float weight;	

  public WeightPickerDialogPreference(Context context) {
    this(context, null);
  }

  public WeightPickerDialogPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Index 0 of the styled attributes holds the metric dialog message and index 1 the imperial
    // one. recycle runs in finally so the TypedArray is released even if reading fails.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(
        attrs, AttrIdArrays.ATTRS_QUINARY, 0, 0);
    try {
      metricMessage = attributes.getString(0);
      imperialMessage = attributes.getString(1);
    } finally {
      attributes.recycle();
    }
    setDialogLayoutResource(R.layout.preference_weight_picker_dialog);
    setPositiveButtonText(android.R.string.ok);
    setNegativeButtonText(android.R.string.cancel);
    setDialogIcon(null);
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    // Restoring reads the persisted grams, falling back to 77000. Otherwise defaultValue must be
    // an Integer, as onGetDefaultValue returns, or the cast throws ClassCastException.
    setWeight(
        restoreValue
        ? (float) getPersistedInt(DEFAULT_WEIGHT_GRAMS)
        : (Integer) defaultValue);
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getInteger(index, DEFAULT_WEIGHT_GRAMS);
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);
    if (positiveResult) {
      WeightUnit weightUnit = SettingsActivity.getWeightUnit(getContext());
      // The two spinners mean whole plus fraction/10 in the current unit, for example 77 and 5
      // mean 77.5. That value is converted to grams, with kilograms converting its two parts
      // separately.
      float newWeight = (float) (weightUnit == WeightUnit.KILOGRAMS
          ? weightUnit.toGrams(wholePart) + weightUnit.toGrams(fractionPart / 10.0)
          : weightUnit.toGrams((float) wholePart + (float) fractionPart / 10.0));
      // A change listener can veto the value, in which case nothing is stored.
      if (callChangeListener(newWeight)) {
        setWeight(newWeight);
      }
    }
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    if (SettingsActivity.isMetric(getContext())) {
      setDialogMessage(metricMessage);
    } else {
      setDialogMessage(imperialMessage);
    }
    ((TextView) view.findViewById(R.id.text_dialog_message))
        .setText(getDialogMessage());
    weightPicker = (TwoSpinnerPicker) view.findViewById(R.id.weightPicker);
    
    if (SettingsActivity.isMetric(getContext())) {
    	// Whole part ranges over 0–250 in metric and 0–500 otherwise. The fraction is always a
    	// single tenth digit, 0–9.
    	weightPicker.setRanges(0, 250, 0, 9);
    } else {
    	weightPicker.setRanges(0, 500, 0, 9);
    }
    weightPicker.setFormatters(null, new DecimalPartFormatter());
    // An unset weight of 0 falls back to 77000 grams, so the picker never opens at zero.
    float weight = this.weight == 0 ? DEFAULT_WEIGHT_GRAMS : this.weight;
    WeightUnit weightUnit = SettingsActivity.getWeightUnit(getContext());
    WeightUnit grams = WeightUnit.KILOGRAMS;
    double weightTemp = weightUnit.fromGrams(weight);
    // Rounded to the nearest tenth: 77.56 in the display unit gives a whole part of 77 and a
    // fraction of 6.
    long tenths = Math.round(weightTemp * 10);
    wholePart = (int) (tenths / 10);
    fractionPart = (int) (tenths % 10);
    weightPicker.setValues(wholePart, fractionPart, this);
  }

  @Override
	public final void onValuesChanged(int newWholePart, int newFractionPart) {
		this.wholePart = newWholePart;
		this.fractionPart = newFractionPart;
	}

  /**
   * Stores truncated whole grams, for example 77499.6 becomes 77499. It does nothing when the
   * value equals the current field, so repeating the same weight neither persists nor notifies.
   */
  private void setWeight(float newWeight) {
    if (newWeight != weight) {
      weight = newWeight;
      persistInt((int) newWeight);
      notifyChanged();
    }
  }

  public final void updateSummary() {
    WeightUnit weightUnit = SettingsActivity.getWeightUnit(getContext());
    // Falls back to 0 grams, not the 77000 default, when nothing has been persisted yet.
    setSummary(String.format(
        "%.1f %s", weightUnit.fromGrams(getPersistedInt(0)),
        weightUnit.getLabel(true)));
  }
}
