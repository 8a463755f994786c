/*
 * Contract pairing the pollution screen's view, which renders map data or errors, with a presenter
 * that fetches pollution data.
 */
package com.jallelia.oaknet.pollutionindex;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;

public interface PollutionIndexContract {

    interface View extends BaseView<Presenter> {
        void showPollutionMapUI(String data);
        void showErrorUI(Throwable t);
    }

    interface Presenter extends BasePresenter {
        void getPollutionData();
    }
}
