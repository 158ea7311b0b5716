/*
 * Displays the material PDF whose address is held in Material_adapter.Url_Pdf. It loads the PDF
 * into a WebView through an online document viewer page, with JavaScript and zoom enabled. A
 * custom progress dialog stays up while the page loads and is dismissed at full progress. Links
 * followed inside the page stay in the same WebView.
 */
package com.TortaLio.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Adapters.Material_adapter;
import com.TortaLio.Navdrwayr;
import com.TortaLio.Progress_dialog_custome;
import com.TortaLio.R;

public class Show_Pdf extends Fragment {
    WebView webView;
    Progress_dialog_custome dialog_custome;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show__pdf, container, false);
        Navdrwayr.Title.setText(R.string.show_material);
        webView = view.findViewById(R.id.webview);
        // The toolbar is shown and both search controls are hidden for this screen.
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        dialog_custome = new Progress_dialog_custome(getContext());
        webView.getSettings().setSupportZoom(true);//是否允许缩放
        webView.getSettings().setJavaScriptEnabled(true);//是否允许执行JavaScript
        // The PDF address is encoded whole as the viewer's url parameter.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(Material_adapter.Url_Pdf));
        //调用WebView的setWebViewClient用来帮助WebView处理各种通知
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigated link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
    			/*
    			 * show the progress dialog while loading, dismiss it at 100
    			 * */
                if (newProgress < 100) {
                    dialog_custome.show();
                }
                if (newProgress == 100) {
                    dialog_custome.dismiss();
                }
            }
        });
        return view;
    }
}
