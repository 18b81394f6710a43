package com.taltalia.core.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.taltalia.core.R;

/** View binding for main_activity_start, in the form the binding generator gives. */
public final class MainActivityStartBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout mainLlLayout;

    private MainActivityStartBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.mainLlLayout = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainActivityStartBinding inflate(LayoutInflater inflater) {
        return new MainActivityStartBinding((LinearLayout) inflater.inflate(R.layout.main_activity_start, null, false));
    }
}
