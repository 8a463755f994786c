/*
 * Fetches the UV index for a coordinate from the OpenWeatherMap service and turns it into a risk
 * label for the view. The constructor registers this presenter with its view, and each getUvIndex
 * call sends one asynchronous request that ends in either showRiskScore or showError.
 */
package com.jallelia.oaknet.risk;

import com.jallelia.oaknet.api.OaknetApi;
import com.jallelia.oaknet.widget.ToStringConverterFactory;
import com.google.common.base.Preconditions;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RiskPresenter implements RiskContract.Presenter {

    private RiskContract.View mView;

    /**
     * A client of its own with a string converter, so the reply reaches the callback as raw JSON
     * text.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(new ToStringConverterFactory())
            .baseUrl("http://api.openweathermap.org/")
            .build();

    public RiskPresenter(@NonNull RiskContract.View view) {
        // Fails right away on a null view instead of in a callback.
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
    public void getUvIndex(double latitude, double longitude) {
        OaknetApi api = retrofit.create(OaknetApi.class);
        final String apiKey = "YOUR_OPENWEATHERMAP_APP_ID";
        api.getUVIndex(apiKey, latitude, longitude).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                double value;
                try {
                    // A missing body, as on an HTTP error, becomes the text "null", which fails to
                    // parse and so takes the failure path.
                    value = new JSONObject(String.valueOf(response.body())).getDouble("value");
                } catch (JSONException e) {
                    // return stops the success path from running after the failure was reported.
                    onFailure(call, new Throwable("SERVER ERROR"));
                    return;
                }
                mView.hideLoading();
                // Thresholds: below 3 is Low, 3 up to but not including 6 is Moderate, 6 and above
                // is High. So 5.9 gives Moderate and 6.0 gives High.
                mView.showRiskScore(value < 3 ? "Low" : value < 6 ? "Moderate" : "High");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mView.hideLoading();
                mView.showError(t);
            }
        });
    }
}
