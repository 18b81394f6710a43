/*
 * Plain mutable holder for the user's fields; they default to null or 0.
 */
package com.taltalia.eye.publico.entity

class User {
    var id: String? = null
    var account: String? = null
    var nickName: String? = null
    var authCode: String? = null
    var type = 0
}
