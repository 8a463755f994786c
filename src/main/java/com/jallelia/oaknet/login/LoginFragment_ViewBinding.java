/*
 * Ties the login screen's views to LoginFragment fields: email and password inputs, the sign-up
 * and forgot-password texts, the login button and the Facebook login button. The constructor looks
 * each one up by id, and unbind clears them all.
 */
package com.jallelia.oaknet.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.jallelia.oaknet.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // message names the field.
    target.etInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'etInputEmail'", EditText.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'etInputPassword'", EditText.class);
    target.txtSignUp = Utils.findRequiredViewAsType(source, R.id.txt_sign_up, "field 'txtSignUp'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.txtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txt_forgot_password, "field 'txtForgotPassword'", TextView.class);
    // The layout's view must really be a Facebook LoginButton, or the type check throws.
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fbLoginButton'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views once the fragment's layout is destroyed.
    target.etInputEmail = null;
    target.etInputPassword = null;
    target.txtSignUp = null;
    target.btnLogin = null;
    target.txtForgotPassword = null;
    target.fbLoginButton = null;
  }
}
