// Stand-in for the cloud SDK's device entity (the SDK and its server can't be had here).
package com.taltalia.qvweb.publico.entity

class QvDevice(val id: String, val name: String?) {
    override fun toString() = "$name ($id)"
}
