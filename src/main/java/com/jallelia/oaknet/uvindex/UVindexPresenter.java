/*
 * Fetches a UV index for a chosen city. The city name plus ", India" is geocoded on an RxJava io
 * thread. Back on the main thread, the coordinates go out through a Retrofit call, and the "value"
 * field of the string body is passed to the view. The constructor wires itself into the view, and
 * every outcome hides the loading indicator before the view shows the result or an error.
 */
package com.jallelia.oaknet.uvindex;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.jallelia.oaknet.api.OaknetApi;
import com.jallelia.oaknet.model.City;
import com.jallelia.oaknet.widget.ToStringConverterFactory;
import com.google.common.base.Preconditions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UVindexPresenter implements UVindexContract.Presenter {

    /**
     * Non-null after construction, enforced by checkNotNull.
     */
    private UVindexContract.View mView;
    private static final String FORMAT = "json";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final int LIMIT = 900;
    private static final int OFFSET = 0;

    // init okHttp
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    /**
     * Connect, write and read each time out separately after two minutes.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES).build();

    // init Retrofit
    Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(new ToStringConverterFactory())
            .baseUrl("http://api.openweathermap.org/")
            .client(okHttpClient)
            .build();

    /**
     * Creates the presenter and registers it with the view.
     *
     * @param view
     */
    public UVindexPresenter(@NonNull UVindexContract.View view) {
        mView = Preconditions.checkNotNull(view);
        // Registers this presenter with the view, which stores it for later list clicks.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getUvIndex(City city) {
        // init Api End point
        OaknetApi api = retrofit.create(OaknetApi.class);
        final String apiKey = "YOUR_OPENWEATHERMAP_APP_ID";
        Context context = mView.getActivityContext();
        // The geocoder may look the city up over the network, so it runs off the main thread and
        // its answer is handled back on it.
        Schedulers.io().scheduleDirect(() -> {
            // Appending the country narrows the lookup, so for example "Pune" is sent as "Pune,
            // India".
            Address address = getLocationFromAddress(context, city.getProperty().getName() + ", India");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (address == null) {
                    // location lookup failed, nothing to query
                    mView.hideLoading();
                    mView.showErrorUI(new Throwable("SERVER ERROR"));
                    return;
                }
                // Uses the latitude and longitude of the first geocoder match.
                Call<String> call = api.getUVIndex(apiKey, address.getLatitude(), address.getLongitude());
                // enqueue runs the request on OkHttp's threads, and Retrofit on Android delivers
                // these callbacks on the main thread.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        mView.hideLoading();
                        // A missing or empty body is treated as failure; Retrofit returns a null
                        // body for non-2xx responses.
                        if (response.body() != null && response.body().length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // getString also converts a numeric value to text, so 7.2 arrives
                                // as "7.2".
                                mView.showUvIndexUI(city.getProperty().getName(), jsonObject.getString("value"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // onFailure is called directly here, so hideLoading runs a second
                                // time on this path.
                                onFailure(call, new Throwable("SERVER ERROR"));
                            }
                        } else {
                            onFailure(call, new Throwable("SERVER ERROR"));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        mView.hideLoading();
                        mView.showErrorUI(t);
                    }
                });
            });
        });
    }

    /**
     * Asks for up to five matches and returns the first. It returns null when the geocoder returns
     * null, and also when anything throws, for example an IOException with no network. An empty
     * list makes get(0) throw, and the catch turns that into null too.
     */
    public Address getLocationFromAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        Address location = null;
        try {
            // getFromLocationName blocks while it looks up the name, which is why getUvIndex calls
            // it off the main thread.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            location = address.get(0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return location;
    }
}
