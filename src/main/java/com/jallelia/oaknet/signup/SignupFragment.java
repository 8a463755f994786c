/*
 * Shows the sign-up form, checks its four fields on each click of the sign-up button and passes
 * valid values to a SignupPresenter. onCreateView binds the views first and then builds the
 * presenter, whose constructor hands itself back through setPresenter, so mPresenter is set before
 * any click is handled. The presenter later drives the loading dialog and ends each attempt with
 * onSignupSuccess or showSignupError.
 */
package com.jallelia.oaknet.signup;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.util.ActivityUtils;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding2.view.RxView;

public class SignupFragment extends BaseFragment implements SignupContract.View {

    private SignupContract.Presenter mPresenter;
    private Unbinder mUnbinder;
    @BindView(R.id.input_name)
    EditText etInputName;
    @BindView(R.id.input_email)
    EditText etInputEmail;
    @BindView(R.id.input_mobile)
    EditText etInputMobile;
    @BindView(R.id.input_password)
    EditText etInputPassword;
    @BindView(R.id.btn_signup)
    Button btnSignup;

    public static SignupFragment newInstance() {
        return new SignupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The instance is not kept in a local because its constructor stores itself in mPresenter
        // via setPresenter.
        new SignupPresenter(this);

        RxView.clicks(btnSignup).subscribe(click -> {
            String name = ActivityUtils.getStringValueFromEditText(etInputName);
            String email = ActivityUtils.getStringValueFromEditText(etInputEmail);
            String mobile = ActivityUtils.getStringValueFromEditText(etInputMobile);
            String password = ActivityUtils.getStringValueFromEditText(etInputPassword);
            // && stops at the first false check, so only the first bad field gets an error and
            // focus: with an empty name and a bad email, only the name is marked. Values are
            // trimmed before the checks, so a name made only of spaces counts as empty.
            if (check(name.length() > 0, etInputName, "Please enter name")
                    && check(Patterns.EMAIL_ADDRESS.matcher(email).matches(), etInputEmail, "Please enter valid email")
                    && check(mobile.length() > 0, etInputMobile, "Please enter mobile")
                    && check(password.length() > 0, etInputPassword, "Please enter valid password")) {
                mPresenter.signUp(name, email, mobile, password);
            }
        });
        return view;
    }

    /**
     * Sets the error text and focus on the field only when valid is false, and returns valid
     * unchanged so the calls can be chained with &&.
     */
    private boolean check(boolean valid, EditText field, String error) {
        if (!valid) {
            field.setError(error);
            field.requestFocus();
        }
        return valid;
    }

    @Override
    public void showLoading() {
        showProgressDialog("Signing up...");
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(SignupContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onSignupSuccess() {
        Toast.makeText(getActivity(), "Signup successful. Please login.", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void showSignupError(Throwable throwable) {
        showErrorDialog(getErrorString(throwable));
    }

    @Override
    public void onDestroy() {
        // Releases the views bound in onCreateView. The binding throws IllegalStateException if it
        // is unbound a second time.
        mUnbinder.unbind();
        super.onDestroy();
    }
}
