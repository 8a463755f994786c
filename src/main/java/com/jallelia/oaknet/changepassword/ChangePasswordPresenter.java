/*
 * Drives the change-password screen. It builds the SOAP envelope for a new password and sends it
 * through the shared API client. It also watches the form's text streams to show field errors and
 * to enable the submit button. The reply's result string is parsed as JSON, and the Success value
 * inside its data object is passed to the view. A parse failure takes the same failure path as a
 * network error.
 */
package com.jallelia.oaknet.changepassword;

import android.util.Patterns;

import com.jallelia.oaknet.api.model.request.changepasswordrequest.ChangePasswordRequestBody;
import com.jallelia.oaknet.api.model.request.changepasswordrequest.ChangePasswordRequestData;
import com.jallelia.oaknet.api.model.request.changepasswordrequest.ChangePasswordRequestEnvelope;
import com.jallelia.oaknet.api.model.response.changepasswordresponse.ChangePasswordResponseEnvelope;
import com.jallelia.oaknet.app.OaknetApplication;
import com.google.common.base.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {


    /**
     * Set once in the constructor, and every callback reports to this view.
     */
    private ChangePasswordContract.View mView;

    public ChangePasswordPresenter(@NonNull ChangePasswordContract.View view) {
        mView = Preconditions.checkNotNull(view);
        // Registering here is what gives the view its presenter, so the view only has to construct
        // this class.
        mView.setPresenter(this);
    }

    /**
     * Empty, so nothing is started or stopped with the view's lifecycle.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void changePassword(String email, String password) {

        // The data goes into a body and the body into an envelope, matching the nesting the XML
        // converter writes.
        ChangePasswordRequestData data = new ChangePasswordRequestData();
        data.setUserId(email);
        data.setNewPassword(password);
        ChangePasswordRequestBody body = new ChangePasswordRequestBody(data);
        ChangePasswordRequestEnvelope envelope = new ChangePasswordRequestEnvelope(body);
        // Retrofit runs the call in the background and on Android delivers its callbacks on the
        // main thread, which lets them update the view.
        Call<ChangePasswordResponseEnvelope> call = OaknetApplication.getInstance().getOaknetApi().changePassword(envelope);
        call.enqueue(new Callback<ChangePasswordResponseEnvelope>() {
            @Override
            public void onResponse(Call<ChangePasswordResponseEnvelope> call, Response<ChangePasswordResponseEnvelope> response) {
                // Loading is hidden first, so the dialog closes whatever happens next.
                mView.hideLoading();
                try {
                    // The result text must be a JSON object whose data object holds a Success
                    // string. For example, Success set to True leads to the success message. A
                    // missing body or element throws a NullPointerException, and malformed JSON
                    // throws a JSONException.
                    JSONObject objectData = new JSONObject(response.body().getBody().getData().getChangePasswordResult()).getJSONObject("data");
                    mView.showPasswordChangeMessage(objectData.getString("Success"));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                    // Both errors go to onFailure with a fixed SERVER ERROR message. That hides
                    // loading again and shows the message as a toast.
                    onFailure(call, new Throwable("SERVER ERROR"));
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponseEnvelope> call, Throwable t) {
                mView.hideLoading();
                // Network failures show the throwable's own message.
                mView.showError(t);
            }
        });
    }



    @Override
    public void validateProfileParameter(Observable<CharSequence> email, Observable<CharSequence> oldPassword, Observable<CharSequence> newPassword) {

        // Each field gets its own subscriber, which toggles only that field's error on every
        // change.
        email.observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        // An invalid email, including an empty one, calls showEmailError, which
                        // the view ignores while the field is empty.
                        if (s != null && validateEmail(s.toString())) {
                            mView.hideEmailError();
                        } else {
                            mView.showEmailError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        oldPassword.observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        // Any non-empty old password clears its error. No length or content rule
                        // applies beyond that.
                        if (s != null && s.length() > 0) {
                            mView.hideOldPasswordError();
                        } else {
                            mView.showOldPasswordError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        newPassword.observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        // The new password follows the same rule: any character clears the error,
                        // and an empty field shows it.
                        if (s != null && s.length() > 0) {
                            mView.hidePasswordError();
                        } else {
                            mView.showPasswordError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // combineLatest waits until every stream has emitted once, then recomputes on each change.
        // Since the text streams emit their current text when subscribed, it fires right away. For
        // example, three empty fields yield false and the button is disabled.
        Observable.combineLatest(email, oldPassword, newPassword,
                new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence emailText, CharSequence oldPasswordText, CharSequence newPasswordText) throws Exception {
                        boolean isEmailValid = validateEmail(emailText.toString());
                        // Both passwords only need to be non-empty here. The match against stored
                        // values happens in the view's click handler.
                        boolean isPasswordValid = validatePassword(newPasswordText.toString()) && validatePassword(oldPasswordText.toString());

                        return isEmailValid &&
                                isPasswordValid;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean validFields) {
                        // True requires a valid email plus two non-empty passwords, for example a
                        // well-formed address with one character in each password field.
                        if (validFields) {
                            mView.enableSignin();
                        } else {
                            mView.disableSignin();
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
        // Passes any password with at least one character, with no trimming, so a single space
        // counts.
        return password.length() > 0;
    }

    /**
     * The same check the view applies when the submit button is clicked.
     */
    private boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
