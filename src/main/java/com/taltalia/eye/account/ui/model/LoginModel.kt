/*
 * Read-only login defaults. Account and password read a fresh AppInfo on every access and turn
 * null into an empty string.
 */
package com.taltalia.eye.account.ui.model

import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.util.SpUtil

class LoginModel {
    val account: String
        get() = AppInfo.getInstance().account.orEmpty()

    val password: String
        get() = AppInfo.getInstance().password.orEmpty()

    val rememberPwd: Boolean
        get() = SpUtil.getInstance().rememberPwd
}
