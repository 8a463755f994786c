/*
 * Assigns UVindexFragment's web view, search container and list fields from the inflated layout,
 * and sets them back to null on unbind. ButterKnife.bind creates this object, so those fields must
 * stay non-private for these assignments.
 */
package com.jallelia.oaknet.uvindex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallelia.oaknet.R;

public class UVindexFragment_ViewBinding implements Unbinder {
  private UVindexFragment target;

  @UiThread
  public UVindexFragment_ViewBinding(UVindexFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view has another class, and
    // the message names the field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.llSearchContainer = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'llSearchContainer'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UVindexFragment target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llSearchContainer = null;
    target.listView = null;
  }
}
