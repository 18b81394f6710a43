package com.taltalia.eye.publico.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.qing.mvpart.mvp.IView;
import com.taltalia.core.main.MainActivity;
import com.taltalia.eye.publico.manager.AppStatusManager;

import java.util.function.Consumer;

import d2.c_2;

/** Base of the app's screens: view binding, presenter, event bus and the common screen helpers. */
public abstract class BaseActivity<B extends ViewBinding, P> extends AppCompatActivity implements IView {

    protected B binding;
    protected Context mContext;
    protected P mPresenter;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (!onPreStart()) {
            return;
        }
        // Status 0 is set by the start screen; any other value means the process was killed and
        // this screen restored, so the app starts again from the launcher screen.
        if (AppStatusManager.getInstance().getAppStatus() != 0) {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        binding = getViewBinding();
        setContentView(binding.getRoot());
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (useEventBus()) {
            c_2.c().register(this);
        }
        initView(savedInstanceState);
        setListener();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (binding != null && useEventBus()) {
            c_2.c().unregister(this);
        }
        super.onDestroy();
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void processLogic();

    public abstract void setListener();

    protected abstract B getViewBinding();

    public abstract P createPresenter();

    /** Returning false stops onCreate; the screen has finished itself. */
    protected boolean onPreStart() {
        return true;
    }

    public boolean useEventBus() {
        return false;
    }

    public P getP() {
        return mPresenter;
    }

    @Override
    public BaseActivity<B, P> getActivity() {
        return this;
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(boolean cancelable) {
        hideLoading();
        loadingDialog = ProgressDialog.show(this, null, null, true, cancelable);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Hides the navigation bar, then runs callback (if any) once the new layout is up. */
    public void hideNavigationBar(Runnable callback) {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (callback != null) {
            decorView.post(callback);
        }
    }

    public void backToMain() {
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void startActivityForResult(Class<?> activityClass, int requestCode) {
        startActivityForResult(activityClass, requestCode, intent -> { });
    }

    public void startActivityForResult(Class<?> activityClass, int requestCode, Consumer<Intent> block) {
        Intent intent = new Intent(this, activityClass);
        block.accept(intent);
        startActivityForResult(intent, requestCode);
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
