package com.tg.cxzk.alarmsystem.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for NewAlarmInfo.
 */
final class NewAlarmInfoCreator implements Parcelable.Creator {

    /**
     * Reconstruct a NewAlarmInfo from the Parcel.
     */
    public NewAlarmInfo readAlarmInfo(Parcel p) {
        // Relies on NewAlarmInfo's Parcel constructor reading fields in the same order they were
        // written.
        return new NewAlarmInfo(p);
    }

    /**
     * Create a new array of NewAlarmInfo.
     */
    public NewAlarmInfo[] newAlarmInfoArray(int size) {
        return new NewAlarmInfo[size];
    }

    /**
     * Reconstruct NewAlarmInfo from the Parcel.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readAlarmInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newAlarmInfoArray(size);
    }
}
