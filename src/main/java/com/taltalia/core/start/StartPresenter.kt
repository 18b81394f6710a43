/*
 * Holds start-up until storage permission is set and any protection password is confirmed. It then
 * initialises the SDK once and either logs in automatically, enters no-login mode or takes the
 * current login state. Whichever path finishes first reports its result to the view, and only that
 * once.
 */
package com.taltalia.core.start

import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.sdk.SdkManager

class StartPresenter(private val model: StartModel, private val view: StartContract.View) : StartContract.Presenter {
    private var getStoragePermission = false
    private var pwdChecked = false
    private var started = false
    private var completed = false

    override fun setGetStoragePermission(getStoragePermission: Boolean) {
        this.getStoragePermission = getStoragePermission
    }

    override fun start() {
        // Returns early without permission and after a run has begun, so repeated start calls
        // initialise the SDK at most once.
        if (!getStoragePermission || started) {
            return
        }
        // An empty stored password skips the dialog. Otherwise checkPwd sets pwdChecked and calls
        // start again.
        if (!pwdChecked && model.protectPwd.isNotEmpty()) {
            return view.showPwdProtectDialog()
        }
        started = true
        SdkManager.init(view.activity)
        val account = model.account
        val password = model.password
        // Auto-login needs the flag plus a non-empty stored account and password. A callback code
        // of 0 counts as success.
        if (model.isAutoLogin && !account.isNullOrEmpty() && !password.isNullOrEmpty()) {
            UserHelper.getInstance().userLogin(account, password, true, true, true) { complete(it == 0) }
        } else if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE && !AppVariate.isLoginSuccess()) {
            UserHelper.getInstance().noLoginInit(true) { complete(it == 0) }
        } else {
            complete(AppVariate.isLoginSuccess())
        }
    }

    override fun checkPwd(pwd: String): Boolean {
        pwdChecked = pwd == model.protectPwd
        if (pwdChecked) {
            start()
        }
        return pwdChecked
    }

    override fun onLoginStateChange(isLoginSuccess: Boolean) = complete(isLoginSuccess)

    /**
     * completed keeps the view from hearing twice, for example when onLoginStateChange arrives
     * after a login callback has already completed.
     */
    private fun complete(isLoginSuccess: Boolean) {
        if (!completed) {
            completed = true
            view.showLoadingComplete(isLoginSuccess)
        }
    }
}
