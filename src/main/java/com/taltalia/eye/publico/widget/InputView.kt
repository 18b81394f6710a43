/*
 * An AppCompatEditText that exposes itself as etInput, its text as a String, and a setter taking a
 * String.
 */
package com.taltalia.eye.publico.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

import androidx.appcompat.widget.AppCompatEditText

class InputView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    val etInput: EditText
        get() = this

    val inputText: String
        get() = text.toString()

    fun setEditText(text: String) = setText(text)
}
