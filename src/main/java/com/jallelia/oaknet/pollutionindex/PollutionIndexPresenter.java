/*
 * Fetches pollution records from a public open-data resource service and passes the raw response
 * text to the view. The constructor registers this presenter with its view, and each
 * getPollutionData call sends one asynchronous request whose outcome ends in either
 * showPollutionMapUI or showErrorUI.
 */
package com.jallelia.oaknet.pollutionindex;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.api.OaknetApi;
import com.jallelia.oaknet.widget.ToStringConverterFactory;
import com.google.common.base.Preconditions;

import io.reactivex.annotations.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PollutionIndexPresenter implements PollutionIndexContract.Presenter {

    private static final String FORMAT = "json";
    private static final int OFFSET = 0;
    /**
     * Together with OFFSET 0, a request asks for at most the first 900 records.
     */
    private static final int LIMIT = 900;

    private PollutionIndexContract.View mView;

    /**
     * Uses its own client with a string converter, so the body arrives as a String instead of
     * parsed objects.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(new ToStringConverterFactory())
            .baseUrl("http://api.data.gov.in/resource/")
            .build();

    public PollutionIndexPresenter(@NonNull PollutionIndexContract.View view) {
        // Fails right away on a null view instead of failing later in a callback.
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
    public void getPollutionData() {
        // A new service proxy is made on each call from the shared client.
        OaknetApi api = retrofit.create(OaknetApi.class);
        // Read through the view's context, so the view must still have a live context when this
        // runs.
        String apiKey = mView.getActivityContext().getString(R.string.pollution_api_key);
        api.getPollutionIndexData(FORMAT, apiKey, OFFSET, LIMIT).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A success code with an empty body counts as failure as well.
                if (response.isSuccessful() && response.body() != null) {
                    // This method only hides the loading indicator; showing it is left to the
                    // caller.
                    mView.hideLoading();
                    mView.showPollutionMapUI(response.body());
                } else {
                    // Reports HTTP errors through the same path as network failures, with the
                    // message SERVER ERROR.
                    onFailure(call, new Throwable("SERVER ERROR"));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mView.hideLoading();
                mView.showErrorUI(t);
            }
        });
    }
}
