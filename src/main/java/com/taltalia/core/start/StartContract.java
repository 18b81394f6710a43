package com.taltalia.core.start;

import com.qing.mvpart.mvp.IView;

public interface StartContract {

    interface View extends IView {
        void showPwdProtectDialog();

        void showLoadingComplete(boolean isLoginSuccess);
    }

    interface Presenter {
        void setGetStoragePermission(boolean getStoragePermission);

        void start();

        boolean checkPwd(String pwd);

        void onLoginStateChange(boolean isLoginSuccess);
    }
}
