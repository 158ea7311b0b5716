/*
 * Opens the payment page in a WebView and, once a page from the payment host finishes loading,
 * reads the result the page reports and moves the user on. The URL comes from the static
 * Meeting_Details.pay_url, so that field must be set before this fragment is shown. A spinner is
 * shown until the first page load finishes. A "success" result replaces this screen with the
 * success fragment, and an "error" result shows a warning that leads back to the home fragment.
 */
package com.TortaLio.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.Progress_dialog_custome;
import com.TortaLio.R;

public class Payment_steps extends Fragment {

    Fragment fragment;
    /**
     * Holds the raw value from evaluateJavascript, which arrives JSON-encoded and so keeps its
     * surrounding quotes.
     */
    String Pay_state = "";
    Progress_dialog_custome dialog_custome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_steps, container, false);

        WebView webView = v.findViewById(R.id.Pay_View);

        Navdrwayr.Title.setText(R.string.pay_title);
        dialog_custome = new Progress_dialog_custome(getContext());

        Log.d("pay_link", Meeting_Details.pay_url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        // JavaScript must be on for the payment page to run and for evaluateJavascript to read its
        // result field.
        webSettings.setJavaScriptEnabled(true);
        dialog_custome.show();
        webView.loadUrl(Meeting_Details.pay_url);
        // The client is set after loadUrl; WebView loads asynchronously, so onPageFinished still
        // fires for the first page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The isShowing check keeps dismiss from repeating when later pages of the payment
                // flow finish loading.
                if (dialog_custome.isShowing()) {
                    dialog_custome.dismiss();
                }
                // Pages from any other host are ignored, so only the payment site's own field is
                // read.
                if (!isPaymentOrigin(url)) {
                    return;
                }
                // The payment page reports its result in a hidden 'payment_state' field
                webView.evaluateJavascript("document.getElementById('payment_state').value", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Pay_state = s;

                        // A field value of success reaches this callback as "\"success\"" with its
                        // quotes, which is why the comparisons include them; any other value
                        // leaves the page as it is.
                        if (Pay_state.equals("\"success\"")) {
                            Log.i("xx1", "cccccccc");
                            fragment = new Suceessfuly_Pay();
                            getFragmentManager().beginTransaction().addToBackStack("Suceessfuly_Pay").replace(R.id.content, fragment, "findThisFragment").commit();
                        } else if (Pay_state.equals("\"error\"")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(R.string.warning);
                            builder.setMessage(R.string.try_again);
                            builder.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    fragment = new Home_Fragement();
                                    getFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();

                                }
                            });
                            // The dialog cannot be dismissed without choosing OK, so a failed
                            // payment always ends on the home fragment.
                            builder.setCancelable(false);
                            builder.show();
                        }
                        Log.i("xx1", s);
                    }
                });
            }
        });
        return v;
    }

    /**
     * Two URLs match when host and scheme match ignoring case and the ports are equal; the path
     * and query are not compared. For example, https on the same host with any path matches, while
     * http on that host does not. getPort returns -1 when no port is written, so an explicit :443
     * does not match a URL with no port.
     */
    private static boolean isPaymentOrigin(String url) {
        if (url == null || Meeting_Details.pay_url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri pay = Uri.parse(Meeting_Details.pay_url);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(pay.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(pay.getScheme())
                && page.getPort() == pay.getPort();
    }

}
