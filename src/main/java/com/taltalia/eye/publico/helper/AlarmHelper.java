package com.taltalia.eye.publico.helper;

import com.taltalia.eye.push.entity.AlarmMessageInfo;

import java.util.HashSet;
import java.util.Set;

/** Keeps the calls that were accepted in this process. */
public class AlarmHelper {
    private static final AlarmHelper instance = new AlarmHelper();
    private final Set<String> acceptRecords = new HashSet<>();

    public static AlarmHelper getInstance() {
        return instance;
    }

    public void addAcceptRecord(AlarmMessageInfo info) {
        acceptRecords.add(key(info));
    }

    public boolean isAccepted(AlarmMessageInfo info) {
        return acceptRecords.contains(key(info));
    }

    private static String key(AlarmMessageInfo info) {
        return info.getDevId() + "/" + info.getChannel() + "/" + info.getAlarmEvent();
    }
}
