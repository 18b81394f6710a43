package com.taltalia.eye.account.ui.view

import android.os.Bundle

import com.taltalia.eye.account.R
import com.taltalia.openapi.QvOpenSDK

/** Sets a new password for the account it gets as "email"; returns "account" and "userPassword". */
class ResetPasswordActivity : RegisterActivity() {
    override val titleId = R.string.reset_password
    override val accountKey = "account"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        etAccount.setText(intent.getStringExtra("email"))
    }

    override fun send(account: String, password: String, callback: QvOpenSDK.Callback) =
        QvOpenSDK.getInstance().resetPassword(account, password, callback)
}
