/*
 * Shows the session, with the device and waiting-share lists, in one text line above a log-in and
 * a log-out button, all built in code. BaseActivity's onCreate calls getViewBinding, then
 * setListener, then processLogic, so the views exist before the listeners and the first refresh
 * use them. Because useEventBus is true, every MessageLoginChangeEvent runs refresh again on the
 * main thread.
 */
package com.taltalia.core.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.taltalia.core.R
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dbHelper.DBManager
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.manager.DeviceManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ViewBinding, Any>() {
    private lateinit var tvInfo: TextView
    private lateinit var btLogin: Button
    private lateinit var btLogout: Button

    /**
     * The three fields must be set here, because setListener and refresh read them later. The
     * binding is a lambda whose root is the vertical LinearLayout.
     */
    override fun getViewBinding(): ViewBinding {
        tvInfo = TextView(this)
        btLogin = Button(this).apply { setText(R.string.login) }
        btLogout = Button(this).apply { setText(R.string.logout) }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tvInfo)
            addView(btLogin)
            addView(btLogout)
        }
        return ViewBinding { root }
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun processLogic() = refresh()

    override fun setListener() {
        btLogin.setOnClickListener { UserHelper.getInstance().requestLogin(this) }
        btLogout.setOnClickListener {
            // The callback gets a result code. Zero means success; any other code is shown as a
            // toast through error_code.
            UserHelper.getInstance().showConfirmLogoutDialog(this) {
                if (it != 0) showMessage(getString(R.string.error_code, it))
            }
        }
    }

    override fun createPresenter(): Any? = null

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceive(event: MessageLoginChangeEvent) = refresh()

    /**
     * A visitor session counts as logged in but reads its name from DBManager. Only an account
     * session reads the user's account, and the !! expects the user to be set then.
     */
    private fun refresh() {
        val loggedIn = AppVariate.isLoginSuccess()
        val name = when {
            !loggedIn -> getString(R.string.not_logged_in)
            AppVariate.isNoLoginMode() -> DBManager.getInstance(this).loginName
            else -> AppVariate.user!!.account
        }
        tvInfo.text = name + "\n" + getString(R.string.devices, DeviceManager.deviceList.joinToString()) +
            "\n" + getString(R.string.shares, DeviceManager.waitAcceptShareDevList.joinToString())
        // Log out shows only for an account session. When loggedIn is true in no-login mode,
        // accountSession is false, so Log in stays visible.
        val accountSession = loggedIn && !AppVariate.isNoLoginMode()
        btLogin.visibility = if (accountSession) View.GONE else View.VISIBLE
        btLogout.visibility = if (accountSession) View.VISIBLE else View.GONE
    }
}
