/*
 * Persists a birth date as epoch milliseconds in a dialog preference and shows it in a DatePicker.
 * The starting value comes from storage or from the XML default, through onGetDefaultValue and
 * onSetInitialValue. onBindDialogView loads the stored millis into the picker, and onDialogClosed
 * turns the picked day back into millis and saves it through setBirthdateMillis. The owner has to
 * call updateSummary to show the saved date.
 */
package com.torrebex.android.pear;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torrebex.android.maccax.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A preference type that allows a user to choose a birth date
 */
public class BirthdateDialogPreference extends DialogPreference
{
    /**
     * Fixed once when the class is loaded, so the fallback is that moment, not the time each
     * dialog opens.
     */
    private static final long DEFAULT_BIRTHDATE_MILLIS = new Date().getTime();
    private long birthdateMillis;

    private DatePicker picker;

    public BirthdateDialogPreference(Context context)
    {
        this(context, null);
    }

    public BirthdateDialogPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setDialogLayoutResource(R.layout.preference_birthdate_dialog);

        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);

        setDialogIcon(null);
    }

    @Override
    protected void onBindDialogView(View v)
    {
        super.onBindDialogView(v);
        
        TextView msg = (TextView)v.findViewById(R.id.text_dialog_message);
        msg.setText(getDialogMessage());

        // The picker is kept so onDialogClosed can read it back, which means the dialog must have
        // been bound before it closes.
        picker = (DatePicker)v.findViewById(R.id.birthdate_picker);
        Date date = new Date(birthdateMillis);
        
        // Split into fields in the default time zone, the same zone onDialogClosed uses, so a
        // saved date reappears as the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        
        picker.updateDate(year, month, day);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
    {
        setBirthdateMillis(restoreValue ? getPersistedLong(DEFAULT_BIRTHDATE_MILLIS) : ((Number) defaultValue).longValue());
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index)
    {
        // Returns a Float; onSetInitialValue reads it through Number, so the boxed type doesn't
        // matter there.
        return a.getFloat(index, DEFAULT_BIRTHDATE_MILLIS);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);

        if (positiveResult)
        {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes every time field, so the result is local midnight of the picked day;
            // picking the stored date again gives equal millis and setBirthdateMillis skips
            // saving.
            calendar.clear();
            calendar.set(Calendar.YEAR, picker.getYear());
            calendar.set(Calendar.MONTH, picker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
            Date date = calendar.getTime();
            long newBirthdateMillis = date.getTime();
            
            // A listener that returns false vetoes the change, and nothing is stored.
            if (callChangeListener(newBirthdateMillis))
            {
            	setBirthdateMillis(newBirthdateMillis);
            }
        }
    }

    private void setBirthdateMillis(long newBirthdateMillis)
    {
        // Unchanged values are neither persisted nor notified.
        if (newBirthdateMillis != birthdateMillis)
        {
        	birthdateMillis = newBirthdateMillis;
            persistLong(birthdateMillis);
            notifyChanged();
        }
    }
    
    public final void updateSummary()
    {
        // Reads the persisted value rather than the field, and formats it in the user's locale
        // date style.
        Date date = new Date(getPersistedLong(DEFAULT_BIRTHDATE_MILLIS));
        
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(getContext());
        String dateString = dateFormat.format(date);
        setSummary(dateString);
    }
}
