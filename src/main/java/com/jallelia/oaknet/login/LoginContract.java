/*
 * Declares the calls between the login screen and its presenter: the presenter takes credentials,
 * social profile data and live text streams, and answers through the view's success and error
 * callbacks, its sign-in enable and disable calls, and its per-field error calls.
 */
package com.jallelia.oaknet.login;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;
import com.jallelia.oaknet.model.User;

import io.reactivex.Observable;

/**
 * This specifies the contract between the view and presenter.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void onAuthenticationSuccess(User user);

        void showAuthenticationError(Throwable throwable);

        void enableSignin();

        void disableSignin();

        void hideEmailError();

        void showEmailError();

        void hidePasswordError();

        void showPasswordError();

        void profileUpdateSuccess(User user);

        void profileUpdateFailure(Throwable throwable);

    }

    interface Presenter extends BasePresenter {

        /* Perform login with given username and password*/
        void makeLogin(String username, String password);

        void updateSocialLoginDataToProfile(User user);

        /**
         * Receives streams that emit the current text of the email and password fields each time
         * either one changes.
         */
        void validateLoginParameter(Observable<CharSequence> email,
                                    Observable<CharSequence> password);

    }

}
