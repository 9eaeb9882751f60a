package com.cyvolix.coolcam.image.singleselector.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvolix.coolcam.image.singleselector.entry.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Fills the grid with an album: its items newest first, each day's items after a header row that
 * holds the date. Then it opens the grid to taps again and sends "show_folder_image", which makes
 * the gallery show the grid.
 */
public class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<Image>> {
    private final ImageAdapter adapter;
    private final ArrayList<Image> images;

    public LoadImagesTask(ImageAdapter adapter, ArrayList<Image> images) {
        this.adapter = adapter;
        this.images = new ArrayList<>(images);
    }

    @Override
    protected ArrayList<Image> doInBackground(Void... params) {
        Collections.sort(images, new Image());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<Image> rows = new ArrayList<>();
        String day = null;
        for (Image image : images) {
            String label = format.format(new Date(image.dateAdded * 1000L));
            if (!label.equals(day)) {
                day = label;
                Image header = new Image(label, image.dateAdded, null, 0);
                rows.add(header);
            }
            image.selectState = 1;
            rows.add(image);
        }
        return rows;
    }

    @Override
    protected void onPostExecute(ArrayList<Image> rows) {
        adapter.images = rows;
        adapter.deleteEnabled = true;
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("show_folder_image"));
    }
}
