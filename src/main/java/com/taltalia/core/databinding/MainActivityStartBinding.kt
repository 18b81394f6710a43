/*
 * View binding for the main_activity_start layout, whose root is a LinearLayout. mainLlLayout is
 * that same root view, not a child of it.
 */
package com.taltalia.core.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import com.taltalia.core.R

class MainActivityStartBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val mainLlLayout: LinearLayout = rootView

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates with no parent, so the caller attaches getRoot itself. The cast throws if the
         * layout root is another type.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            MainActivityStartBinding(inflater.inflate(R.layout.main_activity_start, null, false) as LinearLayout)
    }
}
