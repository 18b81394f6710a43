/*
 * Opens LoginActivity from the given activity. A requestCode of -1 starts it plainly; any other
 * value starts it for a result under that code.
 */
package com.taltalia.eye.account

import android.app.Activity
import android.content.Intent

import com.taltalia.core.export.service.AccountService
import com.taltalia.eye.account.ui.view.LoginActivity

class AccountServiceImpl : AccountService {

    override fun requestLogin(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, LoginActivity::class.java)
        if (requestCode == -1) {
            activity.startActivity(intent)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
