/*
 * Lists the .mp4 files in the app's download folder in a RecyclerView and opens the full-screen
 * viewer for a tapped item. onCreate binds the layout and calls initViews, which sets up
 * pull-to-refresh and does the first load. Each load through getAllFiles builds a fresh list and
 * adapter. getPosition passes that current list and the tapped index to GalleryFullViewActivity.
 */
package com.dalnedex.fbvideodownloader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.adapter.FileListAdapter;
import com.dalnedex.fbvideodownloader.databinding.FragmentGalleryBinding;
import com.dalnedex.fbvideodownloader.interfaces.FileListClickInterface;
import com.dalnedex.fbvideodownloader.util.AppLangSessionManager;
import com.dalnedex.fbvideodownloader.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity implements FileListClickInterface {

    GalleryActivity activity;
    private FragmentGalleryBinding binding;
    /**
     * Replaced, not cleared, on every load together with the adapter, so getPosition sends the
     * list the adapter is showing.
     */
    private ArrayList<File> fileArrayList;
    private FileListAdapter fileListAdapter;
    AppLangSessionManager appLangSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_gallery);
        activity = this;
        appLangSessionManager = new AppLangSessionManager(this);

        initViews();
    }

    public void initViews() {
        // The list is loaded on open and from this pull-to-refresh listener. getAllFiles runs
        // synchronously, so the spinner can be cleared right after it returns.
        binding.swiperefresh.setOnRefreshListener(() -> {
            getAllFiles();
            binding.swiperefresh.setRefreshing(false);
        });
        Utils.createFileFolder();
        getAllFiles();

    }

    private void getAllFiles() {
        // A new list and adapter are attached before the scan, so a refresh drops the old rows
        // even when the folder can no longer be listed.
        fileArrayList = new ArrayList<>();
        fileListAdapter = new FileListAdapter(activity, fileArrayList, this);
        binding.rvFileList.setAdapter(fileListAdapter);

        File[] fl = Utils.RootDirectoryFBShow.listFiles();
        // listFiles returns null when the path is not a readable directory. The list then stays
        // empty and the no-result label keeps whatever visibility it had.
        if (fl != null) {
            for (File file : fl) {
                // The match is on the end of the file URI string and is case-sensitive, so
                // "clip.MP4" is skipped.
                String imageString = Uri.fromFile(file).toString();
                if (imageString.endsWith(".mp4")) {
                    fileArrayList.add(file);
                }
            }
            if (fileArrayList.size() > 0) {
                binding.tvNoResult.setVisibility(View.GONE);
                fileListAdapter.notifyDataSetChanged();
            } else {
                binding.tvNoResult.setVisibility(View.VISIBLE);
                fileListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getPosition(int position, File file) {
        Intent intent = new Intent(activity, GalleryFullViewActivity.class);
        intent.putExtra("ImageDataFile", fileArrayList);
        intent.putExtra("Position", position);
        activity.startActivity(intent);
    }
}
