/*
 * Defines the contract between the change-password screen and its presenter. The view passes user
 * input and the text-change streams to the presenter. The presenter reports results and per-field
 * checks back through the view's show and hide methods.
 */
package com.jallelia.oaknet.changepassword;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;

import io.reactivex.Observable;

public interface ChangePasswordContract {

    interface View extends BaseView<Presenter> {

        void showPasswordChangeMessage(String status);

        void showError(Throwable error);

        void enableSignin();

        void disableSignin();

        void hideEmailError();

        void showEmailError();

        void hidePasswordError();

        void showPasswordError();

        void hideOldPasswordError();

        void showOldPasswordError();
    }

    interface Presenter extends BasePresenter {

        void changePassword(String userId, String newPassword);

        /**
         * Takes the three text streams for the fields. The presenter follows each one to toggle
         * that field's error, and combines all three to enable or disable the submit button.
         */
        void validateProfileParameter(Observable<CharSequence> email, Observable<CharSequence> oldPassword, Observable<CharSequence> newPassword);
    }
}
