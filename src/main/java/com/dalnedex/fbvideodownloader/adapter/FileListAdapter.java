/*
 * Feeds a RecyclerView with one row per video file, showing a frame thumbnail and the file name,
 * and reports row taps to the FileListClickInterface given at construction. The adapter stores the
 * caller's list reference and does not copy it, so its item count always reflects that same list
 * object.
 */
package com.dalnedex.fbvideodownloader.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.interfaces.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<File> fileArrayList;
    private final FileListClickInterface fileListClickInterface;

    public FileListAdapter(Context context, ArrayList<File> fileArrayList, FileListClickInterface fileListClickInterface) {
        this.context = context;
        this.fileArrayList = fileArrayList;
        this.fileListClickInterface = fileListClickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract. Views
        // are looked up by id on every bind and are not cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.items_file_view, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The thumbnail is decoded from the file on every bind, on the thread that binds the row.
        File file = fileArrayList.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.ivThumbnail)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
        ((TextView) holder.itemView.findViewById(R.id.tvFileName)).setText(file.getName());
        // The listener captures this bind's position and file, so a tap reports them as of the
        // last bind. For example, the third row reports (2, third file).
        holder.itemView.setOnClickListener(view -> fileListClickInterface.getPosition(position, file));
    }

    @Override
    public int getItemCount() {
        return fileArrayList.size();
    }
}
