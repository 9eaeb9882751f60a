/*
 * Binds a list of ImageFolder rows and keeps one marked row index. A tap on a row moves the mark
 * there, redraws every row, then passes that folder to the registered listener if one is set. The
 * folders list is stored as given, not copied, so changes the caller makes to it appear on the
 * next bind and must be followed by a notify call.
 */
package com.cyvolix.coolcam.image.singleselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.coolcam.image.singleselector.entry.ImageFolder;
import com.cyvolix.coolcam.R;

import java.util.ArrayList;

/**
 * The album list: cover, name and item count a row. The album shown in the grid is marked: the
 * one at selectedIndex when the gallery reopened it, else the default album at index 1.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<ImageFolder> folders;
    private int selectedIndex;
    private OnFolderSelectListener onFolderSelectListener;

    public interface OnFolderSelectListener {
        void onFolderSelect(ImageFolder folder);
    }

    public FolderAdapter(Context context, ArrayList<ImageFolder> folders, boolean hasAutoSelected, int selectedIndex) {
        this.context = context;
        this.folders = folders;
        // Without an auto-selected album the mark goes to index 1, so a list of one folder or none
        // shows no mark until a row is tapped.
        this.selectedIndex = hasAutoSelected ? selectedIndex : 1;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.onFolderSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.production_item_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageFolder folder = folders.get(position);
        View view = holder.itemView;
        ImageView cover = view.findViewById(R.id.iv_cover);
        // An empty folder gets no cover. Otherwise its first image is decoded at about 120 px on
        // its shorter side, synchronously during each bind.
        cover.setImageBitmap(folder.images.isEmpty() ? null : ImageAdapter.loadThumbnail(folder.images.get(0).path, 120));
        ((TextView) view.findViewById(R.id.tv_name)).setText(folder.name);
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.valueOf(folder.images.size()));
        view.findViewById(R.id.iv_selected).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the mark. notifyDataSetChanged
                // rebinds all rows, so the old mark clears and the new one shows before the
                // listener is told.
                selectedIndex = position;
                notifyDataSetChanged();
                if (onFolderSelectListener != null) {
                    onFolderSelectListener.onFolderSelect(folder);
                }
            }
        });
    }
}
