/*
 * Adds an optional transparent status bar. setTransparentTitleBar draws the content under it, and
 * setTopMoveView then pads a view down by the system status bar height.
 */
package com.taltalia.eye.publico.base

import android.graphics.Color
import android.view.View

import androidx.viewbinding.ViewBinding

abstract class TitlebarBaseActivity<B : ViewBinding, P> : BaseActivity<B, P>() {
    private var transparentTitleBar = false

    fun setTransparentTitleBar(transparent: Boolean) {
        transparentTitleBar = transparent
        if (transparent) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /** Under a transparent title bar, moves the view below the status bar. */
    fun setTopMoveView(view: View) {
        if (transparentTitleBar) {
            // Uses the platform's status_bar_height dimension. The padding is left unchanged
            // unless setTransparentTitleBar(true) was called first.
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            view.setPadding(0, resources.getDimensionPixelSize(id), 0, 0)
        }
    }
}
