/*
 * Gives typed access to the settings screen views: six option rows, the two ad slots, the shared
 * header and the download-location text. Each field is looked up by id under the root once, in the
 * constructor that bind calls. The header is wrapped in a LayoutHeaderBinding, so its back icon,
 * info icon and title are reached through head.
 */
package com.dalnedex.fbvideodownloader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalnedex.fbvideodownloader.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    /**
     * The LL rows are declared as TextView, so the layout must hold TextViews under these ids or
     * the assignment fails with a cast error.
     */
    public final TextView LLLanguageOption;
    public final TextView LLLogout;
    public final TextView LLMoreApp;
    public final TextView LLPrivacyPolicy;
    public final TextView LLRateApp;
    public final TextView LLShareApp;
    public final FrameLayout adView;
    public final FrameLayout bannerContainer;
    public final LayoutHeaderBinding head;
    public final TextView tvDownloadLocation;

    protected ActivitySettingsBinding(View root) {
        super(root);
        LLLanguageOption = root.findViewById(R.id.LLLanguageOption);
        LLLogout = root.findViewById(R.id.LLLogout);
        LLMoreApp = root.findViewById(R.id.LLMoreApp);
        LLPrivacyPolicy = root.findViewById(R.id.LLPrivacyPolicy);
        LLRateApp = root.findViewById(R.id.LLRateApp);
        LLShareApp = root.findViewById(R.id.LLShareApp);
        adView = root.findViewById(R.id.adView);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        head = LayoutHeaderBinding.bind(root.findViewById(R.id.head));
        tvDownloadLocation = root.findViewById(R.id.tvDownloadLocation);
    }

    public static ActivitySettingsBinding bind(View view) {
        return new ActivitySettingsBinding(view);
    }
}
