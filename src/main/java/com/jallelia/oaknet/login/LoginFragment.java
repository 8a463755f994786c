/*
 * Runs the login screen, which offers email and password sign-in plus Facebook and Google sign-in,
 * and hands each attempt to a LoginPresenter. Typed email and password are streamed to the
 * presenter, which calls back to enable or disable the sign-in button and to show field errors; a
 * button click checks the fields again before makeLogin. Facebook and Google logins first obtain
 * the user's name and email, then pass a User to updateSocialLoginDataToProfile, and a successful
 * profile update stores that user and opens the home screen. Activity results are routed by
 * request code to the Google handler or to the Facebook callback manager.
 */
package com.jallelia.oaknet.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.home.HomeActivity;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.signup.SignupActivity;
import com.jallelia.oaknet.util.ActivityUtils;
import com.jallelia.oaknet.util.PrefUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements LoginContract.View,
        GoogleApiClient.OnConnectionFailedListener {

    private LoginContract.Presenter mPresenter;

    /**
     * Any request code other than this one is passed to the Facebook callback manager in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 1; // Constant request code for the Google SignIn intent
    /**
     * Created in onCreateView from the email-requesting options; supplies the intent started by
     * the Google button.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private SignInButton mGooglePlusSignInButton;

    /**
     * Receives Facebook activity results forwarded from onActivityResult and delivers them to the
     * callback registered on the login button.
     */
    private CallbackManager callbackManager;
    // ButterKnife unbinder for fragment
    private Unbinder mUnbinder;
    @BindView(R.id.input_email)
    EditText etInputEmail;
    @BindView(R.id.input_password)
    EditText etInputPassword;
    @BindView(R.id.txt_sign_up)
    TextView txtSignUp;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_forgot_password)
    TextView txtForgotPassword;
    @BindView(R.id.fb_login_button)
    LoginButton fbLoginButton;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after ButterKnife.bind and after the presenter is set, since it reads both the
     * bound fields and mPresenter.
     */
    private void setupObservable() {
        //Create the observables.
        Observable<CharSequence> emailObservable = RxTextView.textChanges(etInputEmail);
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(etInputPassword);
        //Send those CharSequence observables to the presenter which takes care of the rest of the logic.
        mPresenter.validateLoginParameter(emailObservable, passwordObservable);

    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // Binding comes first because the Facebook button, the Rx subscriptions and
        // setupObservable all use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);

        // The presenter registers itself through setPresenter
        new LoginPresenter(this);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Create facebook login configuration
        callbackManager = CallbackManager.Factory.create();
        // Email read permission is requested because the Graph callback below refuses a login that
        // yields no valid email.
        fbLoginButton.setReadPermissions("email");
        // If using in a fragment
        fbLoginButton.setFragment(this);

        // Callback registration
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login result carries only a token, so a Graph me request fetches the profile
                // fields before the server profile is updated.
                AccessToken accessToken = loginResult.getAccessToken();
                GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Get facebook data from login
                        try {
                            // getString throws JSONException when the response has no email key,
                            // which lands in the catch below.
                            String email = object.getString("email");
                            if( validateEmail(email)) {
                                User user = new User();
                                user.setEmail(email);
                                user.setName(object.getString("name"));
                                user.setMobile("0000000000");

                                showLoading();
                                mPresenter.updateSocialLoginDataToProfile(user);
                            } else {
                                Toast.makeText(getActivity(), "Failed to get logged in user's email id. Please log in again.", Toast.LENGTH_SHORT).show();
                                // A missing or invalid email is not passed on; the user is told
                                // and the Facebook button is clicked again.
                                fbLoginButton.performClick();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fbLoginButton.performClick();
                            Toast.makeText(getActivity(), "Failed to get logged in user's email id. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The fields parameter limits the me request to id, name and email; executeAsync
                // runs it in the background and calls onCompleted when it finishes.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
            }
        });


        // Create google login configuration
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // Looked up with findViewById because it is not one of the ButterKnife-bound fields.
        mGooglePlusSignInButton = view.findViewById(R.id.sign_in_button_google);
        mGooglePlusSignInButton.setSize(SignInButton.SIZE_WIDE);

        /*
         rx click listeners
         */
        RxView.clicks(btnLogin).subscribe(click -> {
            // First of all, make field validation.
            // If validation fails, show alert message.
            String inputEmail = ActivityUtils.getStringValueFromEditText(etInputEmail);
            // Fields are checked again on click, email first and then password, so only the first
            // failing field gets an error and focus; for example, an empty email with a filled
            // password flags only the email.
            String inputPassword = ActivityUtils.getStringValueFromEditText(etInputPassword);

            if(inputEmail.length() > 0 && validateEmail(inputEmail)) {
                if(inputPassword.length() > 0) {
                    /* make login*/
                    mPresenter.makeLogin(ActivityUtils.getStringValueFromEditText(etInputEmail),
                                            ActivityUtils.getStringValueFromEditText(etInputPassword));
                } else {
                    // Show input password validation
                    showPasswordError();
                    etInputPassword.requestFocus();
                }
            } else {
                showEmailError();
                etInputEmail.requestFocus();
            }
        });
        // Sign Up for new account.
        RxView.clicks(txtSignUp).subscribe(click -> {
            Intent intent = new Intent(getActivity(), SignupActivity.class);
            startActivity(intent);
        });
        // Forgot password
        RxView.clicks(txtForgotPassword).subscribe(click -> {
        });
//      Sign in via google+
        RxView.clicks(mGooglePlusSignInButton).subscribe(click -> {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The outcome comes back through onActivityResult with RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN);

        });
        // Listen for editText changes and validate login parameter.
        setupObservable();

        return view;
    }

    @Override
    public void showLoading() {
        showProgressDialog("Authenticating...");
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so registration fails at
        // once instead of at the first login.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onAuthenticationSuccess(User user) {
        // Finishing the login activity after starting home keeps Back from returning to the login
        // screen.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void showAuthenticationError(Throwable throwable) {
        showErrorDialog(getErrorString(throwable));
    }

    @Override
    public void enableSignin() {
        btnLogin.setEnabled(true);
        // The enabled state is also shown by color: accent when enabled, gray when disabled.
        btnLogin.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent)); //change background color
    }

    @Override
    public void disableSignin() {
        btnLogin.setEnabled(false);
        btnLogin.setBackgroundColor(Color.GRAY); //change background color
    }

    @Override
    public void hideEmailError() {
        // setError(null) removes both the error icon and the message from the field.
        etInputEmail.setError(null);
    }

    @Override
    public void showEmailError() {
        etInputEmail.setError("Please enter valid email");
    }

    @Override
    public void hidePasswordError() {
        etInputPassword.setError(null);
    }

    @Override
    public void showPasswordError() {
        etInputPassword.setError("Please enter valid password");
    }

    @Override
    public void profileUpdateSuccess(User user) {
        // Update success from server, then update user data locally.
        Toast.makeText(getActivity(), "Login Successful", Toast.LENGTH_SHORT).show();
        // The user is saved locally before home opens, because the home screen closes itself on
        // resume when no user is stored.
        PrefUtil.storeUserDetail(getActivity(), user);
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void profileUpdateFailure(Throwable throwable) {
        showErrorDialog(getErrorString(throwable));
    }

    @Override
    public void onDestroy() {
        // Releases the bound views; calling unbind twice on the same binding throws
        // IllegalStateException.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * A failed result only shows a toast; on success the account's display name and email become a
     * User sent to updateSocialLoginDataToProfile, the same path Facebook login takes.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            HashMap<String, String> params = new HashMap<>();
            params.put("Name", acct.getDisplayName());
            params.put("Email", acct.getEmail());
            params.put("Qualification", "");
            params.put("Mobile", "");
            params.put("Password", "");
            params.put("RType", "1");

            User user = new User();
            user.setName(acct.getDisplayName());
            user.setEmail(acct.getEmail());

            showLoading();
            mPresenter.updateSocialLoginDataToProfile(user);
        } else {
            Toast.makeText(getActivity(),"Login failed. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // getSignInResultFromIntent reads the Google sign-in outcome from the returned intent,
            // and its isSuccess decides the branch in handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        else {
            // Results for every other request code go to the callback manager, which dispatches
            // Facebook login results to the FacebookCallback registered in onCreateView.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Returns true if the given text is a valid email address
    private boolean validateEmail(String email) {
        return ((email != null) && (!email.equals(""))) &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
