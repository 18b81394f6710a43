/*
 * Process-wide session state: login success, auth mode and user are kept in static fields shared
 * by every screen.
 */
package com.taltalia.eye.publico.common

import com.taltalia.eye.publico.entity.User

object AppVariate {
    @JvmField
    var isInStart = false

    @JvmField
    var isPadMode = false

    @JvmField
    var IS_SUPPORT_LOGIN_AGAIN = false

    private var loginSuccess = false
    /**
     * Mode 1 means no-login mode; every other value, including the default 0, does not.
     */
    private var authMode = 0

    @JvmStatic
    var user: User? = null

    @JvmStatic
    fun isLoginSuccess() = loginSuccess

    @JvmStatic
    fun setIsLoginSuccess(success: Boolean) {
        loginSuccess = success
    }

    @JvmStatic
    fun isNoLoginMode() = authMode == 1

    @JvmStatic
    fun setAuthMode(mode: Int) {
        authMode = mode
    }
}
