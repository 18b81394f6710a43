/*
 * TextWatcher that records the text before each change. When that text was all mask characters and
 * the edit changed it, the watcher replaces the field with what is left after removing every mask
 * character.
 */
package com.taltalia.eye.account.listener

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** The first edit of a masked password field clears the mask, keeping only what was typed. */
class PwdEditChangedListener(private val editText: EditText) : TextWatcher {
    private var before = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        before = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // For example, "●●●●" plus a typed "a" becomes "a", and deleting one mask character leaves
        // "●●●", which empties the field.
        if (isMask(before) && s.toString() != before) {
            before = ""
            editText.setText(s.filter { it != MASK_CHAR })
            // Moves the cursor to the end of the kept text.
            editText.setSelection(editText.length())
        }
    }

    companion object {
        private const val MASK_CHAR = '●'

        /**
         * Empty text is not a mask, so an empty field is never stripped.
         */
        fun isMask(text: CharSequence) = text.isNotEmpty() && text.all { it == MASK_CHAR }
    }
}
