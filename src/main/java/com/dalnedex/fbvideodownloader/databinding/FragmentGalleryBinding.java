/*
 * Typed handles for the gallery layout: the file list, its pull-to-refresh wrapper and the
 * empty-state text, each found by id under the root when bind is called.
 */
package com.dalnedex.fbvideodownloader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnedex.fbvideodownloader.R;

public class FragmentGalleryBinding extends ViewDataBinding {
    public final RecyclerView rvFileList;
    public final SwipeRefreshLayout swiperefresh;
    public final TextView tvNoResult;

    protected FragmentGalleryBinding(View root) {
        super(root);
        rvFileList = root.findViewById(R.id.rvFileList);
        swiperefresh = root.findViewById(R.id.swiperefresh);
        tvNoResult = root.findViewById(R.id.tvNoResult);
    }

    /**
     * Returns a new binding on each call and caches nothing, so callers keep the result.
     */
    public static FragmentGalleryBinding bind(View view) {
        return new FragmentGalleryBinding(view);
    }
}
