/*
 * Lets the user paste a page link and downloads the video that the page names. A click checks the
 * text on the main thread, then a new thread fetches and parses the page with Jsoup and reads the
 * content of the og:video meta tag. The result is posted back to the main looper, which shows a
 * toast or starts the download through Utils.startDownload. The context is taken at click time and
 * reused in that posted callback.
 */
package com.dalnedex.fbvideodownloader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.util.Utils;

import org.jsoup.Jsoup;

public class URLDownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url_download, container, false);
        EditText etLink = view.findViewById(R.id.etLink);
        view.findViewById(R.id.btnDownload).setOnClickListener(v -> {
            Context context = requireContext();
            String link = etLink.getText().toString().trim();
            // The text is trimmed first, so input of only spaces counts as empty and no thread is
            // started.
            if (link.isEmpty()) {
                Utils.setToast(context, getString(R.string.enter_link));
                return;
            }
            // The handler is bound to the main looper, so the toast and the DownloadManager
            // request run on the UI thread even though the result comes from a worker thread.
            Handler handler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String video = "";
                try {
                    // attr returns an empty string when no tag matches, so a page without og:video
                    // ends on the same no-video toast as a failed fetch.
                    video = Jsoup.connect(link).get().select("meta[property=og:video]").attr("content");
                } catch (Exception e) {
                    // No page: no video found.
                }
                // Copied to a final local because the lambda below cannot capture video, which is
                // reassigned.
                String found = video;
                handler.post(() -> {
                    if (found.isEmpty()) {
                        Utils.setToast(context, context.getString(R.string.no_video));
                    } else {
                        Utils.startDownload(context, found);
                    }
                });
            }).start();
        });
        return view;
    }

    /**
     * Shows the how-to dialog. The OK button has no listener, so pressing it only dismisses the
     * dialog.
     */
    public void howtoUseDialogNeedToCall() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.how_to_use)
                .setMessage(R.string.how_to_steps)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
