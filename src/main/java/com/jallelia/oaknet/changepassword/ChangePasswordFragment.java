/*
 * Shows the change-password form and creates the presenter, which links itself back through
 * setPresenter. Live field checks come from the presenter, which receives the text-change streams
 * and toggles field errors and the button state. On submit, the fragment runs its own checks
 * against the user saved in preferences, then asks the presenter to call the server. The answer
 * comes back through showPasswordChangeMessage, which saves the new password and closes the
 * activity on success.
 */
package com.jallelia.oaknet.changepassword;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.util.ActivityUtils;
import com.jallelia.oaknet.util.PrefUtil;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordContract.View {


    @BindView(R.id.input_email)
    EditText email;
    @BindView(R.id.input_old_password)
    EditText oldPassword;
    @BindView(R.id.input_password)
    EditText newPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set when the views are bound in onCreateView and released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * Assigned by the presenter's constructor through setPresenter. It must be set before
     * setupObservable runs or a click arrives.
     */
    private ChangePasswordContract.Presenter mPresenter;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View root = inflater.inflate(R.layout.fragment_changepassword, container, false);

        // The views must be bound before the presenter and the Rx bindings are set up, because
        // both use the fields.
        mUnbinder = ButterKnife.bind(this, root);

        // The instance is not stored here. Its constructor calls setPresenter, which is how
        // mPresenter gets its value.
        new ChangePasswordPresenter(this);

        // Checks run in the order email, old password, new password, and only the first failing
        // field gets an error and focus. For example, a valid email with an empty old password
        // stops at the old-password branch even if the new password is empty too.
        RxView.clicks(btnSubmit).subscribe(o -> {
            String emailString = ActivityUtils.getStringValueFromEditText(email);
            String newPasswordString = ActivityUtils.getStringValueFromEditText(newPassword);
            String oldPasswordString = ActivityUtils.getStringValueFromEditText(oldPassword);
            if (emailString.length() > 0 && validateEmail(emailString)) {
                if (oldPasswordString.length() > 0) {
                    if (newPasswordString.length() > 0) {
                        // The typed values are compared with the user saved in preferences. If no
                        // user is saved, the click does nothing.
                        User user = PrefUtil.getUserDetail(getContext());
                        if (user != null) {
                            // The stored email is trimmed, then matched against the raw typed text
                            // while ignoring case.
                            if (user.getEmail().trim().equalsIgnoreCase(email.getText().toString())) {
                                // The old password must match the trimmed stored password exactly,
                                // including case.
                                if (user.getPassword().trim().equals(oldPassword.getText().toString())) {
                                    // Sending the same password as the stored one is refused with
                                    // a toast, and no request is made.
                                    if(!user.getPassword().trim().equals(newPasswordString)) {
                                        // Loading is shown before the request. The presenter hides
                                        // it on both its response path and its failure path.
                                        showLoading();
                                        // The email and the new password are sent trimmed.
                                        mPresenter.changePassword(email.getText().toString().trim(), newPassword.getText().toString().trim());
                                    }else {
                                        Toast.makeText(getContext(), "Old and new Password should not be same", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(), "Please enter valid old password", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "Please enter Loggedin email", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        showPasswordError();
                        newPassword.requestFocus();
                    }
                } else {
                    showOldPasswordError();
                    oldPassword.requestFocus();
                }
            } else {
                // showEmailError sets no error text while the field is empty, so a blank email
                // only gets focus.
                showEmailError();
                email.requestFocus();
            }
        });

        // Runs after the click binding. It needs mPresenter, which the constructor call above has
        // already set.
        setupObservable();
        return root;
    }



    private void setupObservable() {
        Observable<CharSequence> emailObservable = RxTextView.textChanges(email);
        Observable<CharSequence> oldPasswordObservable = RxTextView.textChanges(oldPassword);
        Observable<CharSequence> newPasswordObservable = RxTextView.textChanges(newPassword);

        // The text-change streams emit the current text as soon as they are subscribed. So with
        // empty fields, the presenter disables the submit button as soon as the screen opens.
        mPresenter.validateProfileParameter(emailObservable, oldPasswordObservable, newPasswordObservable);
    }

    @Override
    public void showLoading() {
        showProgressDialog("Loading...");
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(ChangePasswordContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // Releases the view bindings made in onCreateView.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showPasswordChangeMessage(String status) {
        // Only the text True, in any letter case, counts as success. Any other value, for example
        // False, shows the generic failure toast.
        if (status.equalsIgnoreCase("True")) {
            // The saved user gets the new password, so later old-password checks in this form
            // compare against it.
            User user=PrefUtil.getUserDetail(getActivity());
            user.setPassword(newPassword.getText().toString().trim());
            PrefUtil.storeUserDetail(getActivity(),user);
            Toast.makeText(getContext(), "Password changed successfully", Toast.LENGTH_SHORT).show();
            // Closing the activity ends the flow after a success. On failure the form stays open
            // for another try.
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(Throwable t) {
        // Shows the throwable's message unchanged. For unreadable replies the presenter passes
        // SERVER ERROR.
        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void enableSignin() {
        btnSubmit.setEnabled(true);
        // Puts back the accent color, because disableSignin paints the button gray.
        btnSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void disableSignin() {
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void hideEmailError() {
        email.setError(null);
    }

    @Override
    public void showEmailError() {
        // No error is set on an empty field, so a blank form is not marked wrong before the user
        // types.
        if (email.getText().toString().length() > 0) {
            email.setError("Wrong Email");
        }
    }

    @Override
    public void hidePasswordError() {
        newPassword.setError(null);
    }

    @Override
    public void showPasswordError() {
        // Unlike the email error, this is set even when the field is empty, for example after a
        // typed new password is cleared.
        newPassword.setError("Wrong password");
    }

    @Override
    public void hideOldPasswordError() {
        oldPassword.setError(null);
    }

    @Override
    public void showOldPasswordError() {
        oldPassword.setError("Wrong password");
    }

    private boolean validateEmail(String email) {
        // Checks for null first, then matches the platform email address pattern. The presenter
        // uses the same check.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
