// Stand-in for the cloud SDK's session state (the SDK and its server can't be had here).
package com.taltalia.openapi

import com.taltalia.qvweb.publico.entity.QvUser

object QvVariates {
    @JvmStatic
    var user: QvUser? = null
        internal set
}
