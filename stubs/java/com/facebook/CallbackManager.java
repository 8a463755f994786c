// Stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public interface CallbackManager {
    int REQUEST_CODE = 0xface;

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        public FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) return false;
            // This stub builds the result only from "name" or "email" extras on the returned
            // intent, while the SDK reads its own login result.
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && data != null
                    && (data.hasExtra("name") || data.hasExtra("email"))) {
                callback.onSuccess(new LoginResult(
                        new AccessToken(data.getStringExtra("name"), data.getStringExtra("email"))));
            } else {
                callback.onError(new FacebookException("No profile in the sign-in result"));
            }
            return true;
        }
    }
}
