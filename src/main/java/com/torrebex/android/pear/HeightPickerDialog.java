package com.torrebex.android.pear;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.torrebex.android.maccax.R;
import com.torrebex.android.pear.announce.UnitFormatter;
import com.torrebex.android.pear.widgets.TwoSpinnerPicker;
import com.torrebex.android.pear.widgets.ValueSelectedListener;

/**
 * Dialog to prompt the user to select a height by selecting or scrolling
 * to the values.
 *
 */
public final class HeightPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, ValueSelectedListener
{
    /**
     * May be null, in which case selections are not reported.
     */
    private final HeightSelectionListener listener;
    private final TwoSpinnerPicker heightPicker;

    private HeightPickerDialog(Context context, int theme,
            HeightSelectionListener listener, int major, int minor) {
        super(context, 0);
        
        this.listener = listener;

        Context dialogContext = getContext();
        setButton(BUTTON_POSITIVE, dialogContext.getText(android.R.string.ok), this);
        setIcon(0);

        LayoutInflater inflater =
            (LayoutInflater) dialogContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.height_picker_dialog, null);
        setView(contentView);
 
        heightPicker = (TwoSpinnerPicker)contentView.findViewById(R.id.heightPicker);
        
        if (SettingsActivity.isMetric(getContext()))
        {
        	// Metric uses 0–5 m and 0–99 cm, imperial uses 0–15 feet and 0–11 inches. For example,
        	// 1 and 75 mean 1 m 75 cm, and 5 and 11 mean 5' 11".
        	heightPicker.setRanges(0, 5, 0, 99);
        }
        else
        {
        	heightPicker.setRanges(0, 15, 0, 11);
        }
        
        if (SettingsActivity.isMetric(getContext()))
        {
        	heightPicker.setFormatters(new UnitFormatter("m"), new UnitFormatter("cm"));
        }
        else
        {
        	heightPicker.setFormatters(new UnitFormatter("'"), new UnitFormatter("\""));
        }
        
        // Passing this routes picker changes back through onValuesChanged.
        heightPicker.setValues(major, minor, this);
        
        setTitle(R.string.user_info_height_message);
    }

    /**
     * @param context The context the dialog is to run in.
     * @param listener Notified of the selected height.
     * @param major The initial major value.
     * @param minor The initial minor value.
     */
    public HeightPickerDialog(Context context, HeightSelectionListener listener, int major, int minor)
    {
    	this(context, 0, listener, major, minor);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        notifyHeightSelected();
    }

	@Override
	public void onValuesChanged(int major, int minor) {
		heightPicker.setValues(major, minor, this);
	}
	
    /**
     * Notifies the listener, if there is one, that the height was selected.
     */
    private void notifyHeightSelected() {
        if (listener != null) {
        	heightPicker.clearFocus();
            listener.onHeightSelected(heightPicker.getMajorValue(), heightPicker.getMinorValue());
        }
    }

    /**
     * Notify the listener of the selected height when the dialog stops.
     */
    @Override
    protected void onStop() {
        notifyHeightSelected();
        super.onStop();
    }

    /**
     * Implement onSaveInstanceState to remember all of the state of the 
     * dialog that we don't otherwise remember.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("major", heightPicker.getMajorValue());
        state.putInt("minor", heightPicker.getMinorValue());
        return state;
    }

    /**
     * Implement onRestoreInstanceState to restore all of the state of the dialog
     * that was previously saved out.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key.
        int major = savedInstanceState.getInt("major");
        int minor = savedInstanceState.getInt("minor");
        heightPicker.setValues(major, minor, this);
    }
}
