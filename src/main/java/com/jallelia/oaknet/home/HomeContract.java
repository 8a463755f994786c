package com.jallelia.oaknet.home;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;

/**
 * This specifies the contract between the view and presenter.
 */
public interface HomeContract {

    /**
     * The home view has two outcomes: an error screen or the home screen.
     */
    interface View extends BaseView<Presenter> {

        void showErrorUI();

        void showHomeUI();
    }

    interface Presenter extends BasePresenter {

        void getPollutionData();

    }

}
