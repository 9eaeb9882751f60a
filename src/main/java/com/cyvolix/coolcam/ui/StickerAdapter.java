/*
 * Builds the sticker panel's grid of 56 dp cells. refresh rebuilds the path list from two sources,
 * asset names first and then pack files. decode picks the source by the path's first character.
 * Each bind decodes the bitmap again and gives it to that cell's click handler, which passes it to
 * addSticker.
 */
package com.cyvolix.coolcam.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolix.coolcam.effects.resource.EffectPaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker panel's list: the bundled stickers (assets stickers/), then the images of each
 * sticker pack under the stickers folder. A tap puts the sticker on the preview.
 */
final class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    final MainActivity activity;
    /** Asset paths, then file paths. */
    final List<String> stickers = new ArrayList<>();

    StickerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the stickers again, as packs come and go.
     */
    void refresh() {
        stickers.clear();
        try {
            for (String name : activity.getAssets().list("stickers")) {
                stickers.add("stickers/" + name);
            }
        } catch (IOException e) {
        }
        // listFiles returns null when the folder is missing or unreadable, and then no pack
        // entries are added.
        File[] packs = new File(EffectPaths.getStickerDir()).listFiles();
        if (packs != null) {
            for (File pack : packs) {
                File[] images = pack.listFiles();
                if (images != null) {
                    for (File image : images) {
                        // Only .png files one level down are kept. A plain file sitting directly
                        // in the stickers folder gives null from listFiles and is skipped. Order
                        // follows listFiles, which promises none.
                        if (image.getName().endsWith(".png")) {
                            stickers.add(image.getPath());
                        }
                    }
                }
            }
        }
        // The whole list is redrawn, since entries can change at any position.
        notifyDataSetChanged();
    }

    /**
     * The sticker's image, or null when it can't be read.
     */
    Bitmap decode(String sticker) {
        // File paths are absolute and start with the separator. Asset paths such as stickers/a.png
        // don't, so that first character decides which loader is used.
        if (sticker.startsWith(File.separator)) {
            return BitmapFactory.decodeFile(sticker);
        }
        // try-with-resources closes the asset stream even when decoding throws.
        try (InputStream in = activity.getAssets().open(sticker)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(activity);
        // Converts 56 dp to pixels. At density 2.0 this gives 112, so each cell is a 112 px
        // square.
        int size = Math.round(56 * activity.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Bitmap bitmap = decode(stickers.get(position));
        // A null bitmap leaves the cell blank, and the click handler below then ignores taps on
        // it.
        holder.itemView.setBackground(bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    activity.addSticker(bitmap);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
