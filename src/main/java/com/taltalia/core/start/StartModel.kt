/*
 * Read-only start-up settings. Each access calls getInstance again, so the model itself keeps
 * nothing.
 */
package com.taltalia.core.start

import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.util.SpUtil

class StartModel {
    val protectPwd get() = SpUtil.getInstance().protectPwd
    val isAutoLogin get() = SpUtil.getInstance().autoLogin
    val account get() = AppInfo.getInstance().account
    val password get() = AppInfo.getInstance().password
}
