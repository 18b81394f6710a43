/*
 * View binding for account_activity_login. inflate creates the layout with no parent, and the
 * constructor looks up each named child once and keeps it in a public field for Java callers.
 */
package com.taltalia.eye.account.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.taltalia.eye.account.R
import com.taltalia.eye.publico.widget.InputView

/**
 * Every lookup uses !!, so a view missing from the layout throws while the binding is built rather
 * than at first use.
 */
class AccountActivityLoginBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val accountIvBottomLogo: ImageView = rootView.findViewById(R.id.account_iv_bottom_logo)!!
    @JvmField val accountIvLogo: ImageView = rootView.findViewById(R.id.account_iv_logo)!!
    @JvmField val accountTvAppName: TextView = rootView.findViewById(R.id.account_tv_app_name)!!
    @JvmField val btLossPassword: Button = rootView.findViewById(R.id.bt_loss_password)!!
    @JvmField val btNext: Button = rootView.findViewById(R.id.bt_next)!!
    @JvmField val btRegister: Button = rootView.findViewById(R.id.bt_register)!!
    @JvmField val btVisitor: Button = rootView.findViewById(R.id.bt_visitor)!!
    @JvmField val cbAutoLogin: CheckBox = rootView.findViewById(R.id.cb_auto_login)!!
    @JvmField val cbRemenberPassword: CheckBox = rootView.findViewById(R.id.cb_remenber_password)!!
    @JvmField val clBackground: ConstraintLayout = rootView.findViewById(R.id.cl_background)!!
    /**
     * The two input fields are the app's InputView widget, not plain EditText.
     */
    @JvmField val etAccount: InputView = rootView.findViewById(R.id.et_account)!!
    @JvmField val etPassword: InputView = rootView.findViewById(R.id.et_password)!!
    @JvmField val tbMain: TextView = rootView.findViewById(R.id.tb_main)!!

    /**
     * Returns the inflated LinearLayout, the view an activity passes to setContentView.
     */
    override fun getRoot() = rootView

    companion object {
        /**
         * The cast throws if the layout root is not a LinearLayout. With a null parent and false,
         * the root is left unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            AccountActivityLoginBinding(inflater.inflate(R.layout.account_activity_login, null, false) as LinearLayout)
    }
}
