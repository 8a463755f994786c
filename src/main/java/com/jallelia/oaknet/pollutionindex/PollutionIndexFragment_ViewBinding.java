/*
 * Ties the pollution screen's views to PollutionIndexFragment fields: a web view, a search result
 * list and the search container. The constructor looks each one up by id, and unbind clears them.
 */
package com.jallelia.oaknet.pollutionindex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallelia.oaknet.R;

public class PollutionIndexFragment_ViewBinding implements Unbinder {
  private PollutionIndexFragment target;

  @UiThread
  public PollutionIndexFragment_ViewBinding(PollutionIndexFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'listView'", ListView.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollutionIndexFragment target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views after the layout is gone.
    target.webView = null;
    target.listView = null;
    target.llSearchContainer = null;
  }
}
