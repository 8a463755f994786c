/*
 * Assigns SignupFragment's five @BindView fields from the inflated layout and clears them again on
 * unbind. ButterKnife.bind in the fragment creates this object, and the fields are package-private
 * so that this class can assign them directly.
 */
package com.jallelia.oaknet.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallelia.oaknet.R;

public class SignupFragment_ViewBinding implements Unbinder {
  private SignupFragment target;

  @UiThread
  public SignupFragment_ViewBinding(SignupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, and names the field in the message.
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'etInputName'", EditText.class);
    target.etInputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'etInputEmail'", EditText.class);
    target.etInputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'etInputMobile'", EditText.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'etInputPassword'", EditText.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btnSignup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputName = null;
    target.etInputEmail = null;
    target.etInputMobile = null;
    target.etInputPassword = null;
    target.btnSignup = null;
  }
}
