// Stand-in for the cloud SDK's session state (the SDK and its server can't be had here).
package com.taltalia.openapi;

import com.taltalia.qvweb.publico.entity.QvUser;

public class QvVariates {
    static QvUser user;

    public static QvUser getUser() {
        return user;
    }
}
