/*
 * Drives the login screen: it sets up the logo and buttons, restores the remember-password and
 * auto-login choices from preferences, and hands the typed account and password to the presenter.
 * The presenter calls back through the view methods to fill the fields, mask the password, attach
 * the password watcher or report success. The register and reset-password screens are opened for a
 * result; when they return OK, their account and password are written into the fields and a login
 * starts at once. Each resume runs a version check and, in merged visitor mode with no login yet,
 * a no-login setup.
 */
package com.taltalia.eye.account.ui.view

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Checkable

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.AccountActivityLoginBinding
import com.taltalia.eye.account.listener.PwdEditChangedListener
import com.taltalia.eye.account.ui.contract.LoginContract
import com.taltalia.eye.account.ui.model.LoginModel
import com.taltalia.eye.account.ui.presenter.LoginPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.eye.publico.dbHelper.DBManager
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.util.DialogUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.version.AppVersionManager

import java.lang.ref.WeakReference

@Route(path = "/account/login")
class LoginActivity : TitlebarBaseActivity<AccountActivityLoginBinding,
        LoginContract.Presenter>(), LoginContract.View {

    /**
     * Created on first access, and attached to the password input as it is created, so it is added
     * once however often it is read.
     */
    private val pwdEditChangedListener by lazy {
        PwdEditChangedListener(binding.etPassword.etInput).also {
            binding.etPassword.etInput.addTextChangedListener(it)
        }
    }

    /**
     * The update dialog gets the activity through get(), which returns null once the referent is
     * cleared.
     */
    private val weak: WeakReference<Activity> = WeakReference(getActivity())

    companion object {
        // These codes let onActivityResult tell which screen returned and which extra keys to
        // read.
        private const val REQUEST_CODE_REGISTER = 1
        private const val REQUEST_CODE_RESET_PWD = 2
    }

    /**
     * Runs [action] on click, but ignores clicks that come within [time] ms of the
     * previous one, unless the view is checkable.
     */
    private fun View.setSingleClickListener(time: Long, action: () -> Unit) {
        setOnClickListener {
            // The last accepted click time is kept in a view tag. With no tag it counts as 0, so
            // the first click always passes. With time 800, clicks at 1000 and 1500 give an
            // interval of 500, so the second is dropped. A dropped click does not update the tag,
            // so a click at 1900 (interval 900) runs.
            val last = getTag(com.taltalia.common.R.id.common_record_time) as? Long ?: 0L
            val current = System.currentTimeMillis()
            val interval = current - last
            // Checkable views are never filtered, so checkbox logic runs on every toggle.
            if (interval <= time && this !is Checkable) {
                logD("click filter, time: $time, current: $current, last: $last, value: $interval")
            } else {
                setTag(com.taltalia.common.R.id.common_record_time, current)
                action()
            }
        }
    }

    private fun checkUpdate() {
        AppVersionManager.getInstance().checkNewVersion { updateType, netVersion, details, url ->
            DialogUtils.showUpdateDialog(weak.get(), updateType, details, url, netVersion)
        }
    }

    /**
     * Reads both fields at call time and passes them, with the two flags, to the presenter.
     */
    fun confirmLogin(rememberPwd: Boolean, autoLogin: Boolean) {
        p.requestLogin(binding.etAccount.inputText, binding.etPassword.inputText, rememberPwd, autoLogin)
    }

    /**
     * Decodes only the bounds, with scaling off, so outWidth and outHeight are the raw pixel size.
     * A 100x40 image with ratio 1.5 gives a 150x60 view. The stream is closed by use.
     */
    private fun correctIvLogoSize(resId: Int, ratio: Float = 1.5f) {
        BitmapFactory.Options().let {
            val ty = TypedValue()
            val stream = resources.openRawResource(resId, ty)
            it.inTargetDensity = ty.density
            it.inScaled = false
            it.inJustDecodeBounds = true
            stream.use { s -> BitmapFactory.decodeStream(s, null, it) }
            val height = (it.outHeight * ratio).toInt()
            val width = (it.outWidth * ratio).toInt()
            val layoutParams = binding.accountIvLogo.layoutParams

            layoutParams.width = width
            layoutParams.height = height
            binding.accountIvLogo.layoutParams = layoutParams
        }
    }

    private fun initWidget() {
        // 默认显示的Logo和app名称
        var nameVisibility = View.VISIBLE
        var logoResID = R.drawable.logo

        // These application IDs swap in another logo, resize the view (ratio 1.5 by default, 1.0
        // for two IDs) and hide the app name. Any other ID keeps the default logo at its layout
        // size, with the name visible.
        when (App.instances.applicationId) {
            "com.optik.eyepro" -> {
                logoResID = R.drawable.login_icon
                correctIvLogoSize(logoResID)
                nameVisibility = View.INVISIBLE
            }

            "com.gweye.eyepro" -> {
                logoResID = R.drawable.login_icon
                correctIvLogoSize(logoResID, 1.0f)
                nameVisibility = View.INVISIBLE
            }

            "com.vguard.eyepro" -> {
                logoResID = R.drawable.login_icon
                correctIvLogoSize(logoResID)
                nameVisibility = View.INVISIBLE
            }

            "com.vguardian.eyepro" -> {
                logoResID = R.drawable.login_icon
                correctIvLogoSize(logoResID, 1.0f)
                nameVisibility = View.INVISIBLE
            }
        }

        binding.accountIvLogo.setImageResource(logoResID)
        binding.accountTvAppName.visibility = nameVisibility
        binding.accountIvBottomLogo.visibility =
            if (App.instances.applicationId == "com.britoncctv.eyepro") {
                View.VISIBLE
            } else {
                View.GONE
            }

        // In merged visitor mode the button stays hidden, and onResume runs the no-login setup
        // instead.
        binding.btVisitor.visibility =
            if (AppConfig.IS_SUPPORT_VISITOR_LOGIN && !AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun jumpToResetPasswordView() {
        startActivityForResult(
            ResetPasswordActivity::class.java,
            REQUEST_CODE_RESET_PWD
        ) { intent ->
            intent.putExtra("email", binding.etAccount.inputText.trim { it <= ' ' })
        }
    }

    private fun login(account: String, password: String) {
        binding.etAccount.setEditText(account)
        binding.etPassword.setEditText(password)
        binding.let {
            it.etAccount.setEditText(account)
            it.etPassword.setEditText(password)
            // Uses the current checkbox states, so a login that comes from another screen keeps
            // the user's remember and auto-login choices.
            confirmLogin(it.cbRemenberPassword.isChecked, it.cbAutoLogin.isChecked)
        }
    }

    override fun initView(bundle: Bundle?) {
        setTransparentTitleBar(false)
        initWidget()
        binding.let {
            it.cbRemenberPassword.isChecked = SpUtil.getInstance().rememberPwd
            it.cbAutoLogin.isChecked = SpUtil.getInstance().autoLogin
            // Both inputs stay disabled until the runnable posted on the account field runs, after
            // the current setup work.
            it.etAccount.isEnabled = false
            it.etPassword.isEnabled = false
            it.etAccount.post {
                it.etAccount.isEnabled = true
                it.etPassword.isEnabled = true
            }
            InputCheckHelper.setAccountInputFilter(it.etAccount)
            InputCheckHelper.setEditTextDefaultInputFilter(it.etPassword.etInput, false, 16)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_REGISTER -> {
                if (resultCode == Activity.RESULT_OK && data != null
                ) {
                    // Registration returns the account under "email". A missing extra becomes an
                    // empty string, and login is still attempted.
                    val account = data.getStringExtra("email").orEmpty()
                    val pwd = data.getStringExtra("userPassword").orEmpty()
                    login(account, pwd)
                }
                return
            }

            REQUEST_CODE_RESET_PWD -> {
                if (resultCode == Activity.RESULT_OK && data != null
                ) {
                    // Reset-password returns the account under "account", not "email", so the two
                    // branches can't share a key.
                    val account = data.getStringExtra("account") ?: ""
                    val pwd = data.getStringExtra("userPassword") ?: ""
                    login(account, pwd)
                }
                return
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, which may already have finished this activity.
        backToMain()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent to an existing instance re-runs the same presenter setup as processLogic.
        p.init()
    }

    override fun onResume() {
        super.onResume()
        if (AppVariate.isLoginSuccess().not() && AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
            // The empty callback means nothing here waits on the no-login setup. The update check
            // below runs on every resume, logged in or not.
            UserHelper.getInstance().noLoginInit(false) { }
        }
        checkUpdate()
    }

    override fun processLogic() {
        p.init()
    }

    override fun setListener() {
        binding.let {
            setTopMoveView(it.tbMain)
            it.cbRemenberPassword.setSingleClickListener(800L) {
                // Turning remember-password off also turns auto-login off. By the time the
                // listener runs, the checkbox has already toggled, so isChecked is the new state.
                if (!it.cbRemenberPassword.isChecked && it.cbAutoLogin.isChecked) {
                    it.cbAutoLogin.isChecked = false
                }
            }

            it.cbAutoLogin.setSingleClickListener(800L) {
                if (it.cbAutoLogin.isChecked) {
                    // Turning auto-login on forces remember-password on, so auto-login is never on
                    // without a remembered password.
                    it.cbRemenberPassword.isChecked = true
                }
            }

            it.btNext.setSingleClickListener(800L) {
                confirmLogin(it.cbRemenberPassword.isChecked, it.cbAutoLogin.isChecked)
            }

            it.btRegister.setSingleClickListener(800L) {
                startActivityForResult(RegisterActivity::class.java, REQUEST_CODE_REGISTER)
            }
            it.btLossPassword.setSingleClickListener(800L) {
                jumpToResetPasswordView()
            }

            // Not throttled. A tap on the background only hides the keyboard.
            it.clBackground.setOnClickListener { hideSoftInput() }

            it.btVisitor.setSingleClickListener(800L) {
                // The login name is set to "visitor" before the presenter starts the no-login
                // flow.
                DBManager.getInstance(this).loginName = "visitor"
                p.noLogin()
            }
        }
    }

    override fun showLoginSuc() {
        // Tells the caller that login succeeded, then closes the screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showMaskPwd() {
        // Shows fixed mask characters instead of the real password text.
        binding.etPassword.setEditText("●●●●●●●●●●●●●●●")
    }

    override fun showPassword(password: String) {
        binding.etPassword.setEditText(password)
    }

    override fun showUserName(account: String) {
        binding.etAccount.setEditText(account)
    }

    override fun watchPwdEditChanged() {
        // The first call builds and attaches the watcher. Later calls only log.
        pwdEditChangedListener.apply {
            logD("init pwd watch")
        }
    }

    override fun createPresenter(): LoginPresenter {
        // Gives the presenter a new model and this activity as its view.
        return LoginPresenter(LoginModel(), this)
    }

    override fun getViewBinding(): AccountActivityLoginBinding {
        return AccountActivityLoginBinding.inflate(layoutInflater)
    }
}
