// Stand-in for the cloud SDK's user entity (the SDK and its server can't be had here).
package com.taltalia.qvweb.publico.entity;

public class QvUser {
    private final String id;
    private final String nick;

    public QvUser(String id, String nick) {
        this.id = id;
        this.nick = nick;
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }
}
