package com.taltalia.eye.publico.base;

import android.graphics.Color;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** A screen whose title bar may be drawn under a transparent status bar. */
public abstract class TitlebarBaseActivity<B extends ViewBinding, P> extends BaseActivity<B, P> {

    private boolean transparentTitleBar;

    public void setTransparentTitleBar(boolean transparent) {
        transparentTitleBar = transparent;
        if (transparent) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** With a transparent title bar, moves the view down below the status bar. */
    public void setTopMoveView(View view) {
        if (!transparentTitleBar) {
            return;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
