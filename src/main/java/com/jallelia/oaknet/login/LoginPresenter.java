/*
 * Presenter for the login screen: it watches the email and password input streams to clear field
 * errors, sends credentials to the Oaknet login endpoint and turns the reply into a User, and
 * submits a social-login user's name, mobile and image as a profile update. Both network calls
 * wrap their values in data, body and envelope objects before Retrofit enqueues them. Each call
 * shows the view's loading state before it is enqueued, and each callback hides it. The view
 * passed to the constructor is held for the presenter's lifetime and receives every success or
 * failure callback. A login success also stores the user in preferences through PrefUtil.
 */
package com.jallelia.oaknet.login;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import com.jallelia.oaknet.api.OaknetApi;
import com.jallelia.oaknet.api.model.request.loginrequest.LoginRequestBody;
import com.jallelia.oaknet.api.model.request.loginrequest.LoginRequestData;
import com.jallelia.oaknet.api.model.request.loginrequest.LoginRequestEnvelope;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestBody;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestData;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestEnvelope;
import com.jallelia.oaknet.api.model.response.loginresponse.LoginResponseEnvelope;
import com.jallelia.oaknet.api.model.response.submitprofileresponse.ProfileSubmitResponseEnvelope;
import com.jallelia.oaknet.app.OaknetApplication;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.util.PrefUtil;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * The only view this presenter drives; it is set once in the constructor and never replaced.
     */
    private LoginContract.View mView;


    public LoginPresenter(@NonNull LoginContract.View view) {
        // checkNotNull throws NullPointerException for a null view, so mView is never null
        // afterwards; the presenter then registers itself with the view so the view can call back
        // into it.
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
    }

    /**
     * Empty because the Disposables handed to the input observers below are not kept, so there is
     * nothing to start or release here.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }


    /**
     * Subscribes once to each input stream and only ever hides errors: a valid email hides the
     * email error and any non-empty password hides the password error, while an invalid value
     * leaves the current error state as it is. Events are moved to the main thread because the
     * callbacks touch views.
     */
    @Override
    public void validateLoginParameter(Observable<CharSequence> inputEmailObservable, Observable<CharSequence> inputPasswordObservable) {
        //Onvalues change on email , validate and hide the error on success
        inputEmailObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CharSequence charSequence) {
                if (charSequence != null
                        && validateEmail(charSequence.toString())) {
                    mView.hideEmailError();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
        //Onvalues change on password, validate and hide the error on success
        inputPasswordObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CharSequence charSequence) {
                // A single character is enough to clear the password error; no format or length
                // rule is checked.
                if (charSequence != null && charSequence.length() > 0) {
                    mView.hidePasswordError();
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

    private boolean validatePassword(String password) {
        return password.length() > 0;
    }

    private boolean validateEmail(String email) {
        // Null is rejected up front because the regex matcher cannot take null input.
        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }


    //Login rest api call
    @Override
    public void makeLogin(String userName, String password) {
        // Loading is shown before the request is built; both callbacks below hide it again.
        mView.showLoading();
        LoginRequestData loginRequestData = new LoginRequestData();
        loginRequestData.setUserId(userName);
        loginRequestData.setPassword(password);
        // Credentials are nested data, then body, then envelope, the shape that doLogin takes.
        LoginRequestBody loginRequestBody = new LoginRequestBody(loginRequestData);
        LoginRequestEnvelope loginRequestEnvelope = new LoginRequestEnvelope(loginRequestBody);
        Call<LoginResponseEnvelope> call = OaknetApplication.getInstance().getOaknetApi().doLogin(loginRequestEnvelope);
        call.enqueue(new Callback<LoginResponseEnvelope>() {
            @Override
            public void onResponse(Call<LoginResponseEnvelope> call, Response<LoginResponseEnvelope> response) {
                mView.hideLoading();

                Log.e("test", String.valueOf(response.body()));
                // A missing body and a result string that parseData cannot turn into a user both
                // yield null, and null is treated as failed authentication.
                User user = response.body() != null
                        ? parseData(response.body().getBody().getLoginResponseData().getLoginResult())
                        : null;
                if (null != user) {
                    // The user is stored in preferences before the view is told about the success.
                    PrefUtil.storeUserDetail(mView.getActivityContext(), user);
                    mView.onAuthenticationSuccess(user);
                } else {
                    // This calls the callback's own onFailure, so a rejected login reaches the
                    // view through the same path as a network error, with the message
                    // AUTHENTICATION ERROR; hideLoading runs a second time there.
                    onFailure(call, new Throwable("AUTHENTICATION ERROR"));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseEnvelope> call, Throwable t) {
                mView.hideLoading();
                Log.e("test", String.valueOf(t.getMessage()));
                mView.showAuthenticationError(t);
            }
        });
    }

    //Parse the login api response Data
    private User parseData(String data) {
        // Expects the login result to be a JSON object whose "data" array holds arrays of user
        // objects, e.g. {"data":[[{...}]]}; only the first user in the first inner array is
        // mapped. An empty outer or inner array, or malformed JSON (JSONException), returns null.
        try {
            User user = null;
            JSONObject jsonObject = new JSONObject(data);
            JSONArray records = jsonObject.getJSONArray("data");
            if (records.length() > 0) {
                JSONArray userArray = records.getJSONArray(0);
                if (userArray.length() > 0) {
                    Gson gson = new Gson();
                    // The JSON object is turned back into a string so that Gson can map its
                    // matching keys onto User fields.
                    user = gson.fromJson(userArray.get(0).toString(), User.class);
                    return user;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //Final call to do the social login to profile update
    @Override
    public void updateSocialLoginDataToProfile(final User user) {
        // The email doubles as the user id sent to the profile endpoint.
        final String userID = user.getEmail();
        String name = user.getName();
        String mobile = user.getMobile();
        //default mobile number
        if (null == mobile) {
            // A missing mobile is replaced by a fixed ten-digit string, so the request always
            // carries a value.
            mobile = "0000000000";
        }
        // No picture is supplied here; bitmapToBase64 returns an empty string whenever compressing
        // throws, and that is what the image field receives.
        Bitmap picture = null;
        ProfileSubmitRequestData profileSubmitRequestData = new ProfileSubmitRequestData();
        profileSubmitRequestData.setName(name);
        profileSubmitRequestData.setMobile(mobile);
        profileSubmitRequestData.setImage(bitmapToBase64(picture));
        profileSubmitRequestData.setUserId(userID);

        ProfileSubmitRequestBody profileSubmitRequestBody = new ProfileSubmitRequestBody(profileSubmitRequestData);
        ProfileSubmitRequestEnvelope profileSubmitRequestEnvelope = new ProfileSubmitRequestEnvelope(profileSubmitRequestBody);
        OaknetApi apiService = OaknetApplication.getInstance().getOaknetApi();
        Call<ProfileSubmitResponseEnvelope> call = apiService.updateProfile(profileSubmitRequestEnvelope);
        // Unlike in makeLogin, loading is shown only after the request is built, just before it is
        // enqueued.
        mView.showLoading();
        call.enqueue(new Callback<ProfileSubmitResponseEnvelope>() {
            @Override
            public void onResponse(Call<ProfileSubmitResponseEnvelope> call, Response<ProfileSubmitResponseEnvelope> response) {
                mView.hideLoading();
                try {
                    // Success needs a body, a non-empty result string and a "Success" key whose
                    // value equals True in any letter case. For example, "TRUE" passes, while
                    // "False" falls through to the SERVER ERROR failure below.
                    if (response.body() != null
                            && response.body().getBody().getData().getUpdateUserProfileResult().length() > 0) {
                        // Parsing the result verifies that the server returned valid JSON
                        JSONObject result = new JSONObject(response.body().getBody().getData().getUpdateUserProfileResult());
                        if (result.getString("Success").equalsIgnoreCase("True")) {
                            mView.profileUpdateSuccess(user);
                            // Returning here skips the failure call that follows.
                            return;
                        }
                    }
                    onFailure(call, new Throwable("SERVER ERROR"));
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Throwable("SERVER ERROR"));
                }
            }

            @Override
            public void onFailure(Call<ProfileSubmitResponseEnvelope> call, Throwable t) {
                mView.hideLoading();
                // On success the view gets the submitted user back; on failure it gets only the
                // Throwable.
                mView.profileUpdateFailure(t);
            }
        });
    }

    //Convert profile pic bitmap to string
    private String bitmapToBase64(Bitmap bm) {
        // Returns an empty string instead of throwing when anything fails, including a null
        // bitmap.
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 is ignored.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks every 76 characters.
            return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
