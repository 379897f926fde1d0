/*
 * Stores the user's height in meters as a persisted float preference and edits it in a dialog with
 * a two-spinner picker. When the dialog opens, the stored height is split into two whole numbers,
 * either meters and centimeters or feet and inches, and handed to the picker. The picker reports
 * each spin back through onValuesChanged into the feet and inches fields. On OK, those two fields
 * are recombined into meters, offered to the change listener, and persisted only if accepted and
 * different. updateSummary formats the persisted value for the preference row.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.LengthUnit;
import com.torrebex.android.pear.announce.UnitFormatter;
import com.torrebex.android.pear.widgets.TwoSpinnerPicker;
import com.torrebex.android.pear.widgets.ValueSelectedListener;

public class HeightPickerDialogPreference extends DialogPreference implements
        ValueSelectedListener {

    /**
     * Fallback height in meters, used when nothing is persisted, when the XML gives no default and
     * when the field is still 0.
     */
    private static float defaultHeight = 1.77f;  // m

    private TwoSpinnerPicker heightPicker;
    /**
     * When the height unit is meters, these hold whole meters and centimeters rather than feet and
     * inches.
     */
    private int feet, inches;
    /**
     * Last value applied through setHeight; it stays 0 until onSetInitialValue runs.
     */
    private float height;

    public HeightPickerDialogPreference(Context context) {
        this(context, null);
    }

    public HeightPickerDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDialogLayoutResource(R.layout.preference_height_picker_dialog);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);

        setDialogIcon(null);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        TextView dialogMessage = (TextView) view
                .findViewById(R.id.text_dialog_message);
        dialogMessage.setText(getDialogMessage());

        heightPicker = (TwoSpinnerPicker) view.findViewById(R.id.heightPicker);

        // The ranges bound the input: metric allows up to 5 m 99 cm, imperial up to 15 ft 11 in.
        if (SettingsActivity.isMetric(getContext())) {
            heightPicker.setRanges(0, 5, 0, 99);
        } else {
            heightPicker.setRanges(0, 15, 0, 11);
        }

        if (SettingsActivity.isMetric(getContext())) {
            heightPicker.setFormatters(new UnitFormatter("m"),
                    new UnitFormatter("cm")
            );
        } else {
            heightPicker.setFormatters(new UnitFormatter("'"),
                    new UnitFormatter("\"")
            );
        }

        float height = this.height;

        // A height that was never set opens the picker at the default rather than at zero.
        if (height == 0)
            height = defaultHeight;

        LengthUnit unit = SettingsActivity.getHeightUnit(getContext());
        if (unit == LengthUnit.METERS) {
            int centimeters = Math.round(height * 100);
            feet = centimeters / 100;
            // Rounds to the nearest centimeter. For example, 1.5 m gives 1 and 50.
            inches = centimeters % 100;
        } else {
            // The converted value is treated as inches. Adding 0.5 before truncating rounds to the
            // nearest inch, so 69.7 becomes 70.2, which gives 5 feet and 10 inches.
            double value = unit.fromMeters(height) + 0.5;
            feet = (int) (value / 12);
            inches = (int) (value - 12 * feet);
        }

        // Passing this as the listener routes later spins to onValuesChanged; if the user never
        // spins, the values computed above are what OK saves.
        heightPicker.setValues(feet, inches, this);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue,
            Object defaultValue) {
        float value;
        // A persisted value wins; otherwise the default from onGetDefaultValue is used, and
        // setHeight then persists it.
        if (restorePersistedValue) {
            value = getPersistedFloat(defaultHeight);
        } else {
            value = (Float) defaultValue;
        }

        setHeight(value);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getFloat(index, defaultHeight);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        if (positiveResult) {
            float height;

            LengthUnit unit = SettingsActivity.getHeightUnit(getContext());
            if (unit == LengthUnit.METERS) {
                // Reverses the split done when the dialog opened: 1 and 77 give 1.77 m, while
                // imperial 5 and 10 give 70 inches before conversion.
                height = (float) (feet + inches / 100.0);
            } else {
                height = (float) unit.toMeters(feet * 12 + inches);
            }

            // A listener that returns false vetoes the change, and nothing is stored.
            if (callChangeListener(height)) {
                setHeight(height);
            }
        }
    }

    private void setHeight(float height) {
        // Exact float comparison: saving the same value skips persisting and notifying.
        if (height != this.height) {
            this.height = height;
            persistFloat(height);
            notifyChanged();
        }
    }

    @Override
    public final void onValuesChanged(int mFeet, int mInches) {
        this.feet = mFeet;
        this.inches = mInches;
    }

    public final void updateSummary() {

        // Reads the persisted value, not the field, so the summary shows what is stored. Metric
        // shows two decimals; imperial rounds as in onBindDialogView, giving a form such as
        // 5'-10".
        float height = getPersistedFloat(defaultHeight);

        String summary;

        if (SettingsActivity.isMetric(getContext())) {
            summary = String.format("%.2f m", height);
        } else {
            double value = LengthUnit.INCHES.fromMeters(height) + 0.5;
            int hFeet = (int) (value / 12);
            int hInches = (int) (value - 12 * hFeet);
            summary = String.format("%d'-%d\"", hFeet, hInches);
        }

        setSummary(summary);
    }
}
