/*
 * Shows the server's FAQ page in a WebView with JavaScript turned off. MyWebViewClient keeps
 * navigation to the server's own pages inside the WebView and sends every other link to an
 * external app through ACTION_VIEW.
 */
package com.cylemex.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.FaqData;
import com.cylemex.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class FAQsFragment extends Fragment {
    List<FaqData> data = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("FAQs");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faqs, container, false);
        WebView webview = (WebView) view.findViewById(R.id.webview);
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(false);
        // The page address is Constant.SERVER followed by "/faq.html"; the link check below uses
        // the same prefix.
        webview.loadUrl(Constant.SERVER + "/faq.html");
        return view;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the server's own pages open here; any other link opens outside the app.
            if (url.startsWith(Constant.SERVER + "/")) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true means the WebView does not load the URL itself. Both branches above
            // have already handled it.
            return true;
        }
    }
}
