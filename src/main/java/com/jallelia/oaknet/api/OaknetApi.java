/*
 * Declares the Retrofit endpoints the app calls. Four are SOAP operations posted to the same
 * service page, and two are GET queries that return raw text. Each SOAP method takes an envelope
 * model that the configured XML converter writes out, and it returns a call whose envelope type is
 * read back from the reply. Because all four share one path, the SOAPAction header is what tells
 * them apart on the wire.
 */
package com.jallelia.oaknet.api;

import com.jallelia.oaknet.api.model.request.changepasswordrequest.ChangePasswordRequestEnvelope;
import com.jallelia.oaknet.api.model.request.loginrequest.LoginRequestEnvelope;
import com.jallelia.oaknet.api.model.request.signuprequest.SignupRequestEnvelope;
import com.jallelia.oaknet.api.model.request.submitprofilerequest.ProfileSubmitRequestEnvelope;
import com.jallelia.oaknet.api.model.response.changepasswordresponse.ChangePasswordResponseEnvelope;
import com.jallelia.oaknet.api.model.response.loginresponse.LoginResponseEnvelope;
import com.jallelia.oaknet.api.model.response.signupresponse.SignupResponseEnvelope;
import com.jallelia.oaknet.api.model.response.submitprofileresponse.ProfileSubmitResponseEnvelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OaknetApi {
    /**
     * Content type and charset are the same on every SOAP method. Only the action name changes, so
     * it must name the operation that this envelope's body holds.
     */
    @Headers({"Content-Type: text/xml", "Accept-Charset: utf-8", "SOAPAction:http://tempuri.org/Login"})
    @POST("Oaknet.asmx")
    Call<LoginResponseEnvelope> doLogin(@Body LoginRequestEnvelope envelope);

    @Headers({"Content-Type: text/xml", "Accept-Charset: utf-8", "SOAPAction:http://tempuri.org/ChangePassword"})
    @POST("Oaknet.asmx")
    Call<ChangePasswordResponseEnvelope> changePassword(@Body ChangePasswordRequestEnvelope envelope);

    @Headers({"Content-Type: text/xml", "Accept-Charset: utf-8", "SOAPAction:http://tempuri.org/UpdateUserProfile"})
    @POST("Oaknet.asmx")
    Call<ProfileSubmitResponseEnvelope> updateProfile(@Body ProfileSubmitRequestEnvelope envelope);


    @Headers({"Content-Type: text/xml", "Accept-Charset: utf-8", "SOAPAction:http://tempuri.org/Signup"})
    @POST("Oaknet.asmx")
    Call<SignupResponseEnvelope> signUp(@Body SignupRequestEnvelope envelope);


    /**
     * The latitude and longitude go into the query string as doubles, next to the app id. The
     * reply comes back as an unparsed String, so callers do their own parsing.
     */
    @GET("data/2.5/uvi")
    Call<String> getUVIndex(@Query("appid") String appID, @Query("lat") double lat, @Query("lon") double lon);


    /**
     * The path segment is a fixed resource id. Offset and limit page through the records, and
     * format and api-key are passed through unchanged as query parameters.
     */
    @GET("3b01bcb8-0b14-4abf-b6f2-c1bfd384ba69")
    Call<String> getPollutionIndexData(@Query("format") String format, @Query("api-key") String apiKey, @Query("offset") int offset, @Query("limit") int limit);
}
