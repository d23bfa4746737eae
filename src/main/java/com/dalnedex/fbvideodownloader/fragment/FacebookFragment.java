/*
 * Shows the page at Utils.FacebookUrl in a WebView built in code with no layout file. Any download
 * the page offers becomes a DownloadManager job through Utils.startDownload.
 */
package com.dalnedex.fbvideodownloader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.dalnedex.fbvideodownloader.util.Utils;

public class FacebookFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Only the url is used; the user agent, content disposition, MIME type and length are
        // ignored. The saved file always gets an .mp4 name from startDownload.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                Utils.startDownload(requireContext(), url));
        webView.loadUrl(Utils.FacebookUrl);
        return webView;
    }
}
