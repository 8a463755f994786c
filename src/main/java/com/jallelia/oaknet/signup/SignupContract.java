/*
 * Pairs the sign-up view and presenter. The presenter's signUp takes the four form values and
 * answers through onSignupSuccess, or through showSignupError with the failure's Throwable.
 */
package com.jallelia.oaknet.signup;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;

public interface SignupContract {

    interface View extends BaseView<Presenter> {

        void onSignupSuccess();

        void showSignupError(Throwable throwable);
    }

    interface Presenter extends BasePresenter {

        void signUp(String name, String email, String mobile, String password);
    }
}
