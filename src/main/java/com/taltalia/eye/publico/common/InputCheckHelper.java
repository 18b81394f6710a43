package com.taltalia.eye.publico.common;

import android.text.InputFilter;
import android.widget.EditText;

import com.taltalia.eye.publico.widget.InputView;

public class InputCheckHelper {

    /** An account (e-mail or phone number) takes letters, digits and @ . _ + - only, 64 at most. */
    public static void setAccountInputFilter(InputView view) {
        view.getEtInput().setFilters(new InputFilter[]{regexFilter("[^A-Za-z0-9@._+-]"), new InputFilter.LengthFilter(64)});
    }

    /** Drops white space unless allowSpace, and takes maxLength characters at most. */
    public static void setEditTextDefaultInputFilter(EditText editText, boolean allowSpace, int maxLength) {
        InputFilter length = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(allowSpace ? new InputFilter[]{length} : new InputFilter[]{regexFilter("\\s"), length});
    }

    /** Removes what matches regex from the typed text. */
    public static InputFilter regexFilter(String regex) {
        return (source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            String kept = typed.replaceAll(regex, "");
            return kept.equals(typed) ? null : kept;
        };
    }
}
