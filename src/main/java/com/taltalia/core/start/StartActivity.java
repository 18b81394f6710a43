/*
 * Launch screen that either routes a pushed call alarm straight to a call or preview screen, or
 * runs the normal start-up. onPreStart sets the TV mode flags, creates the presenter and reads the
 * alarm extra. Alarm events in the vdpCall set go through dealWithAlarm; any other launch ends
 * here unless the activity is the task root and was not brought to front. initView requests
 * storage and then phone-state permission, and every phone-state outcome starts the presenter. The
 * presenter then calls back into showPwdProtectDialog and showLoadingComplete. isVdpCall makes
 * login events and loading completion no-ops for the call path.
 */
package com.taltalia.core.start;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.core.R;
import com.taltalia.core.databinding.MainActivityStartBinding;
import com.taltalia.core.export.RouterServiceVdp;
import com.taltalia.core.export.service.AlarmService;
import com.taltalia.eye.publico.base.BaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.common.Constants;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.helper.AlarmHelper;
import com.taltalia.eye.publico.manager.AppStatusManager;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.push.PushHelper;
import com.taltalia.eye.push.entity.AlarmMessageInfo;
import com.taltalia.eye.sdk.PreviewHelper;
import com.taltalia.eye.sdk.SdkManager;
import com.taltalia.eye.share.manager.DeviceShareManager;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 启动界面
 */
public class StartActivity extends BaseActivity<MainActivityStartBinding,StartPresenter> implements StartContract.View {

    /**
     * Cached so that every createPresenter call, including the one in onPreStart, returns the same
     * instance.
     */
    private StartPresenter loadingPresenter = null;

    /**
     * Non-null while a settings dialog is up, which stops repeated failures from stacking dialogs.
     * onStop clears it so a later check can show a new one.
     */
    private AlertDialog dialogPermission; // 权限提示对话框

    /**
     * Set just before the call screen starts, so showLoadingComplete finishes this screen instead
     * of calling backToMain.
     */
    private boolean isStartActivity; // 是否已跳转到其他界面
    private boolean isVdpCall = false;//是否是可视对讲的电话呼叫
    /**
     * 密码保护对话框
     */
    private MyDialog2 dialogPwd;

    private AlarmMessageInfo alarmMessageInfo = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        checkPermission();
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void setListener() {
        binding.mainLlLayout.setOnClickListener(view -> checkPermission());
    }

    @Override
    protected MainActivityStartBinding getViewBinding() {
        return MainActivityStartBinding.inflate(getInflater());
    }

    /**
     * Its result is returned by onPreStart. It returns true when a call screen has been posted,
     * false when it finishes because the activity is not the task root and the SDK is initialised,
     * and true otherwise.
     */
    private boolean dealWithAlarm(AlarmMessageInfo messageInfo) {
        if(messageInfo != null) {
            PushHelper.stopPushService(StartActivity.this);
            boolean isCall = false;
            Intent intent = null;
            // A missing extra counts as in-lock, so by default events 19 and 45 use the alarm
            // service's call intent.
            boolean inLock = getIntent().getBooleanExtra("intent_in_lock", true);
            switch (messageInfo.getAlarmEvent()) {
                case 19:
                case 45:
                    if(!inLock) {
                        AlarmHelper.getInstance().addAcceptRecord(messageInfo);
                    }
                    AlarmService alarm = RouterServiceVdp.INSTANCE.mAlarm();
                    if(inLock) {
                        if(alarm != null) {
                            intent = alarm.getPushCallActivityIntent(this);
                        }
                    } else {
                        intent = PreviewHelper.INSTANCE.getPreviewClassIntent(messageInfo.getCloudType(), this);
                    }
                    isCall = true;
                    break;
                // Example: state 1 leaves intent null and isCall false, so control falls through
                // to the share check. Any other state builds a call intent and, outside the lock,
                // adds auto-accept.
                case 38:
                    boolean showAlarm = messageInfo.getState() == 1;
                    if(!showAlarm) {
                        AlarmService alarm1 = RouterServiceVdp.INSTANCE.mAlarm();
                        if(alarm1 != null) {
                            intent = alarm1.getPushCallActivityIntent(this);
                        }
                        if(!inLock && intent != null) {
                            AlarmHelper.getInstance().addAcceptRecord(messageInfo);
                            intent.putExtra("auto_accept_indoor_call", true);
                        }
                        isCall = true;
                    }
                    break;
                default:
            }

            // When the alarm service is null, isCall can be true while intent is null. That case
            // also falls through to the share and task-root handling below. Events 20, 39 and 46
            // always take this fall-through.
            if(isCall && intent != null) {
                final Intent pushIntent = intent;
                // Posted to the decor view so the start and finish run after onPreStart returns.
                // isStartActivity is set first so that a later showLoadingComplete finishes rather
                // than going to main.
                getWindow().getDecorView().post(() -> {
                    isStartActivity = true;
                    pushIntent.putExtra("intent_in_background", getIntent().getBooleanExtra("intent_in_background", false));
                    pushIntent.putExtra("alarm_message_info", messageInfo);
                    startActivity(pushIntent);
                    finish();
                });
                return true;
            }
        }

        DeviceShareManager.getInstance().checkShareInfo(this.getIntent().getDataString());

        // With another activity below this one in the task and the SDK initialised, an unlock
        // shortcut extra is forwarded to the unlock screen. This screen then finishes in every
        // case of this branch.
        if(!isTaskRoot() && SdkManager.getInstance().isInitState()) {
            String shortcutData = getIntent().getStringExtra("intent_unlock_shortcut_info");
            if (shortcutData != null) {
                RouterServiceVdp.INSTANCE.mDeviceSetting(deviceSettingService ->
                    deviceSettingService.startDeviceUnlockActivity(this, intent -> {
                        // The customiser copies the shortcut extra into the unlock intent; the
                        // null return value carries nothing.
                        intent.putExtra("intent_unlock_shortcut_info",getIntent().getStringExtra("intent_unlock_shortcut_info"));
                        return null;
                    })
                );
            }
            finish();
            return false;
        }

        return true;
    }

    /**
     * Runs from initView, from a tap on the layout and from the settings-dialog retry. Each run
     * requests phone state right after the storage request, without waiting for its result, so
     * each run can call the presenter's start again.
     */
    private void checkPermission() {
        checkPhoneScreenSize();
        QvPermissionUtils.externalStorage(this, new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(mContext, () -> checkPermission());
                }
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(mContext, () -> checkPermission());
                }
            }
        });
        getReadPhonePermission();
    }

    private void checkPhoneScreenSize() {
        // Posted so the layout is attached before the frame is read. Example: a frame of 1080 by
        // 2340 stores long side 2340 and short side 1080. A zero side is not stored.
        binding.mainLlLayout.post(() -> {
                hideNavigationBar(() -> {
                Rect rect = new Rect();
                binding.mainLlLayout.getWindowVisibleDisplayFrame(rect);
                LogUtil.i("high = " + rect.bottom + " width = " + rect.right);
                int longSideLength = Math.max(rect.bottom, rect.right);
                int shortSideLength = Math.min(rect.bottom, rect.right);
                if (longSideLength > 0) {
                    SpUtil.getInstance().setScreenLongSideLength(longSideLength);
                }
                if (shortSideLength > 0) {
                    SpUtil.getInstance().setScreenShortSideLength(shortSideLength);
                }
            });
        });
    }

    private void getReadPhonePermission() {
        // Success, failure and never-ask-again all mark the permission as obtained and start the
        // presenter, so start-up never blocks on this permission.
        QvPermissionUtils.readPhoneState(getActivity(), new QvPermissionUtils.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                if(getP() != null) {
                    getP().setGetStoragePermission(true);//已获取到权限
                    getP().start();
                }
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                if(getP() != null) {
                    getP().setGetStoragePermission(true);//获取权限失败，同样启动
                    getP().start();
                }
            }

            @Override
            public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                if(getP() != null) {
                    getP().setGetStoragePermission(true);//获取权限失败，同样启动
                    getP().start();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("onStop");
        // Dismissed on stop so that returning from settings and tapping again can open a fresh
        // dialog.
        if (dialogPermission != null) {
            dialogPermission.dismiss();
            dialogPermission = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showPwdProtectDialog() {
        // Posted to the layout so the dialog is built after the view is attached.
        binding.mainLlLayout.post(this::showPwdProtectDialogInternal);
    }

    private void showPwdProtectDialogInternal() {
        // Replaces any open dialog so two password dialogs never show at once.
        if (dialogPwd != null && dialogPwd.isShowing()) dialogPwd.dismiss();
        dialogPwd = new MyDialog2(mContext);
        dialogPwd.setMessage(R.string.enter_pass);
        dialogPwd.setEditHintText(R.string.pwd_register);
        dialogPwd.setEtInputMaxBytes(6); //密码限制为6位
        dialogPwd.setEtInputFilterRegex("[<>]");
        dialogPwd.setEditPwd(true);
        dialogPwd.setCancelable(false);
        // The dialog cannot be cancelled, so only a password that the presenter accepts or the
        // cancel button closes it. Cancel also finishes the launch screen.
        dialogPwd.setPositiveClickListener(R.string.general_confirm, () -> {
            String pwd = dialogPwd.getEditText().trim();
            if (getP().checkPwd(pwd)) {
                dialogPwd.dismiss();
            } else {
                showMessage(R.string.PASS_ERROR);
            }
        });
        dialogPwd.setNegativeClickListener(R.string.cancel, () -> {
            dialogPwd.dismiss();
            finish();
        });
        dialogPwd.show();
        Window window = dialogPwd.getWindow();
        if (window != null && window.getDecorView() instanceof ViewGroup) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // A touch-down anywhere on the dialog hides the soft keyboard. Returning false lets
            // the touch still reach the dialog's views.
            decorView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                return false;
            });
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceive(MessageLoginChangeEvent event) {
        //可视对讲呼叫时不处理登录状态变化
        if(isVdpCall) return;
        // Passes the current global login flag rather than data from the event.
        getP().onLoginStateChange(AppVariate.isLoginSuccess());
    }

    @Override
    protected boolean onPreStart() {
        super.onPreStart();
        // Stays true until onDestroy resets it.
        AppVariate.isInStart = true;
        boolean isTv = checkScreenIsTv(this.mContext);
        // The flags are only ever set to true here, never reset to false on other devices.
        if(isTv) {
            AppVariate.isPadMode = isTv;
            AppConfig.IS_SUPPORT_VIDEO_PLAYBACK_SWITCH = isTv;
            SpUtil.getInstance().setPadMode(isTv);
            Constants.isTvDevice = isTv;
        }
        // Created before the alarm branch so getP is usable in the callbacks that follow.
        mPresenter = createPresenter();

        alarmMessageInfo = getIntent().getParcelableExtra("alarm_message_info");
        if(alarmMessageInfo != null) {
            isVdpCall = vdpCall(alarmMessageInfo);
        }

        // The call path sets the app status and returns dealWithAlarm's result, skipping the
        // task-root check below.
        if(isVdpCall) {
            AppStatusManager.getInstance().setAppStatus(0);
            return dealWithAlarm(alarmMessageInfo);
        } else {
            // 不是任务栈根或被带到前台时直接结束
            if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return false;
            }
        }
        AppStatusManager.getInstance().setAppStatus(0);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart");
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, with no callback to run afterwards.
        hideNavigationBar(null);
        super.onDestroy();
        AppVariate.isInStart = false;
    }

    @Override
    public void showLoadingComplete(boolean isLoginSuccess) {
        // For a call launch the screen is finished by dealWithAlarm, so the loading result is
        // ignored here.
        if(isVdpCall) return;
        //任务栈根且未跳转其他界面时返回首页，否则关掉启动界面
        if(isTaskRoot() && !isStartActivity) {
            backToMain();
        } else {
            finish();
        }
    }

    @Override
    public StartPresenter createPresenter() {
        if(loadingPresenter == null) {
            loadingPresenter = new StartPresenter(new StartModel(), this);
        }
        return loadingPresenter;
    }

    private boolean checkScreenIsTv(Context context) {
        UiModeManager uiModeManager = (UiModeManager)context.getSystemService(Context.UI_MODE_SERVICE);
        // True only when the UI mode type is television, which makes onPreStart switch on pad mode
        // and the other TV flags.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * The events that take the call path in onPreStart. Only 19, 45 and 38 build an intent in
     * dealWithAlarm.
     */
    private boolean vdpCall(AlarmMessageInfo messageInfo) {
        switch (messageInfo.getAlarmEvent()) {
            case 19:
            case 20:
            case 38:
            case 39:
            case 45:
            case 46:
                return true;
            default:
                return false;
        }
    }

}
