/*
 * Shows the current date and time and a three-light risk indicator. onCreateView creates
 * RiskPresenter and relies on it to set mPresenter through setPresenter. Then, if GPSTracker can
 * give a location, it shows loading and asks the presenter for the UV index at that location.
 * Results come back through showRiskScore, which lights one indicator, or through showError.
 */
package com.jallelia.oaknet.risk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.service.GPSTracker;
import com.jallelia.oaknet.util.DateUtil;
import com.google.common.base.Preconditions;

public class RiskFragment extends BaseFragment implements RiskContract.View {


    @BindView(R.id.green_indicator)
    View greenIndicator;
    @BindView(R.id.yellow_indicator)
    View yellowIndicator;
    @BindView(R.id.red_indicator)
    View redIndicator;
    @BindView(R.id.txt_date)
    TextView txtDateTime;


    private RiskContract.Presenter mPresenter;
    private Unbinder mUnbinder;


    public static RiskFragment newInstance() {
        return new RiskFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_risk, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The date and time are fixed when the view is created and are not refreshed.
        txtDateTime.setText(DateUtil.getCurrentDate() + "\n" + DateUtil.getCurrentTime());
        new RiskPresenter(this);
        // Without a location no request is made, and the indicators keep whatever backgrounds the
        // layout gives them.
        GPSTracker gpsTracker = new GPSTracker(getActivity());

        if (gpsTracker.canGetLocation()) {

            showLoading();
            mPresenter.getUvIndex(gpsTracker.getLatitude(), gpsTracker.getLongitude());
        }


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
    public void setPresenter(RiskContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // Clears the four bound view fields.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showRiskScore(String risk) {
        // A null risk means there is no usable score, which is reported with a generic toast.
        if (risk != null) {
            changeRiskIndicator(risk);

        } else {
            Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The dialog text comes from the base class's getErrorString for the throwable.
        showErrorDialog(getErrorString(throwable));

    }


    /**
     * Exactly one indicator is drawn solid, matched case-insensitively: "High" fills red,
     * "Moderate" fills yellow, and any other string, for example "Low" or an empty one, fills
     * green. The other two are set hollow each time, so no previous state lingers.
     */
    private void changeRiskIndicator(String risk) {
        if (risk.equalsIgnoreCase("High")) {
            greenIndicator.setBackground(getResources().getDrawable(R.drawable.circle_green_hollow));
            yellowIndicator.setBackground(getResources().getDrawable(R.drawable.circle_yellow_hollow));
            redIndicator.setBackground(getResources().getDrawable(R.drawable.circle_red_solid));
        } else if (risk.equalsIgnoreCase("Moderate")) {
            greenIndicator.setBackground(getResources().getDrawable(R.drawable.circle_green_hollow));
            yellowIndicator.setBackground(getResources().getDrawable(R.drawable.circle_yellow_solid));
            redIndicator.setBackground(getResources().getDrawable(R.drawable.circle_red_hollow));
        } else {
            greenIndicator.setBackground(getResources().getDrawable(R.drawable.circle_green_solid));
            yellowIndicator.setBackground(getResources().getDrawable(R.drawable.circle_yellow_hollow));
            redIndicator.setBackground(getResources().getDrawable(R.drawable.circle_red_hollow));
        }

    }

}
