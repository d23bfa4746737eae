/*
 * Holds typed references to the main screen's views, each looked up by id once under the root
 * view. The two included layouts are wrapped in their own bindings, so their inner views are
 * reached through head and inclDrawer. The static bind method is the public way to create one.
 */
package com.dalnedex.fbvideodownloader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalnedex.fbvideodownloader.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityMainBinding extends ViewDataBinding {
    public final FrameLayout adView;
    public final FrameLayout bannerContainer;
    public final DrawerLayout drawer;
    public final LayoutHeaderBinding head;
    public final LayoutDrawerBinding inclDrawer;
    public final TabLayout tabs;
    public final ViewPager viewpager;

    protected ActivityMainBinding(View root) {
        super(root);
        adView = root.findViewById(R.id.adView);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        drawer = root.findViewById(R.id.drawer);
        // The nested binding searches only under the included layout's root, so the ids of the
        // header and the drawer are resolved within their own subtrees.
        head = LayoutHeaderBinding.bind(root.findViewById(R.id.head));
        inclDrawer = LayoutDrawerBinding.bind(root.findViewById(R.id.inclDrawer));
        tabs = root.findViewById(R.id.tabs);
        viewpager = root.findViewById(R.id.viewpager);
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding(view);
    }
}
