/*
 * Pairs the UV index screen's view and presenter. The presenter takes a City and reports back to
 * the view with either the city name and UV value or an error.
 */
package com.jallelia.oaknet.uvindex;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;
import com.jallelia.oaknet.model.City;

public interface UVindexContract {

    interface View extends BaseView<Presenter> {
        /**
         * Show UV index
         */
        void showUvIndexUI(String cityName, String uvIndex);

        void showErrorUI(Throwable error);
    }

    interface Presenter extends BasePresenter {
        void getUvIndex(City city);
    }
}
