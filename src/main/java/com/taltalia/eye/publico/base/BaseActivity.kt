/*
 * Runs a fixed setup in onCreate for the app's screens, which subclasses fill in through abstract
 * hooks. onPreStart may stop the setup. A non-zero app status relaunches the app and finishes.
 * Otherwise the binding becomes the content view, the presenter is created once, the screen may
 * register on the default EventBus, and initView, setListener and processLogic run in that order.
 * onDestroy unregisters from the bus only if setup got as far as the binding. The class also gives
 * shared helpers for toasts, one loading dialog, going back to MainActivity and hiding the
 * keyboard.
 */
package com.taltalia.eye.publico.base

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.qing.mvpart.mvp.IView
import com.taltalia.core.main.MainActivity
import com.taltalia.eye.publico.manager.AppStatusManager

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<B : ViewBinding, P> : AppCompatActivity(), IView {
    protected lateinit var binding: B
    protected lateinit var mContext: Context

    @JvmField
    protected var mPresenter: P? = null
    private var loadingDialog: ProgressDialog? = null

    @Suppress("UNCHECKED_CAST")
    val p: P
        get() = mPresenter as P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // On false, setup ends here and binding stays uninitialized, which onDestroy checks.
        if (!onPreStart()) {
            return
        }
        // Status 0 is set by the start screen; else the process was killed and this screen restored.
        if (AppStatusManager.getInstance().appStatus != 0) {
            // NEW_TASK with CLEAR_TASK drops the restored task, so the app starts over from its
            // launcher screen.
            startActivity(packageManager.getLaunchIntentForPackage(packageName)!!
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
            return
        }
        binding = getViewBinding()
        setContentView(binding.root)
        // A presenter that is already set is kept rather than replaced.
        if (mPresenter == null) {
            mPresenter = createPresenter()
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
        initView(savedInstanceState)
        setListener()
        processLogic()
    }

    override fun onDestroy() {
        // Registration happens only after binding is set, so an early return from onCreate leaves
        // nothing to unregister, and this check skips the call.
        if (this::binding.isInitialized && useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun processLogic()

    abstract fun setListener()

    protected abstract fun getViewBinding(): B

    abstract fun createPresenter(): P?

    protected open fun onPreStart() = true

    open fun useEventBus() = false

    override fun getActivity() = this

    fun getInflater() = layoutInflater!!

    fun showMessage(resId: Int) = showMessage(getString(resId))

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    override fun showLoading(cancelable: Boolean) {
        // Dismisses any earlier dialog first, so at most one loading dialog is held.
        hideLoading()
        loadingDialog = ProgressDialog.show(this, null, null, true, cancelable)
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun hideNavigationBar(callback: Runnable?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        callback?.let { window.decorView.post(it) }
    }

    fun backToMain() {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and closes the
        // screens above it, instead of stacking a new one.
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    fun startActivityForResult(activityClass: Class<*>, requestCode: Int, block: (Intent) -> Unit = {}) =
        startActivityForResult(Intent(this, activityClass).also(block), requestCode)

    fun hideSoftInput() = (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(window.decorView.windowToken, 0)
}
