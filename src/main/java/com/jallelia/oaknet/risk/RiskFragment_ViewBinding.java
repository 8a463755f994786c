/*
 * Fills RiskFragment's three indicator views and its date text by id from the inflated view, and
 * clears them again on unbind. The constructor fails if any id is missing, and unbind may run only
 * once, throwing if it is called again.
 */
package com.jallelia.oaknet.risk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallelia.oaknet.R;

public class RiskFragment_ViewBinding implements Unbinder {
  private RiskFragment target;

  @UiThread
  public RiskFragment_ViewBinding(RiskFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent; the date view is also checked to be a
    // TextView.
    target.greenIndicator = Utils.findRequiredView(source, R.id.green_indicator, "field 'greenIndicator'");
    target.yellowIndicator = Utils.findRequiredView(source, R.id.yellow_indicator, "field 'yellowIndicator'");
    target.redIndicator = Utils.findRequiredView(source, R.id.red_indicator, "field 'redIndicator'");
    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskFragment target = this.target;
    // Nulling target first makes a second unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greenIndicator = null;
    target.yellowIndicator = null;
    target.redIndicator = null;
    target.txtDateTime = null;
  }
}
