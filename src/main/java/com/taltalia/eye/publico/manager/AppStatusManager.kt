package com.taltalia.eye.publico.manager

/** The app's start status: 0 once the start screen ran in this process, -1 before. */
object AppStatusManager {
    var appStatus = -1

    @JvmStatic
    fun getInstance() = this
}
