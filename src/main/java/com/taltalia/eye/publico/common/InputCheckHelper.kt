package com.taltalia.eye.publico.common

import android.text.InputFilter
import android.widget.EditText

import com.taltalia.eye.publico.widget.InputView

object InputCheckHelper {

    /** An account (e-mail or phone number) takes letters, digits and @ . _ + - only, 64 at most. */
    fun setAccountInputFilter(view: InputView) {
        view.etInput.filters = arrayOf(regexFilter("[^A-Za-z0-9@._+-]"), InputFilter.LengthFilter(64))
    }

    /** Drops white space unless allowSpace, and takes maxLength characters at most. */
    fun setEditTextDefaultInputFilter(editText: EditText, allowSpace: Boolean, maxLength: Int) {
        val length = InputFilter.LengthFilter(maxLength)
        editText.filters = if (allowSpace) arrayOf(length) else arrayOf(regexFilter("\\s"), length)
    }

    fun regexFilter(regex: String) = InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end).toString()
        typed.replace(Regex(regex), "").takeIf { it != typed }
    }
}
