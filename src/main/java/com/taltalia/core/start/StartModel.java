package com.taltalia.core.start;

import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.util.SpUtil;

/** What the start reads: the protect password, the remembered account and the auto-login flag. */
public class StartModel {

    public String getProtectPwd() {
        return SpUtil.getInstance().getProtectPwd();
    }

    public boolean isAutoLogin() {
        return SpUtil.getInstance().getAutoLogin();
    }

    public String getAccount() {
        return AppInfo.getInstance().getAccount();
    }

    public String getPassword() {
        return AppInfo.getInstance().getPassword();
    }
}
