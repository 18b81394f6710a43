/*
 * Fills the login form from stored values and runs either an account login or a no-login init
 * through UserHelper. It shows a loading dialog meanwhile and then a success or an error code.
 */
package com.taltalia.eye.account.ui.presenter

import com.taltalia.eye.account.R
import com.taltalia.eye.account.listener.PwdEditChangedListener
import com.taltalia.eye.account.ui.contract.LoginContract
import com.taltalia.eye.account.ui.model.LoginModel
import com.taltalia.eye.publico.helper.UserHelper

class LoginPresenter(private val model: LoginModel, private val view: LoginContract.View) : LoginContract.Presenter {

    override fun init() {
        view.showUserName(model.account)
        // A remembered, non-empty password is shown masked, and the watcher is attached so the
        // first edit drops the mask.
        if (model.rememberPwd && model.password.isNotEmpty()) {
            view.showMaskPwd()
            view.watchPwdEditChanged()
        } else {
            view.showPassword("")
        }
    }

    override fun requestLogin(account: String, password: String, rememberPwd: Boolean, autoLogin: Boolean) {
        // The mask stands for the remembered password.
        val pwd = if (PwdEditChangedListener.isMask(password)) model.password else password
        // The account is tested blank after trimming, but the password is not trimmed, so a
        // password of only spaces passes.
        if (account.isBlank() || pwd.isEmpty()) {
            view.showMessage(view.activity.getString(R.string.input_empty))
            return
        }
        view.showLoading(false)
        UserHelper.getInstance().userLogin(account.trim(), pwd, rememberPwd, autoLogin, false) { onResult(it) }
    }

    override fun noLogin() {
        view.showLoading(false)
        UserHelper.getInstance().noLoginInit(false) { onResult(it) }
    }

    /**
     * Code 0 is success; any other code is shown in the error_code message.
     */
    private fun onResult(code: Int) {
        view.hideLoading()
        if (code == 0) {
            view.showLoginSuc()
        } else {
            view.showMessage(view.activity.getString(R.string.error_code, code))
        }
    }
}
