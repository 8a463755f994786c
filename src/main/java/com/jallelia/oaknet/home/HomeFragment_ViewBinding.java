/*
 * Connects the views of a HomeFragment layout to the fragment's fields and later releases them.
 * The constructor looks up twelve views by id in the source view and stores each in the matching
 * field, and unbind sets those fields and the held target back to null, so it may run only once
 * per binding.
 */
package com.jallelia.oaknet.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallelia.oaknet.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from the source view or the view is not of
    // the given class; the quoted field name is used in that failure's message.
    target.llUvIndex = Utils.findRequiredViewAsType(source, R.id.ll_uv_index, "field 'llUvIndex'", RelativeLayout.class);
    target.llPollutionIndex = Utils.findRequiredViewAsType(source, R.id.ll_pollution_index, "field 'llPollutionIndex'", RelativeLayout.class);
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProfile'", RelativeLayout.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", RelativeLayout.class);
    target.llRisk = Utils.findRequiredViewAsType(source, R.id.ll_risk, "field 'llRisk'", RelativeLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
    target.ivUv = Utils.findRequiredViewAsType(source, R.id.iv_uv, "field 'ivUv'", ImageView.class);
    target.ivPollution = Utils.findRequiredViewAsType(source, R.id.iv_pollution, "field 'ivPollution'", ImageView.class);
    target.ivRisk = Utils.findRequiredViewAsType(source, R.id.iv_risk, "field 'ivRisk'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.iv_shareapp, "field 'ivShareApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so double unbinding is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so once unbind has run the binding no longer refers to the
    // fragment.
    this.target = null;

    target.llUvIndex = null;
    target.llPollutionIndex = null;
    target.llProfile = null;
    target.llTips = null;
    target.llRisk = null;
    target.llShare = null;
    target.ivUv = null;
    target.ivPollution = null;
    target.ivRisk = null;
    target.ivProfile = null;
    target.ivTips = null;
    target.ivShareApp = null;
  }
}
