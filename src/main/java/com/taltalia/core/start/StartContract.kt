/*
 * Contract between the start screen and its presenter. The view shows the password dialog and the
 * loading result, and the presenter gates and runs start-up.
 */
package com.taltalia.core.start

import com.qing.mvpart.mvp.IView

interface StartContract {

    interface View : IView {
        fun showPwdProtectDialog()

        fun showLoadingComplete(isLoginSuccess: Boolean)
    }

    interface Presenter {
        fun setGetStoragePermission(getStoragePermission: Boolean)

        fun start()

        fun checkPwd(pwd: String): Boolean

        fun onLoginStateChange(isLoginSuccess: Boolean)
    }
}
