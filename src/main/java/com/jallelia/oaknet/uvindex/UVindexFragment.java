/*
 * Shows a searchable city list and a bundled HTML page in a WebView, and turns a picked city into
 * a UV index dialog. onCreateView reads the stored city JSON, fills the list and creates the
 * presenter, which registers itself through setPresenter. A list click shows the progress dialog
 * and asks the presenter for that city's UV index, and the answer comes back through showUvIndexUI
 * or showErrorUI. The page calls into the fragment through a JavaScript bridge named "Android" to
 * open HTML detail dialogs and to report that loading has finished.
 */
package com.jallelia.oaknet.uvindex;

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
import android.view.Window;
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
import com.jallelia.oaknet.adapter.ListViewAdapter;
import com.jallelia.oaknet.model.City;
import com.jallelia.oaknet.util.PrefUtil;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UVindexFragment extends BaseFragment implements UVindexContract.View {

    /**
     * Set only when the presenter's constructor calls setPresenter, which happens in onCreateView
     * before any list click can use it.
     */
    private UVindexContract.Presenter mPresenter;

    SearchView searchView;

    /**
     * Obtained from ButterKnife in onCreateView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ll_search_container)
    LinearLayout llSearchContainer;
    @BindView(R.id.lv_search)
    ListView listView;
    private ListViewAdapter adapter;
    /**
     * The raw city JSON read from preferences; it is null if nothing was stored.
     */
    private String cityJson;


    public UVindexFragment() {
        // Requires empty public constructor
    }

    /**
     * @return a new instance of {@link UVindexFragment}
     */
    public static UVindexFragment newInstance() {
        return new UVindexFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.oaknet_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Filtering runs on each text change rather than on submit. Returning false from
        // onQueryTextSubmit leaves submit to the SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query does not refilter, so the list keeps its last filter while the
                // container stays visible.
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
                // Returning false lets the SearchView also run its default close handling.
                return false;
            }
        });
        // Walks the SearchView's child views so that its text shows in white.
        changeSearchViewTextColor(searchView);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Recurses depth-first. TextView leaves are coloured and end that branch, each ViewGroup child
     * is visited in turn, and null or other views are ignored.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pollutionindex, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        // The constructor calls setPresenter, so mPresenter is set here; the fragment keeps the
        // instance only through that field.
        new UVindexPresenter(this);

        cityJson = PrefUtil.getIndiaCity(getActivity());
        // The adapter gets whatever getCityListfromJson returns, which is null when the JSON lacks
        // the expected path.
        adapter = new ListViewAdapter(getActivity(), R.layout.layout_list_item, getCityListfromJson(cityJson));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City selectedCity = adapter.getItem(position);
                // The loading dialog opens before the request, and every outcome the presenter
                // reports calls hideLoading first.
                showLoading();
                mPresenter.getUvIndex(selectedCity);
            }
        });
        listView.setAdapter(adapter);
        setupWebview();
        // Without this call, onCreateOptionsMenu is not invoked for this fragment, so the search
        // menu would not appear.
        setHasOptionsMenu(true);
        return root;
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
    public void setPresenter(UVindexContract.Presenter presenter) {
        // Rejects a null presenter with NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void showUvIndexUI(String cityName, String uvIndex) {

        Log.e("UV index", cityName + ":" + uvIndex);
        openUvDialog(cityName, uvIndex);
    }

    @Override
    public void showErrorUI(Throwable error) {
        showErrorDialog(getErrorString(error));
    }

    /**
     * overridden method to get notification about the fragment being destroyed
     */
    @Override
    public void onDestroy() {
        // ButterKnife's unbind sets the bound view fields to null, which is why the page callbacks
        // check webView for null.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Configures the main WebView with JavaScript, DOM storage and file and content access,
     * registers the bridge, and then loads the bundled asset page. The bridge is added before
     * loadUrl so the page sees it from the first load.
     */
    private void setupWebview() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        ws.setAppCacheEnabled(false);
        // Uses cached resources when any are present, even expired ones, and the network
        // otherwise.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog shown here is hidden only when the page calls
                // onPageloadFinish through the bridge, not in onPageFinished.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    webView.zoomOut();
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient());

        webView.zoomOut();
        // Exposes the @JavascriptInterface methods of WebAppInterface to page scripts as the
        // global object "Android".
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        webView.loadUrl("file:///android_asset/uvindex_changes.html");
    }


    /**
     * call for the Javascript Interface method.
     */
    public class WebAppInterface {
        /**
         * The activity passed in setupWebview, used as the context for the detail dialogs.
         */
        private Context context;

        public WebAppInterface(Context c) {
            this.context = c;
        }

        /**
         * Call method from WebGl and open the dialog on Raw html
         *
         * @param json
         */
        @JavascriptInterface
        public void openDialog(final String json) {
            // Bridge methods run on a WebView background thread, so the dialog work is posted to
            // the WebView's UI thread.
            Log.e("Pollution data==>", json);
            webView.post(new Runnable() {
                public void run() {
                    final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
                    dialog.setContentView(R.layout.layout_webview_dialog_uv);
                    // This local WebView belongs to the dialog and shadows the field. The json
                    // argument is loaded into it as HTML content.
                    WebView webView = dialog.findViewById(R.id.webview_dialog);
                    setupWebviewDialog(webView, json);
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void onPageloadFinish() {
            if (webView != null) {
                webView.post(new Runnable() {
                    public void run() {
                        hideLoading();
                        // Each zoomOut call steps the zoom out one level. scrollTo(300, 0) then
                        // moves the view 300 pixels to the right.
                        webView.zoomOut();
                        webView.zoomOut();
                        webView.zoomOut();
                        webView.scrollTo(300, 0);
                        Toast.makeText(getContext(), "\u201cClick on dots to view details.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }

    private void onSearchQuery(String newText) {
        llSearchContainer.setVisibility(View.VISIBLE);
        // Shows the results container and filters the adapter by the query. The container is
        // hidden again only when the SearchView closes.
        adapter.filter(newText);
    }

    private void onSearchViewClose() {
        llSearchContainer.setVisibility(View.GONE);
    }

    /**
     * Reads the array at objects.places.geometries and lets Gson map each element to a City. It
     * returns null when a key is missing or the JSON is malformed.
     */
    public List<City> getCityListfromJson(String cityJson) {
        List<City> cityList = null;
        try {
            JSONObject jsonObject = new JSONObject(cityJson);
            JSONArray cityArray = jsonObject.getJSONObject("objects").getJSONObject("places").getJSONArray("geometries");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<City> type, so Gson knows
            // the element class.
            cityList = gson.fromJson(cityArray.toString(), new TypeToken<List<City>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityList;
    }

    private void openUvDialog(String cityName, String uvIndex) {
        // getRiskAndColor returns "label:#hex", and no label contains a colon, so the split yields
        // exactly two parts. For example, "7.2" gives "High:#FFA300", which splits into ["High",
        // "#FFA300"].
        String[] riskAndColor = getRiskAndColor(uvIndex).split(":");
        Dialog dialog = new Dialog(getActivity(),R.style.NoTitleDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uv_index_dialog_layout);
        TextView txtCity = dialog.findViewById(R.id.txt_city_name);
        txtCity.setText(cityName+"("+riskAndColor[0]+")");
        // Color.parseColor accepts the "#RRGGBB" form produced above.
        txtCity.setBackgroundColor(Color.parseColor(riskAndColor[1]));

        TextView txtuvIndex = dialog.findViewById(R.id.txt_uv_index);
        txtuvIndex.setText("UV Index: "+uvIndex);
        dialog.show();

    }

    private String getRiskAndColor(String uvIndex) {
        String riskAndColor = "Low:#008808";
        // Float.parseFloat throws NumberFormatException on non-numeric text, and that exception is
        // not caught here.
        float uvindexValue = Float.parseFloat(uvIndex);
        // Each upper bound is exclusive: 2.99 is Low, 3 is Moderate, 10.9 is Very High and 11 is
        // Extreme.
        if (uvindexValue < 3) {
            riskAndColor = "Low:#008808";
        } else if (uvindexValue < 6) {
            riskAndColor = "Moderate:#F8FF00";
        } else if (uvindexValue < 8) {
            riskAndColor = "High:#FFA300";
        } else if (uvindexValue < 11) {
            riskAndColor = "Very High:#FF0000";
        } else {
            riskAndColor = "Extreme:#90007F";
        }
        return riskAndColor;
    }

    /**
     * Configures the dialog's WebView like the main one but with file and content access off, no
     * bridge and no WebViewClient. The HTML passed from the page is loaded directly with loadData.
     */
    private void setupWebviewDialog(WebView webview, String html) {
        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setAllowFileAccess(false);
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setAppCacheEnabled(false);
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview.setWebChromeClient(new WebChromeClient());
        webview.zoomOut();
        webview.loadData(html, "text/html", "utf-8");
    }

}
