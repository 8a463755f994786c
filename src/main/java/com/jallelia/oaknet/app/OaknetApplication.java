/*
 * Process-wide holder of the application instance and of one lazily built Retrofit client for the
 * XML service API.
 */
package com.jallelia.oaknet.app;

import android.app.Application;

import com.jallelia.oaknet.R;
import com.jallelia.oaknet.api.OaknetApi;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class OaknetApplication extends Application {

    private static OaknetApplication sInstance;

    private OaknetApi mOaknetApi;

    public static OaknetApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null if it is called before the application is
        // created.
        sInstance = this;
    }

    public OaknetApi getOaknetApi() {
        // Built on the first call and reused afterwards. The base URL comes from resources, and
        // the Simple XML converter maps the SOAP envelopes to and from bodies.
        if (mOaknetApi == null) {
            mOaknetApi = new Retrofit.Builder()
                    .baseUrl(getString(R.string.oaknet_base_url))
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build()
                    .create(OaknetApi.class);
        }
        return mOaknetApi;
    }
}
