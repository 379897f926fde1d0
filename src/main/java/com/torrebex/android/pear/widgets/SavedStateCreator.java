/*
 * Parcelable creator that rebuilds TwoSpinnerPicker.SavedState from a parcel and sizes arrays of
 * it; it is installed as SavedState.CREATOR.
 */
package com.torrebex.android.pear.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrebex.android.pear.widgets.TwoSpinnerPicker.SavedState;

final class SavedStateCreator implements
	Parcelable.Creator<TwoSpinnerPicker.SavedState> {

@Override
public final SavedState createFromParcel(Parcel in) {
	return new SavedState(in);
}

@Override
public final SavedState[] newArray(int size) {
	return new SavedState[size];
}
}
