package com.taltalia.core.start;

import android.text.TextUtils;

import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.sdk.SdkManager;

/**
 * Runs the start once the permissions are settled and the protect password (if any) is given:
 * initialises the SDK, logs in as the stored state says, then completes the start once.
 */
public class StartPresenter implements StartContract.Presenter {
    private final StartModel model;
    private final StartContract.View view;
    private boolean getStoragePermission;
    private boolean pwdChecked;
    private boolean started;
    private boolean completed;

    public StartPresenter(StartModel model, StartContract.View view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void setGetStoragePermission(boolean getStoragePermission) {
        this.getStoragePermission = getStoragePermission;
    }

    @Override
    public void start() {
        if (!getStoragePermission || started) {
            return;
        }
        if (!pwdChecked && !TextUtils.isEmpty(model.getProtectPwd())) {
            view.showPwdProtectDialog();
            return;
        }
        started = true;
        SdkManager.getInstance().init(view.getActivity());
        String account = model.getAccount();
        String password = model.getPassword();
        if (model.isAutoLogin() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            UserHelper.getInstance().userLogin(account, password, true, true, true, result -> complete(result == 0));
        } else if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE && !AppVariate.isLoginSuccess()) {
            UserHelper.getInstance().noLoginInit(true, result -> complete(result == 0));
        } else {
            complete(AppVariate.isLoginSuccess());
        }
    }

    @Override
    public boolean checkPwd(String pwd) {
        pwdChecked = pwd.equals(model.getProtectPwd());
        if (pwdChecked) {
            start();
        }
        return pwdChecked;
    }

    @Override
    public void onLoginStateChange(boolean isLoginSuccess) {
        if (started) {
            complete(isLoginSuccess);
        }
    }

    private void complete(boolean isLoginSuccess) {
        if (!completed) {
            completed = true;
            view.showLoadingComplete(isLoginSuccess);
        }
    }
}
