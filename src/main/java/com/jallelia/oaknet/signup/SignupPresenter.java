/*
 * Turns the four sign-up values into a request envelope, sends it asynchronously through the app's
 * OaknetApi and reports the outcome to the view. The view gets showLoading before the call and
 * hideLoading on both outcomes, followed by onSignupSuccess or showSignupError.
 */
package com.jallelia.oaknet.signup;

import com.jallelia.oaknet.api.model.request.signuprequest.SignupRequestBody;
import com.jallelia.oaknet.api.model.request.signuprequest.SignupRequestData;
import com.jallelia.oaknet.api.model.request.signuprequest.SignupRequestEnvelope;
import com.jallelia.oaknet.api.model.response.signupresponse.SignupResponseEnvelope;
import com.jallelia.oaknet.app.OaknetApplication;
import com.google.common.base.Preconditions;

import io.reactivex.annotations.NonNull;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupPresenter implements SignupContract.Presenter {

    private SignupContract.View mView;

    public SignupPresenter(@NonNull SignupContract.View view) {
        // The constructor registers the presenter with the view, so creating it is all that is
        // needed to connect the two.
        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void signUp(String name, String email, String mobile, String password) {
        mView.showLoading();
        SignupRequestData data = new SignupRequestData();
        data.setName(name);
        data.setEmail(email);
        data.setMobile(mobile);
        data.setPassword(password);
        SignupRequestEnvelope envelope = new SignupRequestEnvelope(new SignupRequestBody(data));
        Call<SignupResponseEnvelope> call = OaknetApplication.getInstance().getOaknetApi().signUp(envelope);
        call.enqueue(new Callback<SignupResponseEnvelope>() {
            @Override
            public void onResponse(Call<SignupResponseEnvelope> call, Response<SignupResponseEnvelope> response) {
                // Stays "SERVER ERROR" unless the server's JSON supplies a Message. An error reply
                // with no body makes response.body() null, the call chain throws, and this default
                // becomes the text the view shows.
                String message = "SERVER ERROR";
                try {
                    // The signup result arrives as a JSON string inside the parsed envelope. If
                    // the "Success" key is missing, getString throws, and that path also ends with
                    // the default message.
                    JSONObject result = new JSONObject(response.body().getBody().getSignupResponseData().getSignupResult());
                    if (result.getString("Success").equalsIgnoreCase("True")) {
                        mView.hideLoading();
                        mView.onSignupSuccess();
                        return;
                    }
                    message = result.optString("Message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A refused signup and a parse failure both go through onFailure, so they share
                // its hide-then-report path.
                onFailure(call, new Throwable(message));
            }

            @Override
            public void onFailure(Call<SignupResponseEnvelope> call, Throwable t) {
                mView.hideLoading();
                mView.showSignupError(t);
            }
        });
    }
}
