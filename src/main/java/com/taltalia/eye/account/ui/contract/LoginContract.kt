/*
 * Contract between the login screen and its presenter. The view shows the stored account, a masked
 * or plain password, messages and success; the presenter loads, logs in or enters no-login mode.
 */
package com.taltalia.eye.account.ui.contract

import com.qing.mvpart.mvp.IView

interface LoginContract {

    interface View : IView {
        fun showLoginSuc()

        fun showMaskPwd()

        fun showPassword(password: String)

        fun showUserName(account: String)

        fun watchPwdEditChanged()

        fun showMessage(message: String)
    }

    interface Presenter {
        fun init()

        fun requestLogin(account: String, password: String, rememberPwd: Boolean, autoLogin: Boolean)

        fun noLogin()
    }
}
