// Stand-in for the cloud SDK's user entity (the SDK and its server can't be had here).
package com.taltalia.qvweb.publico.entity

class QvUser(val id: String, val nick: String)
