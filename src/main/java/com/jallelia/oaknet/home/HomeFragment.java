/*
 * Shows a home menu whose six tiles open other screens or share the app, and on view creation asks
 * a pollution index presenter for data. The presenter answers through the
 * PollutionIndexContract.View callbacks: a non-empty JSON response is saved in preferences, while
 * a null or empty one, or an error, raises a non-cancelable dialog whose Retry button repeats the
 * request. Views are bound with ButterKnife in onCreateView and unbound in onDestroy, and onResume
 * closes the host activity whenever no user is stored.
 */
package com.jallelia.oaknet.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.model.User;
import com.jallelia.oaknet.pollutionindex.PollutionIndexActivity;
import com.jallelia.oaknet.pollutionindex.PollutionIndexContract;
import com.jallelia.oaknet.pollutionindex.PollutionIndexPresenter;
import com.jallelia.oaknet.profile.ProfileActivity;
import com.jallelia.oaknet.risk.RiskActivity;
import com.jallelia.oaknet.tips.TipsActivity;
import com.jallelia.oaknet.util.PrefUtil;
import com.jallelia.oaknet.uvindex.UVindexActivity;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding2.view.RxView;

public class HomeFragment extends BaseFragment implements PollutionIndexContract.View {

    /**
     * Set only through setPresenter, which rejects null; used for the first request and again for
     * each Retry.
     */
    private PollutionIndexContract.Presenter mPresenter;

    // ButterKnife unbinder for fragment
    private Unbinder mUnbinder;
    /**
     * Bound views are assigned by ButterKnife.bind in onCreateView and set back to null by unbind,
     * so they are usable only between those two calls; each id must exist in the fragment_home
     * layout.
     */
    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.iv_tips)
    ImageView ivTips;
    @BindView(R.id.iv_risk)
    ImageView ivRisk;
    @BindView(R.id.iv_uv)
    ImageView ivUv;
    @BindView(R.id.iv_pollution)
    ImageView ivPollution;
    @BindView(R.id.iv_shareapp)
    ImageView ivShareApp;
    @BindView(R.id.ll_pollution_index)
    RelativeLayout llPollutionIndex;
    @BindView(R.id.ll_uv_index)
    RelativeLayout llUvIndex;
    @BindView(R.id.ll_profile)
    RelativeLayout llProfile;
    @BindView(R.id.ll_tips)
    RelativeLayout llTips;
    @BindView(R.id.ll_risk)
    RelativeLayout llRisk;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding must come before the click subscriptions below, which read the bound layouts;
        // the returned Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this, view);

        // The presenter registers itself through setPresenter
        new PollutionIndexPresenter(this);
        showLoading();
        // Relies on the presenter constructor above having already called setPresenter, or
        // mPresenter would still be null here; the loading dialog is shown first so it covers the
        // whole request.
        mPresenter.getPollutionData();



        // rx click listeners for each item in navigation menu
        RxView.clicks(llPollutionIndex).subscribe(click -> {
            // Each tile starts its screen on top of the host activity without finishing it.
            Intent intent = new Intent(getActivity(), PollutionIndexActivity.class);
            startActivity(intent);
        });
        RxView.clicks(llUvIndex).subscribe(click -> {
            Intent intent = new Intent(getActivity(), UVindexActivity.class);
            startActivity(intent);
        });
        RxView.clicks(llProfile).subscribe(click -> {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            startActivity(intent);
        });
        RxView.clicks(llTips).subscribe(click -> {
            Intent intent = new Intent(getActivity(), TipsActivity.class);
            startActivity(intent);
        });
        RxView.clicks(llRisk).subscribe(click -> {
            Intent intent = new Intent(getActivity(), RiskActivity.class);
            startActivity(intent);
        });
        RxView.clicks(llShare).subscribe(click -> {
            shareApp();
        });

        return view;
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
    public void setPresenter(PollutionIndexContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a missing presenter
        // fails at registration rather than at the first request.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Close the screen when no user is stored
        User user = PrefUtil.getUserDetail(getContext());
        // Checked on every resume, so if the stored user is cleared while another screen is open,
        // returning here closes the home screen.
        if(user == null) {
            getActivity().finish();
        }
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields before the fragment is destroyed; a second unbind on the
        // same binding throws IllegalStateException.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showPollutionMapUI(String pollutionIndexJsonResponse) {
        // A null or zero-length response counts as a server failure; an empty string, for example,
        // goes to the error dialog instead of overwriting the stored data.
        if (pollutionIndexJsonResponse != null && pollutionIndexJsonResponse.length() > 0) {
            // Store pollution Index JSON data locally
            PrefUtil.storePollutionIndexData(getActivityContext(), pollutionIndexJsonResponse);
        } else {
            showErrorUI(new Throwable("SERVER ERROR"));
        }
    }

    @Override
    public void showErrorUI(Throwable throwable) {
        homeErrorDialog(getErrorString(throwable));
    }

    /**
     * Not cancelable, so Back and outside touches do not dismiss it; the only way out is Retry,
     * which shows the loading dialog again and repeats the same request.
     */
    private void homeErrorDialog(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity())
                .setTitle("Alert")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", (dialogInterface, i) -> {
                    showLoading();
                    mPresenter.getPollutionData();
                    dialogInterface.dismiss();
                });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }

    /**
     * Wraps a plain-text ACTION_SEND intent with a subject and a download message in a chooser, so
     * the user picks the target app each time.
     */
    private void shareApp() {
        String shareBody = "Please download Oaknet Android application using URL: " +
                "http://play.google.com/store/apps/details?id=com.jallelia.oaknet";

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Oaknet Mobile App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "text"));
    }
}
