/*
 * Typed handles for the shared header bar's back icon, info icon and title, found once under the
 * header's root. Both the main and the settings bindings wrap their included header with this
 * class.
 */
package com.dalnedex.fbvideodownloader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalnedex.fbvideodownloader.R;

public class LayoutHeaderBinding extends ViewDataBinding {
    public final ImageView imBack;
    public final ImageView imInfo;
    public final TextView tvHeaderTitle;

    protected LayoutHeaderBinding(View root) {
        super(root);
        imBack = root.findViewById(R.id.imBack);
        imInfo = root.findViewById(R.id.imInfo);
        tvHeaderTitle = root.findViewById(R.id.tvHeaderTitle);
    }

    public static LayoutHeaderBinding bind(View view) {
        return new LayoutHeaderBinding(view);
    }
}
