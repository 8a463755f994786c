/*
 * The risk view shows a risk label or an error, and its presenter fetches the UV index for given
 * coordinates.
 */
package com.jallelia.oaknet.risk;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;

public interface RiskContract {

    interface View extends BaseView<Presenter> {
        void showRiskScore(String risk);

        void showError(Throwable throwable);

    }

    interface Presenter extends BasePresenter {

        void getUvIndex(double latitude, double longitude);

    }
}
