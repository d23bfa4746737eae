/*
 * Shows downloaded video files one page at a time as still thumbnails and passes the chosen file
 * to the player. onCreate reads the file list and start index from the launching intent, builds a
 * pager whose pages are made on demand from that list, then jumps to the start index. The play
 * button reads the pager's current page at click time, so it follows swipes, and sends that file
 * to VideoPlayerActivity as a file URI string. The list extra under "ImageDataFile" is required,
 * because the page count and every page lookup read it.
 */
package com.dalnedex.fbvideodownloader.activity;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalnedex.fbvideodownloader.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryFullViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_full_view);
        // Unchecked cast: the sender puts an ArrayList<File>, which is Serializable, so it comes
        // back as that list type.
        ArrayList<File> fileArrayList = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        ViewPager vpView = findViewById(R.id.vpView);
        vpView.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return fileArrayList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the ImageView that instantiateItem returns, so an identity
                // comparison matches a view to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryFullViewActivity.this);
                // MINI_KIND asks ThumbnailUtils for a reduced-size frame. For a file it cannot
                // read, the call returns null, which leaves the ImageView blank.
                imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(fileArrayList.get(position).getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added, so the container holds only
                // the pages the pager keeps.
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter because the pager ignores the index while it has no adapter
        // or no pages. A missing extra opens page 0.
        vpView.setCurrentItem(getIntent().getIntExtra("Position", 0));
        findViewById(R.id.btnPlay).setOnClickListener(view -> {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("PathVideo", Uri.fromFile(fileArrayList.get(vpView.getCurrentItem())).toString());
            startActivity(intent);
        });
    }
}
