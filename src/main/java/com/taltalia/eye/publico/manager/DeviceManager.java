package com.taltalia.eye.publico.manager;

import com.taltalia.qvweb.publico.entity.QvDevice;

import java.util.ArrayList;
import java.util.List;

/** The session's devices, and the shared devices waiting for acceptance. */
public class DeviceManager {
    private static final List<QvDevice> deviceList = new ArrayList<>();
    private static final List<QvDevice> waitAcceptShareDevList = new ArrayList<>();

    public static List<QvDevice> getDeviceList() {
        return deviceList;
    }

    public static void clearDeviceList() {
        deviceList.clear();
    }

    public static void addDeviceList(List<QvDevice> devices) {
        deviceList.addAll(devices);
    }

    public static List<QvDevice> getWaitAcceptShareDevList() {
        return waitAcceptShareDevList;
    }
}
