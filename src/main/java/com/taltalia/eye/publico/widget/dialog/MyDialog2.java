package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalia.eye.publico.common.InputCheckHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A message dialog with an optional input box and up to two buttons. */
public class MyDialog2 extends Dialog {
    private final TextView tvMessage;
    private final EditText etInput;
    private final Button btNegative;
    private final Button btPositive;
    private final List<InputFilter> filters = new ArrayList<>();

    public MyDialog2(Context context) {
        super(context);
        tvMessage = new TextView(context);
        etInput = new EditText(context);
        etInput.setVisibility(View.GONE);
        btNegative = new Button(context);
        btPositive = new Button(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(btNegative);
        buttons.addView(btPositive);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);
        layout.addView(tvMessage);
        layout.addView(etInput);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setMessage(int resId) {
        tvMessage.setText(resId);
    }

    /** Shows the input box with this hint. */
    public void setEditHintText(int resId) {
        etInput.setHint(resId);
        etInput.setVisibility(View.VISIBLE);
    }

    /** Refuses input that would make the text longer than maxBytes in UTF-8. */
    public void setEtInputMaxBytes(int maxBytes) {
        addFilter((source, start, end, dest, dstart, dend) -> {
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            return text.getBytes(StandardCharsets.UTF_8).length > maxBytes ? "" : null;
        });
    }

    /** Removes typed characters that match regex. */
    public void setEtInputFilterRegex(String regex) {
        addFilter(InputCheckHelper.regexFilter(regex));
    }

    public void setEditPwd(boolean isPwd) {
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | (isPwd ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
    }

    public void setPositiveClickListener(int textId, Runnable listener) {
        btPositive.setText(textId);
        btPositive.setOnClickListener(v -> listener.run());
    }

    public void setNegativeClickListener(int textId, Runnable listener) {
        btNegative.setText(textId);
        btNegative.setOnClickListener(v -> listener.run());
    }

    public String getEditText() {
        return etInput.getText().toString();
    }

    private void addFilter(InputFilter filter) {
        filters.add(filter);
        etInput.setFilters(filters.toArray(new InputFilter[0]));
    }
}
