/*
 * Hosts the app's main screen: a drawer, a header and three tabs (Facebook, URL download,
 * downloaded videos) in a ViewPager. onCreate builds the views, requests storage permissions on
 * Android 6.0 and later, and picks a banner network from the choice stored in
 * AppLangSessionManager. It also listens to a Firebase Realtime Database node and copies known ad
 * settings into that store, where this and the other screens read them. Drawer items and
 * changePosition move between tabs by index, so they depend on the order in which setupViewPager
 * adds the tabs.
 */
package com.dalnedex.fbvideodownloader.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.adapter.TabAdapter;
import com.dalnedex.fbvideodownloader.databinding.ActivityMainBinding;
import com.dalnedex.fbvideodownloader.fragment.FacebookFragment;
import com.dalnedex.fbvideodownloader.fragment.URLDownloadFragment;
import com.dalnedex.fbvideodownloader.fragment.VideoDownloadedFragment;
import com.dalnedex.fbvideodownloader.util.AppLangSessionManager;
import com.dalnedex.fbvideodownloader.util.SharePrefs;
import com.dalnedex.fbvideodownloader.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    /**
     * Runtime storage permissions checked together by checkPermissions. Only those not yet granted
     * are requested.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    ActivityMainBinding binding;
    MainActivity activity;
    TabAdapter adapter;
    DatabaseReference myRef;
    AppLangSessionManager appLangSessionManager;
    AdView adView;

    String whichAdNetworkAvailable = "2";//1-admob--2-fb

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        activity = this;
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        appLangSessionManager = new AppLangSessionManager(activity);
        // Node whose children hold the ad network choice and the ad unit IDs.
        myRef = database.getReference(AppLangSessionManager.KEY_TABLE_AD_FB_SETTING);

        initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6.0 these permissions are granted at install, so no runtime request is
            // made.
            checkPermissions(0);
        }
        Utils.createFileFolder();

        // Each child under the node is reported once when the listener attaches, and again for
        // children added later. Only keys matching the listed constants are stored, each value
        // saved as its string form through "" + getValue(). Changes to an existing child go to
        // onChildChanged, which is empty, so they are not stored.
        myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                // Any exception while reading or storing a child is swallowed, and that child's
                // setting is simply not saved.
                try {

                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_ADMOB_OR_FB)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_ADMOB_OR_FB, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_ADMOB_APP_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_ADMOB_APP_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_ADMOB_BANNER_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_ADMOB_BANNER_AD_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_ADMOB_INTERSTITIAL_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_ADMOB_INTERSTITIAL_AD_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_ADMOB_NATIVE_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_ADMOB_NATIVE_AD_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_FB_BANNER_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_FB_BANNER_AD_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_FB_NATIVE_BANNER_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_FB_NATIVE_BANNER_AD_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_FB_INTERSTITIAL_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_FB_INTERSTITIAL_AD_ID, "" + dataSnapshot.getValue());
                    }
                    if (dataSnapshot.getKey().equals(AppLangSessionManager.KEY_FB_NATIVE_AD_ID)) {
                        appLangSessionManager.putString(AppLangSessionManager.KEY_FB_NATIVE_AD_ID, "" + dataSnapshot.getValue());
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Listener callbacks arrive later, so this reads the value already stored, not one
        // delivered by the listener just added.
        whichAdNetworkAvailable = appLangSessionManager.getString(AppLangSessionManager.KEY_ADMOB_OR_FB);
        if (whichAdNetworkAvailable.equals("2")) {
            binding.bannerContainer.setVisibility(View.VISIBLE);
            FBBannerAdInit();
        } else if (whichAdNetworkAvailable.equals("1")) {
            loadAdmobBannerAd();
        } else {
            Log.d("ContentValues", "onCreate: " + whichAdNetworkAvailable);
        }
    }

    private void FBBannerAdInit() {
        // Only one container is visible at a time: bannerContainer holds the Facebook banner and
        // binding.adView holds the AdMob one.
        binding.adView.setVisibility(View.GONE);
        binding.bannerContainer.setVisibility(View.VISIBLE);
        // Kept in the field so onDestroy can release it.
        adView = new AdView(activity, Utils.KEY_FB_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        binding.bannerContainer.addView(adView);
        adView.loadAd();
    }

    private void loadAdmobBannerAd() {
        binding.adView.setVisibility(View.VISIBLE);
        binding.bannerContainer.setVisibility(View.GONE);
        // This AdMob view is held only locally, so the adView field and onDestroy cover the
        // Facebook banner alone.
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(Utils.KEY_BANNER_ID);
        binding.adView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initViews() {
        binding.head.tvHeaderTitle.setText(activity.getResources().getString(R.string.app_name));
        // The back icon is reused as a menu button that opens the drawer.
        binding.head.imBack.setImageResource(R.drawable.ic_menu);
        setupViewPager(binding.viewpager);
        binding.head.imBack.setOnClickListener(view -> binding.drawer.openDrawer(Gravity.LEFT));
        binding.head.imInfo.setVisibility(View.VISIBLE);
        binding.head.imInfo.setOnClickListener(view -> {
            // Opens the external app with this package name through Utils.OpenApp.
            String PACKAGE_NAME = "com.facebook.katana";
            Utils.OpenApp(activity, PACKAGE_NAME);
        });

        // The drawer's tab indexes follow the order in setupViewPager: 0 is Facebook, 1 is URL
        // download and 2 is downloaded videos.
        binding.inclDrawer.LLHome.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            binding.viewpager.setCurrentItem(0);

        });

        binding.inclDrawer.LLDownloadFrom.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            binding.viewpager.setCurrentItem(1);

        });

        binding.inclDrawer.LLDownloadList.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            binding.viewpager.setCurrentItem(2);

        });

        binding.inclDrawer.LLHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawer.closeDrawer(Gravity.LEFT);
                binding.viewpager.setCurrentItem(1);
                // The cast assumes adapter.getItem(1) is the URLDownloadFragment. Reordering the
                // tabs in setupViewPager would make it throw ClassCastException.
                URLDownloadFragment fragment = (URLDownloadFragment) adapter.getItem(1);
                fragment.howtoUseDialogNeedToCall();
            }
        });


        binding.inclDrawer.LLSettings.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            startActivity(new Intent(activity, SettingsActivity.class));

        });

        binding.inclDrawer.LLLogoutDrawer.setOnClickListener(view -> {
            binding.drawer.closeDrawer(Gravity.LEFT);
            Utils.Logout(activity);
        });


        // The version text is a fixed string appended to the localized title, not read from the
        // package.
        binding.inclDrawer.tvVersionInfo.setText(activity.getResources().getString(R.string.version_title) + " 1.0.2");


    }

    private void setupViewPager(ViewPager viewPager) {

        SharePrefs.getInstance(activity).putBoolean(SharePrefs.ISSHOWBROWSE, true);
        // With this behavior only the visible tab's fragment is resumed. The others stop at
        // STARTED, so their onResume runs when they are selected.
        adapter = new TabAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new FacebookFragment(), activity.getResources().getString(R.string.facebook_tab));
        adapter.addFragment(new URLDownloadFragment(), activity.getResources().getString(R.string.url_tab));
        adapter.addFragment(new VideoDownloadedFragment(), activity.getResources().getString(R.string.gallery));
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Must come after setAdapter, since the tabs are built from the pager's adapter.
        binding.tabs.setupWithViewPager(binding.viewpager);

    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it asks for the
     * missing ones with this request code and returns false at once, before the user answers. The
     * caller in onCreate ignores the result.
     */
    private boolean checkPermissions(int requestCode) {
        // Check Permissions Now
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);

            return false;
        }

        return true;
    }

    /**
     * Public. Does the same switch to the URL tab and help dialog as the drawer's help item, but
     * without closing the drawer.
     */
    public void changePosition() {
        binding.viewpager.setCurrentItem(1);
        URLDownloadFragment fragment = (URLDownloadFragment) adapter.getItem(1);
        fragment.howtoUseDialogNeedToCall();
    }

    /**
     * Set by the first back press and cleared by a task posted to run 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: back at 0 s shows the toast and back again at 1.5 s exits. A second press at
        // 2.5 s only shows the toast again.
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and those below it with the same affinity in the
            // task, so the whole stack is left, not just this screen.
            finishAffinity();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Utils.setToast(activity, getResources().getString(R.string.pls_bck_again));

        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }

    @Override
    protected void onDestroy() {
        // Null when the Facebook banner was never created, for example when the AdMob branch was
        // taken.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}
