package com.taltalia.eye.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An alarm pushed for a device channel: its event (19, 38, 45 ... are calls), cloud type and state. */
public class AlarmMessageInfo implements Parcelable {
    private final int alarmEvent;
    private final int cloudType;
    private final int state;
    private final String devId;
    private final int channel;

    public AlarmMessageInfo(int alarmEvent, int cloudType, int state, String devId, int channel) {
        this.alarmEvent = alarmEvent;
        this.cloudType = cloudType;
        this.state = state;
        this.devId = devId;
        this.channel = channel;
    }

    public int getAlarmEvent() {
        return alarmEvent;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getState() {
        return state;
    }

    public String getDevId() {
        return devId;
    }

    public int getChannel() {
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alarmEvent);
        dest.writeInt(cloudType);
        dest.writeInt(state);
        dest.writeString(devId);
        dest.writeInt(channel);
    }

    public static final Creator<AlarmMessageInfo> CREATOR = new Creator<AlarmMessageInfo>() {
        @Override
        public AlarmMessageInfo createFromParcel(Parcel in) {
            return new AlarmMessageInfo(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public AlarmMessageInfo[] newArray(int size) {
            return new AlarmMessageInfo[size];
        }
    };
}
