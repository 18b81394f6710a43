package com.taltalia.eye.account.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.account.R;
import com.taltalia.eye.publico.widget.InputView;

/** View binding for account_activity_login, in the form the binding generator gives. */
public final class AccountActivityLoginBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView accountIvBottomLogo;

    public final ImageView accountIvLogo;

    public final TextView accountTvAppName;

    public final Button btLossPassword;

    public final Button btNext;

    public final Button btRegister;

    public final Button btVisitor;

    public final CheckBox cbAutoLogin;

    public final CheckBox cbRemenberPassword;

    public final ConstraintLayout clBackground;

    public final InputView etAccount;

    public final InputView etPassword;

    public final TextView tbMain;

    private AccountActivityLoginBinding(LinearLayout rootView) {
        this.rootView = rootView;
        accountIvBottomLogo = rootView.findViewById(R.id.account_iv_bottom_logo);
        accountIvLogo = rootView.findViewById(R.id.account_iv_logo);
        accountTvAppName = rootView.findViewById(R.id.account_tv_app_name);
        btLossPassword = rootView.findViewById(R.id.bt_loss_password);
        btNext = rootView.findViewById(R.id.bt_next);
        btRegister = rootView.findViewById(R.id.bt_register);
        btVisitor = rootView.findViewById(R.id.bt_visitor);
        cbAutoLogin = rootView.findViewById(R.id.cb_auto_login);
        cbRemenberPassword = rootView.findViewById(R.id.cb_remenber_password);
        clBackground = rootView.findViewById(R.id.cl_background);
        etAccount = rootView.findViewById(R.id.et_account);
        etPassword = rootView.findViewById(R.id.et_password);
        tbMain = rootView.findViewById(R.id.tb_main);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountActivityLoginBinding inflate(LayoutInflater inflater) {
        return new AccountActivityLoginBinding((LinearLayout) inflater.inflate(R.layout.account_activity_login, null, false));
    }
}
