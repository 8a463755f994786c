/*
 * Screen that shows pollution readings for cities: a local HTML page in a WebView draws the map,
 * and a searchable list lets the user pick a city and see its readings in a dialog. Readings come
 * from JSON stored in preferences. When nothing is stored, the presenter fetches the data and the
 * view receives it through showPollutionMapUI, which rebuilds the city list and loads the page.
 * The page talks back through the WebAppInterface bridge named Android: it pulls the JSON with
 * loadPollutionData, asks for a detail dialog with openDialog, and reports that drawing has
 * finished with onPageLoadComplete, which ends the loading state begun when the page started.
 */
package com.jallelia.oaknet.pollutionindex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallelia.oaknet.BaseFragment;
import com.jallelia.oaknet.R;
import com.jallelia.oaknet.adapter.ListViewAdapterPollution;
import com.jallelia.oaknet.adapter.ListViewAdapterPollutionDialog;
import com.jallelia.oaknet.model.Pollution;
import com.jallelia.oaknet.util.PrefUtil;
import com.jallelia.oaknet.util.Utility;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollutionIndexFragment extends BaseFragment implements PollutionIndexContract.View {
    private PollutionIndexContract.Presenter mPresenter;
    private Unbinder mUnbinder;

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.lv_search)
    ListView listView;
    /**
     * City names behind the search list, extracted from the pollution JSON by Utility.
     */
    private List<String> allCity;
    private ListViewAdapterPollution adapter;
    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;
    private String cityJson;
    /**
     * Readings parsed from the JSON "records" array; this stays null until a parse succeeds.
     */
    private List<Pollution> allPollutionList;

    /**
     * JSON handed to the web page by loadPollutionData; it is null until stored data is found or a
     * fetch succeeds.
     */
    private String pollutionIndexData;

    SearchView searchView;

    public static PollutionIndexFragment newInstance() {
        return new PollutionIndexFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oaknet_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text does not filter, so clearing the box keeps the last filtered list
                // until the search view closes and hides it.
                if (newText.length() > 0) {
                    onSearchQuery(newText);
                }
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.e("SearchView", "Close");
                onSearchViewClose();
                // Returning false lets the SearchView run its default close behaviour after the
                // list container has been hidden.
                return false;
            }
        });

        // Walks the whole SearchView tree so that its inner text fields turn white.
        changeSearchViewTextColor(searchView);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Depth-first walk: a TextView is recoloured and not descended into, a ViewGroup recurses into
     * each child, and other views and null are ignored.
     */
    private void changeSearchViewTextColor(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.WHITE);
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    changeSearchViewTextColor(viewGroup.getChildAt(i));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pollutionindex, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        // The presenter's constructor receives this view. mPresenter is assigned only in
        // setPresenter, and the getPollutionData call below needs it to be set by then.
        new PollutionIndexPresenter(this);
        String data = PrefUtil.getPrefPollutionIndexData(getActivity());
        allCity = Utility.getAllCityFromJson(data);

        try {
            // Readings sit under the "records" key. Gson needs a TypeToken to map them into a
            // generic list of Pollution. Any failure, including no stored data, is caught and
            // leaves allPollutionList unset.
            JSONObject dataObject = new JSONObject(data);
            JSONArray records = dataObject.getJSONArray("records");
            Gson gson = new Gson();
            allPollutionList = gson.fromJson(records.toString(), new TypeToken<ArrayList<Pollution>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }


        cityJson = PrefUtil.getIndiaCity(getActivity());
        adapter = new ListViewAdapterPollution(getActivity(), R.layout.layout_list_item, allCity);
        // Selecting a city narrows the readings to that city and shows them in a dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String city = adapter.getItem(i);
                List<Pollution> cityPollution = Utility.getCityPollution(city, allPollutionList);
                showPollutionDialog(city, cityPollution);
            }
        });
        listView.setAdapter(adapter);
        // Needed so that onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);


        pollutionIndexData = PrefUtil.getPrefPollutionIndexData(getContext());
        // With no stored data the presenter fetches it and answers through showPollutionMapUI or
        // showErrorUI; otherwise the page loads at once from the stored copy.
        if (null == pollutionIndexData) {
            showLoading();
            mPresenter.getPollutionData();
        } else {
            setupWebview();
        }
        return root;
    }

    private void showPollutionDialog(String cityName, List<Pollution> cityPollution) {
        // The Utility result is split on ":" into a label and a colour. For example,
        // "High:#FF0000" would title the dialog "Delhi(High)" on a red background.
        // Color.parseColor throws IllegalArgumentException if the colour part cannot be parsed.
        String[] maxPollutionColorArray = Utility.getMaxPollutionAndRiskcolor(cityPollution).split(":");
        Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
        dialog.setContentView(R.layout.layout_dialog_pollution);
        ListView lvPollution = dialog.findViewById(R.id.lv_pollution);
        ListViewAdapterPollutionDialog adapterPollutionDialog = new ListViewAdapterPollutionDialog(getActivity(), cityPollution);
        lvPollution.setAdapter(adapterPollutionDialog);
        TextView txtCity = dialog.findViewById(R.id.txt_city_name);
        txtCity.setText(cityName + "(" + maxPollutionColorArray[0] + ")");
        txtCity.setBackgroundColor(Color.parseColor(maxPollutionColorArray[1]));
        dialog.show();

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
        // checkNotNull throws for a null presenter, so mPresenter is never null once set.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void showPollutionMapUI(String data) {
        Log.e("pollution data", data);
        // Kept for the bridge, so the page receives this copy when it calls loadPollutionData.
        pollutionIndexData = data;
        // With nothing stored, onCreateView found no cities or readings: take them from the fetched data.
        allCity = Utility.getAllCityFromJson(data);
        try {
            allPollutionList = new Gson().fromJson(new JSONObject(data).getJSONArray("records").toString(),
                    new TypeToken<ArrayList<Pollution>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is built because the one from onCreateView was made over the earlier city
        // list.
        adapter = new ListViewAdapterPollution(getActivity(), R.layout.layout_list_item, allCity);
        listView.setAdapter(adapter);
        // The page loads only after pollutionIndexData is set, so the page's request for data
        // receives the fetched copy.
        setupWebview();
    }

    @Override
    public void showErrorUI(Throwable t) {
        showErrorDialog(getErrorString(t));
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the ButterKnife-bound views, which is why the bridge checks webView for
        // null before posting.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Loads the bundled map page with JavaScript and DOM storage on, since the page draws from the
     * bridge's data; pages loaded from file URLs may not read other files or reach other origins.
     */
    private void setupWebview() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(false);
        // Cached resources are used even when stale; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Loading starts here and ends when the page calls onPageLoadComplete, not in
                // onPageFinished, so the spinner also covers the page's own drawing.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.zoomOut();
            }
        });
        // Uses a hardware layer from KitKat on and a software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.zoomOut();
        // Exposes WebAppInterface to page scripts as the global object Android; only its methods
        // marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        webView.loadUrl("file:///android_asset/pollution_changes.html");
    }

    /**
     * Same setup as the map WebView, but file and content access are off because this view renders
     * the string passed in rather than an asset; it also gets the Android bridge.
     */
    private void setupWebviewDialog(WebView webView, String data) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.zoomOut();
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        // With "text/html", the string itself is rendered as the page's markup.
        webView.loadData(data, "text/html", "utf-8");
    }

    private void onSearchQuery(String query) {
        llSearchContainer.setVisibility(View.VISIBLE);
        // Filtering is handed to the adapter, and the result container becomes visible on the
        // first non-empty query.
        adapter.filter(query);
    }

    private void onSearchViewClose() {
        llSearchContainer.setVisibility(View.GONE);
    }

    /**
     * Bridge called from page JavaScript. These calls arrive on a WebView background thread, so
     * any work that touches views is posted to the UI thread through webView.post.
     */
    public class WebAppInterface {
        private Context context;

        public WebAppInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String loadPollutionData() {
            // Returns the JSON string unchanged, or null if none has been stored or fetched yet.
            return pollutionIndexData;
        }

        @JavascriptInterface
        public void openDialog(final String jsonData) {
            Log.e("Pollution data==>", jsonData);
            // Creating and showing a Dialog must happen on the UI thread, hence the post.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
                    dialog.setContentView(R.layout.layout_webview_dialog);
                    // This local webView shadows the fragment's field and is the dialog's own
                    // view.
                    WebView webView = dialog.findViewById(R.id.webview_dialog);
                    setupWebviewDialog(webView, jsonData);
                    dialog.show();
                }
            });
        }
        //This method is to detect the pollution data loading complete in the webview
        @JavascriptInterface
        public void onPageLoadComplete() {
            // webView is null once the fragment's views have been unbound, and then nothing is
            // posted.
            if (null != webView) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the loading state that onPageStarted began.
                        hideLoading();
                        // Zooms out twice because each zoomOut call moves out by a single step.
                        webView.zoomOut();
                        webView.zoomOut();
                        Toast.makeText(getContext(), "\u201cClick on dots to view details.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }
}
