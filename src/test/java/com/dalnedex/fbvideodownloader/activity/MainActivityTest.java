package com.dalnedex.fbvideodownloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.util.AppLangSessionManager;
import com.dalnedex.fbvideodownloader.util.SharePrefs;
import com.dalnedex.fbvideodownloader.util.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void noDatabase() {
        System.clearProperty("firebase.database");
    }

    @Test
    public void startShowsHeaderAndTabsAndAsksForStorage() {
        ReflectionHelpers.setStaticField(SharePrefs.class, "instance", null);
        MainActivity a = start();
        assertEquals(a.getString(R.string.app_name), a.binding.head.tvHeaderTitle.getText().toString());
        assertEquals(View.VISIBLE, a.binding.head.imInfo.getVisibility());
        TabLayout tabs = a.binding.tabs;
        assertEquals(3, tabs.getTabCount());
        assertEquals(a.getString(R.string.facebook_tab), tabs.getTabAt(0).getText().toString());
        assertEquals(a.getString(R.string.url_tab), tabs.getTabAt(1).getText().toString());
        assertEquals(a.getString(R.string.gallery), tabs.getTabAt(2).getText().toString());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertTrue(Utils.RootDirectoryFBShow.isDirectory());
        assertTrue(a.getSharedPreferences("SharePrefs", 0).getBoolean(SharePrefs.ISSHOWBROWSE, false));
    }

    @Test
    public void drawerItemsSwitchTabsAndOpenScreens() {
        MainActivity a = start();
        a.binding.head.imBack.performClick();
        // The slide never runs under Robolectric: read the drawer's "opening" flag instead.
        assertEquals(2, (int) ReflectionHelpers.getField(a.binding.inclDrawer.getRoot().getLayoutParams(), "openState"));
        a.binding.inclDrawer.LLDownloadList.performClick();
        assertEquals(2, a.binding.viewpager.getCurrentItem());
        a.binding.inclDrawer.LLDownloadFrom.performClick();
        assertEquals(1, a.binding.viewpager.getCurrentItem());
        a.binding.inclDrawer.LLHome.performClick();
        assertEquals(0, a.binding.viewpager.getCurrentItem());
        a.binding.inclDrawer.LLHelp.performClick();
        assertEquals(1, a.binding.viewpager.getCurrentItem());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        a.binding.inclDrawer.LLSettings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.binding.inclDrawer.LLLogoutDrawer.performClick();
        assertEquals(a.getString(R.string.logged_out), ShadowToast.getTextOfLatestToast());
        assertEquals("Version 1.0.2", a.binding.inclDrawer.tvVersionInfo.getText().toString());
    }

    @Test
    public void infoOpensFacebookAppOnlyWhereInstalled() {
        MainActivity a = start();
        a.binding.head.imInfo.performClick();
        assertEquals(a.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        ShadowPackageManager packageManager = shadowOf(a.getPackageManager());
        packageManager.addActivityIfNotPresent(facebook);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(facebook, launcher);
        a.binding.head.imInfo.performClick();
        assertEquals(facebook, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void adSettingsStoreOnlyKnownKeysAsStrings() throws Exception {
        File database = File.createTempFile("database", ".json");
        Files.write(database.toPath(), "{\"AdsSettingsFB\":{\"admobOrFb\":2,\"fbBannerAdID\":\"fb-7\",\"other\":\"x\"}}".getBytes());
        System.setProperty("firebase.database", database.getPath());
        MainActivity a = start();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = a.getSharedPreferences("AppLangPref", 0);
        assertEquals("2", prefs.getString(AppLangSessionManager.KEY_ADMOB_OR_FB, null));
        assertEquals("fb-7", prefs.getString(AppLangSessionManager.KEY_FB_BANNER_AD_ID, null));
        assertFalse(prefs.contains("other"));
    }

    @Test
    public void bannerFollowsStoredAdNetworkOnBothScreens() {
        for (Class<? extends Activity> screen : Arrays.asList(MainActivity.class, SettingsActivity.class)) {
            for (String network : new String[]{"2", "1", "0"}) {
                new AppLangSessionManager(RuntimeEnvironment.getApplication()).putString(AppLangSessionManager.KEY_ADMOB_OR_FB, network);
                Activity a = Robolectric.buildActivity(screen).setup().get();
                ViewGroup fb = a.findViewById(R.id.bannerContainer);
                ViewGroup admob = a.findViewById(R.id.adView);
                assertEquals(network.equals("2"), fb.getVisibility() == View.VISIBLE);
                assertEquals(network.equals("1"), admob.getVisibility() == View.VISIBLE);
                if (network.equals("2")) {
                    assertEquals(Utils.KEY_FB_BANNER_ID, ((com.facebook.ads.AdView) fb.getChildAt(0)).getPlacementId());
                } else if (network.equals("1")) {
                    assertEquals(Utils.KEY_BANNER_ID, ((com.google.android.gms.ads.AdView) admob.getChildAt(0)).getAdUnitId());
                }
            }
        }
    }

    @Test
    public void secondBackWithinTwoSecondsClosesWithoutAnotherToast() {
        MainActivity a = start();
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.pls_bck_again), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
