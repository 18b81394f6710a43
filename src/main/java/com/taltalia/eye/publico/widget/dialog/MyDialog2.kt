/*
 * Builds a plain Dialog in code: a message, an input field hidden until a hint is set, and a row
 * with the negative button before the positive one. Input rules are stacked as InputFilters, and
 * each one checks every edit. Buttons run their Runnable and don't dismiss the dialog; that is
 * left to the listener.
 */
package com.taltalia.eye.publico.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.taltalia.eye.publico.common.InputCheckHelper

class MyDialog2(context: Context) : Dialog(context) {
    private val tvMessage = TextView(context)
    /**
     * Starts hidden and only setEditHintText shows it, so a message-only dialog has no field.
     */
    private val etInput = EditText(context).apply { visibility = View.GONE }
    private val btNegative = Button(context)
    private val btPositive = Button(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 24)
            addView(tvMessage)
            addView(etInput)
            addView(LinearLayout(context).apply {
                addView(btNegative)
                addView(btPositive)
            })
        })
    }

    fun setMessage(resId: Int) = tvMessage.setText(resId)

    fun setEditHintText(resId: Int) {
        etInput.setHint(resId)
        etInput.visibility = View.VISIBLE
    }

    /** Refuses input that would make the text longer than maxBytes in UTF-8. */
    fun setEtInputMaxBytes(maxBytes: Int) = addFilter { source, start, end, dest, dstart, dend ->
        val text = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        // Returning empty text drops the change; returning null accepts it as typed.
        if (text.toString().toByteArray().size > maxBytes) "" else null
    }

    fun setEtInputFilterRegex(regex: String) = addFilter(InputCheckHelper.regexFilter(regex))

    fun setEditPwd(isPwd: Boolean) {
        // Without the password flag only TYPE_CLASS_TEXT is left, so switching back shows plain
        // text.
        etInput.inputType = InputType.TYPE_CLASS_TEXT or if (isPwd) InputType.TYPE_TEXT_VARIATION_PASSWORD else 0
    }

    fun setPositiveClickListener(textId: Int, listener: Runnable) = setButton(btPositive, textId, listener)

    fun setNegativeClickListener(textId: Int, listener: Runnable) = setButton(btNegative, textId, listener)

    fun getEditText() = etInput.text.toString()

    private fun setButton(button: Button, textId: Int, listener: Runnable) {
        button.setText(textId)
        button.setOnClickListener { listener.run() }
    }

    private fun addFilter(filter: InputFilter) {
        // Appends to the existing filters instead of replacing them, so byte and regex limits both
        // apply.
        etInput.filters += filter
    }
}
