/*
 * Lists the .mp4 files in the download folder and opens the tapped one full screen. The list is
 * rebuilt from disk in onResume and on each pull-to-refresh, which replaces both the stored list
 * and the adapter. The empty-state text shows only when no file was found. The fragment itself is
 * the row-click callback, and it sends the whole current list and the tapped index to
 * GalleryFullViewActivity.
 */
package com.dalnedex.fbvideodownloader.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.activity.GalleryFullViewActivity;
import com.dalnedex.fbvideodownloader.adapter.FileListAdapter;
import com.dalnedex.fbvideodownloader.databinding.FragmentGalleryBinding;
import com.dalnedex.fbvideodownloader.interfaces.FileListClickInterface;
import com.dalnedex.fbvideodownloader.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoDownloadedFragment extends Fragment implements FileListClickInterface {
    private FragmentGalleryBinding binding;
    private ArrayList<File> fileArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryBinding.bind(inflater.inflate(R.layout.fragment_gallery, container, false));
        binding.swiperefresh.setOnRefreshListener(() -> {
            getAllFiles();
            // The scan runs synchronously, so the spinner can be stopped as soon as it returns.
            binding.swiperefresh.setRefreshing(false);
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllFiles();
    }

    private void getAllFiles() {
        // Filters by name suffix only, and the match is case-sensitive: "a.mp4" is kept, while
        // "b.MP4" and "c.txt" are not. listFiles returns null when the folder is missing or
        // unreadable, and the next line turns that into an empty list.
        File[] fl = Utils.RootDirectoryFBShow.listFiles((dir, name) -> name.endsWith(".mp4"));
        fileArrayList = fl == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(fl));
        binding.rvFileList.setAdapter(new FileListAdapter(getActivity(), fileArrayList, this));
        binding.tvNoResult.setVisibility(fileArrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPosition(int position, File file) {
        Intent intent = new Intent(getActivity(), GalleryFullViewActivity.class);
        // Sends the list field, which is the same list the adapter shows, so the position points
        // to the same file on the next screen.
        intent.putExtra("ImageDataFile", fileArrayList);
        intent.putExtra("Position", position);
        startActivity(intent);
    }
}
