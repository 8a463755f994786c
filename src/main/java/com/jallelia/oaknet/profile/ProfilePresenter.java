/*
 * Turns the edited profile into a nested request and sends it asynchronously through the
 * application's OaknetApi. When the server's result says Success is True, it copies the sent name,
 * image and mobile into the stored user. It also combines the name and mobile text streams to
 * toggle the view's submit button. The view is fixed in the constructor, which registers this
 * presenter on it. showLoading precedes the request, and hideLoading runs on every response or
 * failure path.
 */
package com.jallelia.oaknet.profile;

import android.graphics.Bitmap;
import android.util.Base64;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.jallelia.oaknet.api.OaknetApi;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestBody;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestData;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestEnvelope;
import com.jallelia.oaknet.api.model.response.submitprofileresponse.ProfileSubmitResponseEnvelope;
import com.jallelia.oaknet.app.OaknetApplication;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.util.PrefUtil;
import com.google.common.base.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter implements ProfileContract.Presenter {

    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    private ProfileContract.View mView;

    public ProfilePresenter(@NonNull ProfileContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        // Hands this presenter to the view so the view can call it; the fragment relies on this to
        // set its presenter field.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void submitProfileData(String userID,String name,String mobile,Bitmap profileBitmap) {

        ProfileSubmitRequestData data = new ProfileSubmitRequestData();
        data.setName(name);
        data.setMobile(mobile);
        // The picture is sent as base64 PNG text; a null bitmap makes bitmapToBase64 return its
        // initial empty string.
        data.setImage(bitmapToBase64(profileBitmap));
        data.setUserId(userID);
        // The data is wrapped in a body and then in an envelope before being passed to
        // updateProfile.
        ProfileSubmitRequestBody profileSubmitRequestBody = new ProfileSubmitRequestBody(data);
        ProfileSubmitRequestEnvelope profileSubmitRequestEnvelope = new ProfileSubmitRequestEnvelope(profileSubmitRequestBody);
        OaknetApi oaknetApi = OaknetApplication.getInstance().getOaknetApi();
        Call<ProfileSubmitResponseEnvelope> profileSubmitResponseEnvelopeCall = oaknetApi.updateProfile(profileSubmitRequestEnvelope);

        mView.showLoading();
        // enqueue returns at once; Retrofit runs the callbacks later, which on Android means on
        // the main thread.
        profileSubmitResponseEnvelopeCall.enqueue(new Callback<ProfileSubmitResponseEnvelope>() {
            @Override
            public void onResponse(Call<ProfileSubmitResponseEnvelope> call, Response<ProfileSubmitResponseEnvelope> response) {
                // Hidden first so that the dialog closes on every branch below.
                mView.hideLoading();
                try{
                 // A null body or an empty result is reported as an error. A missing nested part
                 // throws and is caught below.
                 if(response.body() != null && response.body().getBody().getData().getUpdateUserProfileResult().length() >  0){

                     // The result is a JSON string. A missing Success key makes getString throw,
                     // which lands in the catch and is reported as SERVER ERROR.
                     JSONObject jsonObject = new JSONObject(response.body().getBody().getData().getUpdateUserProfileResult());
                     // The stored user takes the values that were sent only when the server reports
                     // success; the toast depends on the same value.
                     if(jsonObject.getString("Success").equalsIgnoreCase("True")) {
                         // Re-reads the stored user and overwrites only name, image and mobile,
                         // leaving email and any other stored fields as they were.
                         User user =  PrefUtil.getUserDetail(mView.getActivityContext());
                         user.setName(data.getName());
                         user.setUserimage(data.getImage());
                         user.setMobile(data.getMobile());
                         PrefUtil.storeUserDetail(mView.getActivityContext(),user);
                     }
                     mView.showProfileUpdateSuccessUI(jsonObject.getString("Success"));
                 }
                 else
                 {
                     // Calling onFailure directly reuses its hide-and-show-error path.
                     onFailure(call,new Throwable("SERVER ERROR"));
                 }
                }catch (Exception ex)
                {
                   ex.printStackTrace();
                   onFailure(call,new Throwable("SERVER ERROR"));
                }
            }

            @Override
            public void onFailure(Call<ProfileSubmitResponseEnvelope> call, Throwable t) {
                mView.hideLoading();
                mView.showErrorUI(t);
            }
        });
    }

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String FORMAT = "json";
    private static final int LIMIT = 900;
    private static final int OFFSET = 0;


    @Override
    public void validateProfileParameter(Observable<CharSequence> nameObserver, Observable<CharSequence> mobileObservable) {
        // combineLatest emits only once both streams have emitted, then again on every change to
        // either one. Text change streams emit the current text on subscription, so the button
        // state is set straight away. For example, name "Ann" with mobile "   " gives false, since
        // the mobile trims to empty.
        Observable.combineLatest(nameObserver,mobileObservable,(nameAfterTextChangeEvent, mobileAfterTextChangeEvent) -> {
            if(nameAfterTextChangeEvent.toString().trim().length() > 0 && mobileAfterTextChangeEvent.toString().trim().length() > 0)
            {
                return true;
            }
            return false;
        }).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
               if(aBoolean)
               {
                   mView.enableSubmit();
               }
               else
               {
                   mView.disableSubmit();
               }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private String bitmapToBase64(Bitmap bitmap) {
        String imageEncoded = "";
        try{
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect. A null bitmap throws
            // here and is caught below.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output.
            imageEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }catch (Exception ex)
        {
           ex.printStackTrace();
        }
        return imageEncoded;
    }

}
