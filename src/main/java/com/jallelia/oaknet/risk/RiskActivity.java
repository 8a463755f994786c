/*
 * Shows the risk screen by hosting RiskFragment in the home layout's container under the title
 * Risk Score. The existing fragment is looked up first, so after recreation the restored fragment
 * is reused instead of a second one being added.
 */
package com.jallelia.oaknet.risk;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jallelia.oaknet.BaseActivity;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.pollutionindex.PollutionIndexPresenter;
import com.jallelia.oaknet.util.ActivityUtils;

public class RiskActivity extends BaseActivity {

    private PollutionIndexPresenter mPolutionPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        setTitle("Risk Score");

        RiskFragment homeFragmnet = (RiskFragment) getSupportFragmentManager().findFragmentById(R.id.layout_container);
        if (homeFragmnet == null) {
            homeFragmnet = RiskFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragmnet, R.id.layout_container);
        }
    }
}
