/*
 * Pairs the profile screen's view and presenter: the presenter takes the edited name, mobile and
 * image for submission and watches both text fields, and it reports back through the view's
 * success, error and submit-toggle callbacks.
 */
package com.jallelia.oaknet.profile;

import android.graphics.Bitmap;

import com.jallelia.oaknet.BasePresenter;
import com.jallelia.oaknet.BaseView;

import io.reactivex.Observable;

public interface ProfileContract {

    interface View extends BaseView<Presenter>{

      void showProfileUpdateSuccessUI(String isSuccess);

      void  showErrorUI(Throwable throwable);

      void enableSubmit();

      void disableSubmit();

    }

    interface Presenter extends BasePresenter{

        void submitProfileData(String email,String name,String mobile,Bitmap profileBitmap);

        void validateProfileParameter(Observable<CharSequence> nameObserver,Observable<CharSequence> mobileObservable);
    }
}
