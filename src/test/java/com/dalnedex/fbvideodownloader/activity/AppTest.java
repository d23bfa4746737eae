/*
 * Robolectric tests that drive the app's screens as a user would and check what they show, start
 * and store. Small helpers open an activity through its full lifecycle, run pending main-looper
 * work, read the next started activity, set the stored ad network and prepare files in the
 * download folder. The download tests read requests back from the shadow DownloadManager, and the
 * URL test serves pages from a local HTTP server. Static fields such as the SharePrefs instance
 * are not reset between test methods, so a test that depends on one sets it first.
 */
package com.dalnedex.fbvideodownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.util.AppLangSessionManager;
import com.dalnedex.fbvideodownloader.util.SharePrefs;
import com.dalnedex.fbvideodownloader.util.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() runs create, start, resume and makes the window visible, so views and click
     * listeners are ready when the activity is returned.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Opens the screen with an intent that carries no extras.
        return open(screen, new Intent());
    }

    static void idle() {
        // Robolectric's paused main looper queues posted work. idle runs everything due now, such
        // as dialog dismissal and results posted from background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(Activity a) {
        // Takes the next started activity off the shadow's queue, so each call uses up one start.
        // It throws a NullPointerException if nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void adNetwork(String network) {
        // Writes the ad network choice through AppLangSessionManager; call it before opening the
        // screen under test.
        new AppLangSessionManager(RuntimeEnvironment.getApplication()).putString(AppLangSessionManager.KEY_ADMOB_OR_FB, network);
    }

    @Test
    public void startShowsHeaderAndTabsAndAsksForStorage() {
        // Clears the singleton so SharePrefs is rebuilt for this test's application, whose
        // preferences file the last assertion reads.
        ReflectionHelpers.setStaticField(SharePrefs.class, "instance", null);
        MainActivity a = open(MainActivity.class);
        assertEquals(a.getString(R.string.app_name), a.binding.head.tvHeaderTitle.getText().toString());
        assertEquals(View.VISIBLE, a.binding.head.imInfo.getVisibility());
        assertEquals(a.getString(R.string.facebook_tab), a.binding.tabs.getTabAt(0).getText());
        assertEquals(a.getString(R.string.url_tab), a.binding.tabs.getTabAt(1).getText());
        assertEquals(a.getString(R.string.gallery), a.binding.tabs.getTabAt(2).getText());
        // The last permission request is expected to ask for both storage permissions, in this
        // order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertTrue(Utils.RootDirectoryFBShow.isDirectory());
        // Expects the start to have written ISSHOWBROWSE as true into the "SharePrefs" file.
        assertTrue(a.getSharedPreferences("SharePrefs", 0).getBoolean(SharePrefs.ISSHOWBROWSE, false));
    }

    @Test
    public void drawerItemsSwitchTabsAndOpenScreens() {
        MainActivity a = open(MainActivity.class);
        // The header's back icon is expected to open the drawer.
        a.binding.head.imBack.performClick();
        // The slide never runs under Robolectric: read the opening flag.
        assertEquals(2, (int) ReflectionHelpers.getField(a.binding.inclDrawer.getRoot().getLayoutParams(), "openState"));
        // The drawer rows map to tabs: the download list row goes to tab 2, download-from to 1,
        // home to 0, and help goes to tab 1 and also shows the how-to dialog.
        a.binding.inclDrawer.LLDownloadList.performClick();
        assertEquals(2, a.binding.viewpager.getCurrentItem());
        a.binding.inclDrawer.LLDownloadFrom.performClick();
        assertEquals(1, a.binding.viewpager.getCurrentItem());
        a.binding.inclDrawer.LLHome.performClick();
        assertEquals(0, a.binding.viewpager.getCurrentItem());
        a.binding.inclDrawer.LLHelp.performClick();
        assertEquals(1, a.binding.viewpager.getCurrentItem());
        AlertDialog howTo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(howTo.isShowing());
        howTo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button dismisses the dialog through a posted message, so the looper must run
        // before the dialog reports that it is no longer showing.
        idle();
        assertFalse(howTo.isShowing());
        a.binding.inclDrawer.LLSettings.performClick();
        // Settings is expected to open as a separate activity, not as a tab.
        assertEquals(SettingsActivity.class.getName(), next(a));
        a.binding.inclDrawer.LLLogoutDrawer.performClick();
        assertEquals(a.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        // The version label is compared as an exact string, prefix included.
        assertEquals("Version 1.0.2", a.binding.inclDrawer.tvVersionInfo.getText().toString());
    }

    @Test
    public void infoOpensFacebookAppOnlyWhereInstalled() {
        MainActivity a = open(MainActivity.class);
        a.binding.head.imInfo.performClick();
        // With nothing registered for the package, the first click is expected to show the
        // app_not_installed toast.
        assertEquals(a.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        ShadowPackageManager packageManager = shadowOf(a.getPackageManager());
        // Registers an activity with a MAIN/LAUNCHER filter, which getLaunchIntentForPackage looks
        // for, so the second click is expected to start it.
        packageManager.addActivityIfNotPresent(facebook);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(facebook, launcher);
        a.binding.head.imInfo.performClick();
        assertEquals(facebook.getClassName(), next(a));
    }

    @Test
    public void adSettingsAreStoredAsStrings() {
        // The property is set only around opening the screen and running the looper, then cleared
        // so later tests run without it.
        System.setProperty("firebase.database", "stubs/firebase-sample.json");
        open(MainActivity.class);
        idle();
        System.clearProperty("firebase.database");
        AppLangSessionManager prefs = new AppLangSessionManager(RuntimeEnvironment.getApplication());
        // After start, the stored ad network value is expected to be the string "2".
        assertEquals("2", prefs.getString(AppLangSessionManager.KEY_ADMOB_OR_FB));
    }

    static Object banner(ViewGroup slot, String unitField) {
        // Returns the identifier field of the slot's first child when the slot is visible, and
        // null when it is hidden.
        return slot.getVisibility() == View.VISIBLE ? ReflectionHelpers.getField(slot.getChildAt(0), unitField) : null;
    }

    @Test
    public void bannerFollowsStoredAdNetworkOnBothScreens() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, SettingsActivity.class)) {
            // For each value, at most one slot is expected to carry an id: "2" puts the placement
            // id in bannerContainer, "1" puts the ad unit id in adView, and "0" fills neither.
            for (String network : new String[]{"2", "1", "0"}) {
                adNetwork(network);
                Activity a = open(screen);
                assertEquals(network.equals("2") ? Utils.KEY_FB_BANNER_ID : null, banner(a.findViewById(R.id.bannerContainer), "placementId"));
                assertEquals(network.equals("1") ? Utils.KEY_BANNER_ID : null, banner(a.findViewById(R.id.adView), "adUnitId"));
            }
        }
    }

    @Test
    public void secondBackWithinTwoSecondsClosesWithoutAnotherToast() {
        MainActivity a = open(MainActivity.class);
        a.onBackPressed();
        // Waiting 2100 ms, past the two-second window, makes the second press act as a first press
        // again, so it shows the toast and does not close. Only the third press, made at once,
        // finishes the screen, and it adds no third toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.pls_bck_again), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void languageSheetStoresChoiceAndRestartsMainInIt() {
        SettingsActivity a = open(SettingsActivity.class);
        a.binding.LLLanguageOption.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking Hindi is expected to store "hi" and start MainActivity. The started intent is
        // replayed to check that the tab title is translated.
        sheet.findViewById(R.id.tv_hindi).performClick();
        assertEquals("hi", new AppLangSessionManager(a).getLanguage());
        MainActivity main = open(MainActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("गैलरी", main.binding.tabs.getTabAt(2).getText().toString());
        // The sheet stays usable afterwards, so English can then be picked and the sheet cancelled
        // on the same dialog.
        sheet.findViewById(R.id.tv_english).performClick();
        assertEquals("en", new AppLangSessionManager(a).getLanguage());
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void settingsShowsFolderAndRunsAppActions() {
        SettingsActivity a = open(SettingsActivity.class);
        // The settings screen is expected to show the folder path exactly as Utils holds it.
        assertEquals(Utils.RootDirectoryFBShow.getPath(), a.binding.tvDownloadLocation.getText().toString());
        a.binding.LLPrivacyPolicy.performClick();
        // Replays the started intent into WebviewAcitivity to check the loaded address and the
        // header title.
        WebviewAcitivity page = open(WebviewAcitivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals(Utils.PrivacyPolicyUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(a.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.tvHeaderTitle)).getText().toString());
        page.findViewById(R.id.imBack).performClick();
        assertTrue(page.isFinishing());
        // Sets a cookie first so the logout click can be seen to remove it; getCookie returns null
        // when no cookie is left.
        CookieManager.getInstance().setCookie(Utils.FacebookUrl, "c_user=1");
        a.binding.LLLogout.performClick();
        assertNull(CookieManager.getInstance().getCookie(Utils.FacebookUrl));
        a.binding.LLRateApp.performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        a.binding.LLMoreApp.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        a.binding.LLShareApp.performClick();
        // The started intent is a chooser, so the actual share intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + a.getPackageName()));
    }

    /**
     * Makes sure the folder exists, so listFiles returns an array, then deletes its contents and
     * creates empty files with the given names. With no names, the folder is left empty. The files
     * have zero bytes, so only their names matter to the gallery.
     */
    static void save(String... names) throws Exception {
        Utils.createFileFolder();
        for (File old : Utils.RootDirectoryFBShow.listFiles()) old.delete();
        for (String name : names) new File(Utils.RootDirectoryFBShow, name).createNewFile();
    }

    static View row(RecyclerView list, int position) {
        // Runs pending layout work so the RecyclerView has created the row's holder before it is
        // looked up by position.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void galleryListsVideosRefreshesAndPlaysTapped() throws Exception {
        save();
        assertEquals(View.VISIBLE, open(GalleryActivity.class).findViewById(R.id.tvNoResult).getVisibility());
        // Only the two .mp4 names are expected to count; c.txt is filtered out.
        save("a.mp4", "b.mp4", "c.txt");
        GalleryActivity a = open(GalleryActivity.class);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvFileList)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tvNoResult).getVisibility());
        // Adds d.mp4 after the screen has opened, then calls the listener stored in the refresh
        // layout's field in place of a swipe, so the count should rise from 2 to 3.
        new File(Utils.RootDirectoryFBShow, "d.mp4").createNewFile();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.findViewById(R.id.swiperefresh), "mListener")).onRefresh();
        RecyclerView list = a.findViewById(R.id.rvFileList);
        assertEquals(3, list.getAdapter().getItemCount());
        View tapped = row(list, 2);
        tapped.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryFullViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("Position", -1));
        // The tapped row's name must match the file at the same index in the sent list, which ties
        // the position to the list order.
        File shown = (File) ((ArrayList<?>) intent.getSerializableExtra("ImageDataFile")).get(2);
        assertEquals(((TextView) tapped.findViewById(R.id.tvFileName)).getText(), shown.getName());
        GalleryFullViewActivity full = open(GalleryFullViewActivity.class, intent);
        assertEquals(2, ((ViewPager) full.findViewById(R.id.vpView)).getCurrentItem());
        full.findViewById(R.id.btnPlay).performClick();
        Intent play = shadowOf(full).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is expected to receive the file URI string of that same file.
        assertEquals(Uri.fromFile(shown).toString(), play.getStringExtra("PathVideo"));
    }

    @Test
    public void galleryTabListsVideosAndOpensTapped() throws Exception {
        save("a.mp4", "b.txt");
        MainActivity a = open(MainActivity.class);
        // Moving the pager to tab 2 makes it create the gallery fragment's view before the test
        // reads it.
        a.binding.viewpager.setCurrentItem(2);
        RecyclerView list = a.adapter.getItem(2).getView().findViewById(R.id.rvFileList);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertEquals(GalleryFullViewActivity.class.getName(), next(a));
    }

    @Test
    public void playerPlaysPathAndLoadsChosenInterstitial() {
        adNetwork("2");
        String video = "file:///sdcard/a.mp4";
        // This first open passes the path extra; the second open below passes none.
        VideoPlayerActivity a = open(VideoPlayerActivity.class, new Intent().putExtra("PathVideo", video));
        VideoView videoView = a.findViewById(R.id.videoView);
        assertEquals(video, shadowOf(videoView).getVideoURIString());
        // The video view is expected to have a media controller attached.
        assertNotNull(ReflectionHelpers.getField(videoView, "mMediaController"));
        // With network "2" the placement id is expected on interstitialAd; with "1" the ad unit id
        // is expected on mInterstitialAd.
        assertEquals(Utils.KEY_FB_INTERSTITIAL_ID, ReflectionHelpers.getField(a.interstitialAd, "placementId"));
        a.findViewById(R.id.imBack).performClick();
        assertTrue(a.isFinishing());
        adNetwork("1");
        a = open(VideoPlayerActivity.class);
        assertEquals(Utils.KEY_INTERSTITIAL_ID, ReflectionHelpers.getField(a.mInterstitialAd, "adUnitId"));
        // Opening without a PathVideo extra is expected to leave the screen running.
        assertFalse(a.isFinishing());
    }

    static ArrayList<Uri> downloads() {
        // The loop reads ids from 0 up to the request count, so it relies on the shadow handing
        // out ids in order from 0.
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        ArrayList<Uri> saved = new ArrayList<>();
        for (int id = 0; id < manager.getRequestCount(); id++) {
            String path = shadowOf(manager.getRequest(id)).getDestination().getPath();
            // Each queued request is expected to write an .mp4 file directly inside the download
            // folder.
            assertTrue(path.startsWith(Utils.RootDirectoryFBShow.getPath() + "/") && path.endsWith(".mp4"));
            saved.add(shadowOf(manager.getRequest(id)).getUri());
        }
        return saved;
    }

    /**
     * Types the link into the URL tab, clicks download, then waits until a new toast appears and
     * returns its text. It waits up to 200 rounds of 25 ms, about 5 seconds in all, and runs the
     * main looper each round. The fetch posts its result to the main looper, so without idle the
     * toast would never appear.
     */
    static String download(MainActivity a, String link) throws InterruptedException {
        View tab = a.adapter.getItem(1).getView();
        ((EditText) tab.findViewById(R.id.etLink)).setText(link);
        int toasts = ShadowToast.shownToastCount();
        tab.findViewById(R.id.btnDownload).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(25);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void urlTabDownloadsTheVideoOfALinkedPage() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress then reads back to build the
        // site address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // Only the /video path carries an og:video tag, which points to /v.mp4 on the same
            // server; every other path returns an empty head.
            String meta = exchange.getRequestURI().getPath().equals("/video") ? "<meta property=\"og:video\" content=\"" + site + "/v.mp4\">" : "";
            byte[] page = ("<html><head>" + meta + "</head></html>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            MainActivity a = open(MainActivity.class);
            // A link of one space trims to empty, so the enter_link toast is expected and no page
            // is fetched.
            assertEquals(a.getString(R.string.enter_link), download(a, " "));
            assertEquals(a.getString(R.string.no_video), download(a, site + "/text"));
            // Neither earlier case reached startDownload, so no request should be queued yet.
            assertEquals(0, downloads().size());
            assertEquals(a.getString(R.string.download_started), download(a, site + "/video"));
            assertEquals(Arrays.asList(Uri.parse(site + "/v.mp4")), downloads());
        } finally {
            // Stops at once even when an assertion failed, so the port is released.
            server.stop(0);
        }
    }

    @Test
    public void facebookTabLoadsTheSiteAndDownloadsOfferedVideos() {
        // Tab 0's root view is the WebView itself, so it can be cast directly.
        WebView web = (WebView) open(MainActivity.class).adapter.getItem(0).getView();
        assertEquals(Utils.FacebookUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Calls the stored download listener as the page would, and expects exactly that URL to be
        // queued.
        shadowOf(web).getDownloadListener().onDownloadStart("https://video.test/v.mp4", "", "", "video/mp4", 1);
        assertEquals(Arrays.asList(Uri.parse("https://video.test/v.mp4")), downloads());
    }
}
