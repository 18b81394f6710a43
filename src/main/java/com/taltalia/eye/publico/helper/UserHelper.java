/*
 * Runs the app's login session: account login, login-free init and logout. Each flow first sets
 * the SDK auth mode through chained asynchronous callbacks, then updates the shared state in
 * AppVariate, SpUtil, AppInfo and DeviceManager. A successful login ends in setLoginSuccess, which
 * loads the device list before posting a login-change event. A logout ends in clearInfo. Each
 * login that succeeds and each clearInfo run finish with checkCurrentAccountId, which compares an
 * id derived from the login state with the one kept in preferences. Results reach the caller's
 * listener, which must not be null, as integer codes where 0 means success.
 */
package com.taltalia.eye.publico.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.qing.mvpart.mvp.IView;
import com.taltalia.core.R;
import com.taltalia.core.export.RouterService;
import com.taltalia.core.ktx.download.DownloadManager;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.dbHelper.DBManager;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.event.AlarmPushEvent;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.event.MessageLoginOutEvent;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.sdk.base.util.SdkBaseUtil;
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvRxJavaUtils;
import com.taltalia.qvweb.publico.entity.QvUser;

import org.greenrobot.eventbus.EventBus;

public class UserHelper {

    public static UserHelper getInstance() {
        return UserHelper.SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization makes it a single instance even across threads.
     */
    private static class SingletonHolder {
        private static final UserHelper instance = new UserHelper();
    }

    private UserHelper() {
    }

    public void requestLogin(Activity context) {
        requestLogin(context, -1);
    }

    public void requestLogin(Activity context, int requestCode) {
        RouterService.Account(it -> it.requestLogin(context, requestCode));
    }

    public void logout(SimpleLoadListener listener) {
        logout(null, listener);
    }

    public void logout(IView view, SimpleLoadListener listener) {
        // The stored login name is replaced before the SDK logout runs, so it changes even when
        // loginOut later reports an error.
        if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
            DBManager.getInstance(SdkBaseUtil.getAppContext()).setLoginName("visitor");
        }else{
            DBManager.getInstance(SdkBaseUtil.getAppContext()).setLoginName("null");
        }
        if (view != null) {
            view.showLoading(true);
        }
        QvOpenSDK.getInstance().loginOut(result -> {
            // A non-zero code ends the flow at once: the user, auth mode and cached data stay as
            // they were.
            if (result != 0) {
                if (view != null) {
                    view.hideLoading();
                }
                listener.onResult(result);
                return;
            }
            AppVariate.setUser(null);
            // This branch runs only when the confirm dialog set the login-again flag in merged
            // visitor mode. It skips switching the auth mode back to 0, and it resets the flag so
            // the next logout takes the normal path.
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE && AppVariate.IS_SUPPORT_LOGIN_AGAIN){
                //最后清除信息
                clearInfo();
                AppVariate.IS_SUPPORT_LOGIN_AGAIN = false;
                if (view != null) {
                    view.hideLoading();
                }
                listener.onResult(result);
                return;
            }

            // clearInfo runs only when the mode switch succeeds, but the listener gets result1
            // either way. The user is already null by this point.
            AppVariate.setAuthMode(0);
            QvOpenSDK.getInstance().setAuthMode(0,
                    result1 -> {
                if (view != null) {
                    view.hideLoading();
                }
                if (result1 == 0) {
                    clearInfo();
                }
                listener.onResult(result1);
            });
        });

    }

    public void showConfirmLogoutDialog(IView view, SimpleLoadListener listener) {
        // The view must not be null here, because its activity hosts the dialog.
        MyDialog2 myDialog = new MyDialog2(view.getActivity());
        myDialog.setMessage(R.string.config_confirm_logout_tip);
        myDialog.setPositiveClickListener(R.string.general_confirm,
                () -> {
                    myDialog.dismiss();
                    if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE){
                        // logout reads this flag in its success callback to choose the shortcut
                        // path.
                        AppVariate.IS_SUPPORT_LOGIN_AGAIN = true;
                    }
                    logout(view, listener);
                });
        myDialog.setNegativeClickListener(R.string.cancel, myDialog::dismiss);
        myDialog.show();
    }

    public void userLogin(
        String accountName,
        String pwd,
        boolean rememberPwd,
        boolean autoLogin,
        boolean needWait,
        SimpleLoadListener listener) {
        // The user is placed in AppVariate before any SDK call. If setAuthMode or userLogin fails,
        // this partly filled user stays as the current user.
        User user = new User();
        user.setAccount(accountName);
        user.setAuthCode("");
        user.setType(0);
        AppVariate.setUser(user);
        QvOpenSDK.getInstance().setAuthMode(0, result -> {
            if (result != 0) {
                listener.onResult(result);
                return;
            }
            QvOpenSDK.getInstance().userLogin(accountName, pwd, qvUserResult -> {
                if (qvUserResult.getCode() != 0) {
                    listener.onResult(qvUserResult.getCode());
                    return;
                }
                AppVariate.setAuthMode(0);
                SpUtil.getInstance().setRememberPwd(rememberPwd);
                SpUtil.getInstance().setAutoLogin(autoLogin);
                String id = qvUserResult.getResult().getId();
                String nickname = qvUserResult.getResult().getNick();
                LogUtil.i("个人信息" + nickname);
                // Id and nickname are copied only when non-empty, so an empty value leaves the
                // field unset on the new user.
                if (!TextUtils.isEmpty(id)) {
                    AppVariate.getUser().setId(id);
                }
                if (!TextUtils.isEmpty(nickname)) {
                    AppVariate.getUser().setNickName(nickname);
                }
                //如果登陆的不是之前账号 需要清空设备列表
                String localAccount = AppInfo.getInstance().getAccount();
                // The in-memory list is always emptied. The same account reloads it from the
                // database cache. A different account, or no stored account, deletes the cache
                // instead.
                DeviceManager.clearDeviceList();
                if (!accountName.equals(localAccount)) {
                    LogUtil.i("account change, clear device data");
                    AppDatabase.deleteCacheData();
                } else {
                    DeviceManager.addDeviceList(AppDatabase.getDeviceAllInfoList());
                }

                // The account id and name are always saved. The password is saved only when
                // rememberPwd is set, otherwise it is overwritten with an empty string.
                if (rememberPwd) {
                    AppInfo.getInstance().updateAppInfo(qvUserResult.getResult().getId(), accountName, pwd);
                } else {
                    // must update AccountId and Account here
                    AppInfo.getInstance().updateAppInfo(qvUserResult.getResult().getId(), accountName, "");
                }
                // setLoginSuccess raises the login flag before starting its asynchronous device
                // load. So the check that follows already sees a logged-in state.
                setLoginSuccess(needWait, listener);
                checkCurrentAccountId();
            });
        });
    }

    public void noLoginInit(boolean needWait, SimpleLoadListener listener) {
        // Auth mode 1 must succeed before noLoginInit. The user and auth mode in AppVariate change
        // only after both steps report 0.
        QvOpenSDK.getInstance().setAuthMode(1, result -> {
            if (result != 0) {
                listener.onResult(result);
                return;
            }
            QvOpenSDK.getInstance().noLoginInit(result1 -> {
                if (result1 != 0) {
                    listener.onResult(result1);
                    return;
                }
                User user = new User();
                user.setAccount("");
                user.setAuthCode("");
                user.setType(0);
                AppVariate.setUser(user);
                AppVariate.setAuthMode(1);
                QvUser qvUser = QvVariates.getUser();
                // With no SDK user, the login still goes on, but no account id is stored and
                // AppInfo is left unchanged.
                if (qvUser != null){
                    user.setId(qvUser.getId());
                    AppInfo appInfo = AppInfo.getInstance();
                    appInfo.setAccountId(qvUser.getId());
                    appInfo.setPassword("");
                    appInfo.update();
                }else {
                    LogUtil.e("no qv user !!");
                }
                DeviceManager.clearDeviceList();
                DeviceManager.addDeviceList(AppDatabase.getDeviceAllInfoList());
                setLoginSuccess(needWait, listener);
                // After the login flag is set, as in userLogin, so the id recorded is "-2".
                checkCurrentAccountId();
            });
        });
    }

    /**
     * Notifications are cleared and both login flags are set synchronously. Only the final event
     * and listener call wait for the device list.
     */
    private void setLoginSuccess( boolean needWait, SimpleLoadListener listener) {
        cancelNotification();

        AppVariate.setIsLoginSuccess(true);
        SpUtil.getInstance().setIsLogin(true);
        long start = System.currentTimeMillis();
        SdkDeviceCoreHelper.getInstance().initDeviceList(false, result -> {
            long useTime = System.currentTimeMillis() - start;
            LogUtil.i("use time: " + useTime);
            if (needWait) {
                // With needWait, the login takes at least about 2 seconds. For example, a 500 ms
                // device load waits a further 1500 ms. A time of 0 or of 2000 ms and more finishes
                // at once.
                if (useTime > 0 && useTime < 2000) {
                    QvRxJavaUtils.Wait(2000 - useTime, () -> setLoginSuccess(listener));
                }else {
                    setLoginSuccess(listener);
                }
            } else {
                setLoginSuccess(listener);
            }
        });
    }

    /**
     * The listener always gets 0 here, whatever code initDeviceList returned. The login-change
     * event is posted first.
     */
    private void setLoginSuccess(SimpleLoadListener listener ) {
        EventBus.getDefault().post(new MessageLoginChangeEvent());
        listener.onResult(0);
    }

    private void cancelNotification() {
        // The service lookup is null-checked, so a missing notification service skips the cancel.
        NotificationManager nm = (NotificationManager) QvBaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    private void clearInfo() {
        //发送退出登录事件等通知其他页面退出关闭
        EventBus.getDefault().post(new MessageLoginOutEvent());
        //清空轮询列表
        SpUtil.getInstance().setPreviewChannelMap(null);
        DeviceManager.clearDeviceList();
        //清空分享待接受设备列表
        DeviceManager.getWaitAcceptShareDevList().clear();
        //设置用户未登录
        AppVariate.setIsLoginSuccess(false);
        //清空用户登录状态信息，并取消通知栏未读消息
        clearAppInfo();
        //发送登录状态变化事件，等待其他页面刷新设备列表
        EventBus.getDefault().post(new MessageLoginChangeEvent());
        EventBus.getDefault().post(new AlarmPushEvent(false));

        // The login flag was cleared above, so this records "-1" as the current account id.
        checkCurrentAccountId();
    }

    private void clearAppInfo() {
        SpUtil.getInstance().setIsLogin(false);
        SpUtil.getInstance().setLocalLogin(false);
        cancelNotification();
    }

    private void checkCurrentAccountId() {
        // Logged out maps to "-1" and login-free mode maps to "-2". Account mode maps to the
        // stored account id, or "" when that id is null. For example, a logout after account "123"
        // gives "-1", which differs from "123" and so fires onLoginAccountChange.
        String currentAccountId = "";
        if (AppVariate.isLoginSuccess()){
            if (AppVariate.isNoLoginMode()){
                currentAccountId = "-2";
            }else {
                currentAccountId = AppInfo.getInstance().getAccountId() == null ? "" : AppInfo.getInstance().getAccountId();
            }
        }else {
            currentAccountId = "-1";
        }
        String historyAccountId = SpUtil.getInstance().getCurrentLoginAccountId();
        // The id is written back on every call, even when it is unchanged. The next comparison
        // therefore always uses the latest state.
        if (!currentAccountId.equals(historyAccountId)){
            onLoginAccountChange();
        }
        // update current account id
        SpUtil.getInstance().setCurrentLoginAccountId(currentAccountId);
    }

    private void onLoginAccountChange() {
        LogUtil.i("onLoginAccountChange, current mode: " +
                (AppVariate.isNoLoginMode() ? "no login" : "login")
                + " ,account id: "
                + AppInfo.getInstance().getAccountId());
        // Downloads are told of the change only when the derived account id differs from the
        // stored one.
        DownloadManager.INSTANCE.onAccountChange();
    }

}
