/*
 * Static helpers and settings shared by the screens: the download folder, fixed web addresses and
 * ad identifiers, and small actions for toasts, opening apps, store pages, sharing, clearing web
 * cookies and queuing downloads. The public static strings are not final, so any code can reassign
 * them at runtime. startDownload is the shared download path: it makes sure the folder exists,
 * queues a DownloadManager request that writes into it, then tells the user with a toast.
 */
package com.dalnedex.fbvideodownloader.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.dalnedex.fbvideodownloader.R;

import java.io.File;

public class Utils {

    /**
     * Resolved once when the class loads. It names a subfolder of the public Downloads directory,
     * and the folder is not created until createFileFolder runs.
     */
    public static File RootDirectoryFBShow = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FBVideoDownloader");

    public static String FacebookUrl = "https://m.facebook.com/";
    public static String PrivacyPolicyUrl = "https://dalnedex.github.io/privacy-policy.html";

    public static String KEY_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static String KEY_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static String KEY_FB_BANNER_ID = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String KEY_FB_INTERSTITIAL_ID = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";

    public static void createFileFolder() {
        // mkdirs also creates any missing parent folders.
        if (!RootDirectoryFBShow.exists()) {
            RootDirectoryFBShow.mkdirs();
        }
    }

    public static void setToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void OpenApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity,
        // which includes apps that are not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            setToast(context, context.getString(R.string.app_not_installed));
        } else {
            context.startActivity(intent);
        }
    }

    public static void Logout(Context context) {
        // Removes the WebView cookies for every site, which ends any logged-in web session. flush
        // then writes the emptied store to disk so the change persists.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        setToast(context, context.getString(R.string.logged_out));
    }

    public static void RateApp(Context context) {
        // The market scheme opens the store page for this app's own package name.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void MoreApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Dalnedex")));
    }

    public static void ShareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is a store page address built from this app's package name, and the
        // chooser lets the user pick the app to share with.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)));
    }

    public static void startDownload(Context context, String url) {
        createFileFolder();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download notification is shown while the file downloads and stays after it
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The name is FB_ plus the current time in milliseconds plus .mp4, whatever the URL points
        // to. For example, a start at 1234 ms saves FB_1234.mp4 in the download folder.
        request.setDestinationUri(Uri.fromFile(new File(RootDirectoryFBShow, "FB_" + System.currentTimeMillis() + ".mp4")));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        setToast(context, context.getString(R.string.download_started));
    }
}
