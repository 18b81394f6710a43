/*
 * Carries an alarm push (event, cloud type, state, device id) between screens as a Parcelable.
 */
package com.taltalia.eye.push.entity

import android.os.Parcel
import android.os.Parcelable

class AlarmMessageInfo(val alarmEvent: Int, val cloudType: Int, val state: Int, val devId: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written in the same order createFromParcel reads the fields back. Changing one order without
     * the other would swap fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(alarmEvent)
        dest.writeInt(cloudType)
        dest.writeInt(state)
        dest.writeString(devId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlarmMessageInfo> {
            override fun createFromParcel(source: Parcel) =
                AlarmMessageInfo(source.readInt(), source.readInt(), source.readInt(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<AlarmMessageInfo>(size)
        }
    }
}
