/*
 * Builds a two-field form in code and checks that both fields are filled. It then sends them
 * through the overridable send; on code 0 it returns the account under accountKey together with
 * the password, and otherwise it shows the code. Subclasses change titleId, accountKey and send to
 * reuse the same form.
 */
package com.taltalia.eye.account.ui.view

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.taltalia.eye.account.R
import com.taltalia.eye.publico.common.InputCheckHelper
import com.taltalia.openapi.QvOpenSDK

/** Creates an account in the cloud and returns it as "email" with its "userPassword". */
open class RegisterActivity : AppCompatActivity() {
    /**
     * Protected so a subclass can prefill it after super.onCreate.
     */
    protected lateinit var etAccount: EditText
    private lateinit var etPassword: EditText

    /**
     * Read only in onCreate and in the result callback, after construction, so subclass overrides
     * are already in effect.
     */
    protected open val titleId = R.string.register
    protected open val accountKey = "email"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        etAccount = EditText(this).apply { setHint(R.string.account) }
        etPassword = EditText(this).apply {
            setHint(R.string.pwd_register)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // The password field drops white space and takes at most 16 characters.
        InputCheckHelper.setEditTextDefaultInputFilter(etPassword, false, 16)
        val btSubmit = Button(this).apply { setText(titleId) }
        btSubmit.setOnClickListener { submit() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(etAccount)
            addView(etPassword)
            addView(btSubmit)
        })
    }

    protected open fun send(account: String, password: String, callback: QvOpenSDK.Callback) =
        QvOpenSDK.getInstance().register(account, password, callback)

    private fun submit() {
        // The account is trimmed; the password is kept exactly as typed.
        val account = etAccount.text.toString().trim()
        val password = etPassword.text.toString()
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.input_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // Only code 0 returns RESULT_OK and finishes; any other code leaves the form open.
        send(account, password) { code ->
            if (code == 0) {
                setResult(RESULT_OK, Intent().putExtra(accountKey, account).putExtra("userPassword", password))
                finish()
            } else {
                Toast.makeText(this, getString(R.string.error_code, code), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
