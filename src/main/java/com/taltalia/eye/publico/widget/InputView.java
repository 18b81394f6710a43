package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field: its text is the input text, and it is its own edit box. */
public class InputView extends AppCompatEditText {

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEtInput() {
        return this;
    }

    public String getInputText() {
        return String.valueOf(getText());
    }

    public void setEditText(String text) {
        setText(text);
    }
}
