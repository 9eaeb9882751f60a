/*
 * Rows come from the images list, and each row's selectState doubles as its view type: 0 inflates
 * a date row, any other value a thumbnail cell. The selection lives in two parallel lists,
 * selectedImages holding the Image objects and highlightPositions the grid indices (header rows
 * counted) that are drawn checked. toggle keeps both lists in step, redraws the grid and reports
 * the new count. loadThumbnail decodes synchronously and also serves the album list and the
 * viewer.
 */
package com.cyvolix.coolcam.image.singleselector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.entry.Image;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The photo grid: date header rows (selectState 0, view type 0, a full row) and thumbnail cells
 * (selectState 1, view type 1) with the length of a video. A tap opens the item; a long press
 * starts select mode, in which a tap adds or removes the item from selectedImages.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    public ArrayList<Image> images = new ArrayList<>();
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /** Grid positions drawn as selected; null draws none. */
    public ArrayList<Integer> highlightPositions;
    public boolean selectMode;
    /** False while a delete runs, so taps wait for the reload. */
    public boolean deleteEnabled = true;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /** Called whenever the selection changes, with its size. */
        void onItemLongClick(int selectedCount);
    }

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Drops the selection. */
    public void resetState() {
        selectedImages.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return images.get(position).selectState;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.production_item_date : R.layout.production_item_image;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Image image = images.get(position);
        View view = holder.itemView;
        // A header row's path field holds the date label rather than a file path, so it is shown
        // as text and gets no listeners.
        if (image.selectState == 0) {
            ((TextView) view).setText(image.path);
            return;
        }
        ((ImageView) view.findViewById(R.id.iv_thumb)).setImageBitmap(loadThumbnail(image.path, 240));
        TextView durationText = view.findViewById(R.id.tv_duration);
        if (image.path.contains(".mp4")) {
            // Dividing the duration by 1000 gives seconds: 125000 becomes 125, shown as 02:05.
            // Minutes are never folded into hours, so 3725000 shows 62:05.
            long seconds = image.duration / 1000;
            durationText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            durationText.setVisibility(View.VISIBLE);
        } else {
            durationText.setVisibility(View.GONE);
        }
        boolean selected = highlightPositions != null && highlightPositions.contains(position);
        view.findViewById(R.id.iv_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While deleteEnabled is false, both taps and long presses do nothing;
                // LoadImagesTask sets it back to true after reloading.
                if (!deleteEnabled) {
                    return;
                }
                if (selectMode) {
                    toggle(position);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteEnabled) {
                    // A long press enters select mode and toggles the pressed item in one step.
                    // Returning true consumes the press, so no plain click follows it.
                    selectMode = true;
                    toggle(position);
                }
                return true;
            }
        });
    }

    private void toggle(int position) {
        Image image = images.get(position);
        if (highlightPositions == null) {
            highlightPositions = new ArrayList<>();
        }
        // ArrayList.remove matches by equals here. The Integer.valueOf on the next line makes
        // remove drop the position value instead of the element at that index.
        if (selectedImages.remove(image)) {
            highlightPositions.remove(Integer.valueOf(position));
        } else {
            selectedImages.add(image);
            highlightPositions.add(position);
        }
        // Every cell is redrawn, and the size is reported through the long-click listener, even
        // when the change came from a plain tap in select mode.
        notifyDataSetChanged();
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(selectedImages.size());
        }
    }

    /**
     * A picture of the photo, or a frame of the video, about size pixels on its shorter side, or
     * null when the file can't be read.
     */
    public static Bitmap loadThumbnail(String path, int size) {
        // Any path containing ".mp4" counts as a video; its frame comes at MINI_KIND size, and the
        // size argument is ignored.
        if (path.contains(".mp4")) {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles while one more halving still leaves the shorter side at least size.
        // A 4000x3000 photo at size 240 stops at 8, about 500x375. If the bounds pass failed, the
        // dimensions are -1 and the loop never runs.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
