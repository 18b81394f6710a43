package com.taltalia.eye.publico.event;

/** Posted when alarm pushes are turned on or off. */
public class AlarmPushEvent {
    private final boolean isOpen;

    public AlarmPushEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
