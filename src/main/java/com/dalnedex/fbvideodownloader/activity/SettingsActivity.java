/*
 * Shows the settings screen: a banner ad chosen from the stored network value, the download folder
 * path, and rows for a language picker, the privacy policy page and the rate, share, more-apps and
 * logout actions in Utils. Picking a language applies it to the app's resources and starts
 * MainActivity so the new strings appear. The choice is also saved through AppLangSessionManager.
 */
package com.dalnedex.fbvideodownloader.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.databinding.ActivitySettingsBinding;
import com.dalnedex.fbvideodownloader.util.AppLangSessionManager;
import com.dalnedex.fbvideodownloader.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    ActivitySettingsBinding binding;
    SettingsActivity activity;
    AppLangSessionManager appLangSessionManager;
    AdView adView;

    String whichAdNetworkAvailable = "2";//1-admob--2-fb

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        activity = this;
        appLangSessionManager = new AppLangSessionManager(this);

        // Reads the same stored choice that MainActivity's Firebase listener writes. Values other
        // than "1" and "2" leave both banner containers as laid out and only log.
        whichAdNetworkAvailable = appLangSessionManager.getString(AppLangSessionManager.KEY_ADMOB_OR_FB);
        if (whichAdNetworkAvailable.equals("2")) {
            binding.bannerContainer.setVisibility(View.VISIBLE);
            FBBannerAdInit();
        } else if (whichAdNetworkAvailable.equals("1")) {
            loadAdmobBannerAd();
        } else {
            Log.d("ContentValues", "onCreate: " + whichAdNetworkAvailable);
        }
        initViews();
    }


    public void initViews() {
        binding.head.tvHeaderTitle.setVisibility(View.VISIBLE);
        binding.head.tvHeaderTitle.setText(activity.getResources().getString(R.string.setings_title));
        binding.head.imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back icon acts like the system back button.
                onBackPressed();
            }
        });


        // Concatenating with "" turns the File into its path string through toString.
        binding.tvDownloadLocation.setText("" + Utils.RootDirectoryFBShow);
        binding.LLLanguageOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeLanguage();
            }
        });

        binding.LLPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address and header text reach WebviewAcitivity as the extras "URL" and
                // "Title".
                Intent intent = new Intent(activity, WebviewAcitivity.class);
                intent.putExtra("URL", Utils.PrivacyPolicyUrl);
                intent.putExtra("Title", SettingsActivity.this.getResources().getString(R.string.privacy_policy));
                startActivity(intent);
            }
        });

        binding.LLLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Logout(activity);
            }
        });

        binding.LLRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.RateApp(activity);
            }
        });

        binding.LLMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.MoreApp(activity);
            }
        });

        binding.LLShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.ShareApp(activity);
            }
        });

    }

    public void ChangeLanguage() {
        // Builds a bottom sheet from dialog_language with English, Hindi and cancel rows. The rows
        // are looked up after setContentView, so they exist when their listeners are attached.
        final BottomSheetDialog languageDialog = new BottomSheetDialog(activity, R.style.SheetDialog);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setContentView(R.layout.dialog_language);

        TextView tv_english = languageDialog.findViewById(R.id.tv_english);
        TextView tv_hindi = languageDialog.findViewById(R.id.tv_hindi);
        TextView tv_cancel = languageDialog.findViewById(R.id.tv_cancel);
        languageDialog.show();

        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The locale is applied before it is saved. The sheet stays open, since only
                // cancel dismisses it.
                setLocale("en");
                appLangSessionManager.setLanguage("en");
            }
        });
        tv_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLocale("hi");
                appLangSessionManager.setLanguage("hi");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageDialog.dismiss();
            }
        });
    }

    public void setLocale(String lang) {
        // A null code falls back to English.
        if (lang == null) lang = "en";
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Changes the shared Resources configuration in place through the deprecated locale field
        // and updateConfiguration. Screens already drawn keep their old text until they are
        // recreated.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // A new MainActivity inflates its views with the new locale. This screen is not finished.
        Intent refresh = new Intent(activity, MainActivity.class);
        startActivity(refresh);
    }


    /**
     * Facebook banner in bannerContainer, kept in the adView field so onDestroy can release it.
     * The AdMob view in the next method is local only.
     */
    private void FBBannerAdInit() {
        binding.adView.setVisibility(View.GONE);
        binding.bannerContainer.setVisibility(View.VISIBLE);
        adView = new AdView(activity, Utils.KEY_FB_BANNER_ID, AdSize.BANNER_HEIGHT_50);
        binding.bannerContainer.addView(adView);
        adView.loadAd();
    }

    private void loadAdmobBannerAd() {
        binding.adView.setVisibility(View.VISIBLE);
        binding.bannerContainer.setVisibility(View.GONE);
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(Utils.KEY_BANNER_ID);
        binding.adView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // adView stays null when the AdMob branch was taken or no banner was chosen.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}
