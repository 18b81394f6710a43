// Stand-in for the cloud SDK's device entity (the SDK and its server can't be had here).
package com.taltalia.qvweb.publico.entity;

public class QvDevice {
    private final String id;
    private final String name;

    public QvDevice(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " (" + id + ")";
    }
}
