/*
 * Typed handles for the drawer's menu rows and its version label, each found by id once under the
 * drawer layout's root. ActivityMainBinding builds one from its inclDrawer view, and the tests
 * click these rows to switch tabs and open screens.
 */
package com.dalnedex.fbvideodownloader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalnedex.fbvideodownloader.R;

public class LayoutDrawerBinding extends ViewDataBinding {
    public final TextView LLDownloadFrom;
    public final TextView LLDownloadList;
    public final TextView LLHelp;
    public final TextView LLHome;
    public final TextView LLLogoutDrawer;
    public final TextView LLSettings;
    /**
     * This field only holds the label view; its text is set by the code that uses the binding.
     */
    public final TextView tvVersionInfo;

    protected LayoutDrawerBinding(View root) {
        super(root);
        LLDownloadFrom = root.findViewById(R.id.LLDownloadFrom);
        LLDownloadList = root.findViewById(R.id.LLDownloadList);
        LLHelp = root.findViewById(R.id.LLHelp);
        LLHome = root.findViewById(R.id.LLHome);
        LLLogoutDrawer = root.findViewById(R.id.LLLogoutDrawer);
        LLSettings = root.findViewById(R.id.LLSettings);
        tvVersionInfo = root.findViewById(R.id.tvVersionInfo);
    }

    public static LayoutDrawerBinding bind(View view) {
        return new LayoutDrawerBinding(view);
    }
}
