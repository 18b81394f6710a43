// Stand-in for the MVP library's view interface, which no registry here serves: the members the
// app calls.
package com.qing.mvpart.mvp;

import android.app.Activity;

public interface IView {
    void showLoading(boolean cancelable);

    void hideLoading();

    Activity getActivity();
}
