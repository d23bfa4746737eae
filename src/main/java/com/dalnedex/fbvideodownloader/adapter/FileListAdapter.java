package com.dalnedex.fbvideodownloader.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.interfaces.FileListClickInterface;

import java.io.File;
import java.util.ArrayList;

/**
 * One row per file: its video thumbnail and name. A tap reports the row's position in fileArrayList.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<File> fileArrayList;
    private final FileListClickInterface fileListClickInterface;

    public FileListAdapter(Context context, ArrayList<File> fileArrayList, FileListClickInterface fileListClickInterface) {
        this.context = context;
        this.fileArrayList = fileArrayList;
        this.fileListClickInterface = fileListClickInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.items_file_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = fileArrayList.get(position);
        holder.tvFileName.setText(file.getName());
        holder.ivThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
        holder.itemView.setOnClickListener(view -> fileListClickInterface.getPosition(position, file));
    }

    @Override
    public int getItemCount() {
        return fileArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvFileName;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            tvFileName = itemView.findViewById(R.id.tvFileName);
        }
    }
}
