// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers from the token's profile.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * This stub answers without a network call. It fills the requested fields from the token and
     * uses the email's hash as the id, while the SDK asks the Graph API.
     */
    public void executeAsync() {
        JSONObject me = new JSONObject();
        String id = token.email == null ? null : Integer.toUnsignedString(token.email.hashCode());
        try {
            for (String field : parameters.getString("fields", "").split(",")) {
                me.putOpt(field, field.equals("id") ? id : field.equals("name") ? token.name
                        : field.equals("email") ? token.email : null);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
