/*
 * Contract each view offers its presenter: take the presenter, toggle loading, and give a Context.
 */
package com.jallelia.oaknet;

import android.content.Context;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showLoading();

    void hideLoading();

    Context getActivityContext();
}
