/*
 * Toggles the item on screen in and out of the shared FavoritesManager.favorites list. It reads
 * the current index from the activity's pageState and resolves the path from mediaPaths. It then
 * looks up the date added in the MediaStore, plus the duration for videos. Finally it either
 * removes a matching favorite or adds a new Image, updating the favorite button icon and the
 * activity's isFavorited flag. Clicks are debounced at 500 ms against the activity's
 * lastClickTime.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.base.common.toast.ToastUtils;
import com.cyvolix.coolcam.R;
import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;
import com.cyvolix.coolcam.image.singleselector.entry.Image;

import java.io.File;

final class FavoriteClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    FavoriteClickListener(final ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // A click 300 ms after the last handled one gives 300, which is not over 500, so it does
        // nothing.
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            try {
                MobclickAgent.onEvent(this.activity, "gallery_clikc_collect");
                // The Image gets its path first; that path is what later favorite comparisons
                // match against.
                final Image image = new Image();
                // An index outside mediaPaths skips all work; only the lastClickTime update still
                // runs.
                final int position = this.activity.pageState.currentIndex;
                if (position >= 0 && position < this.activity.mediaPaths.size()) {
                    this.activity.currentPath = this.activity.mediaPaths.get(position);
                    image.path = this.activity.currentPath;
                    // Any path containing ".mp4" anywhere, not only as a suffix, takes the video
                    // branch, which also reads duration.
                    if (this.activity.currentPath.contains(".mp4")) {
                        long dateAdded = 0L;
                        long duration = 0L;
                        // The query has no selection, so every video row is scanned. When no row
                        // matches, dateAdded and duration stay 0; if several rows match, the last
                        // one wins.
                        final Cursor query = this.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "duration", "date_added"}, null, null, null);
                        final File file = new File(this.activity.currentPath);
                        if (query != null) {
                            while (query.moveToNext()) {
                                // new File(...).getPath() is compared to the _data column, so the
                                // stored path must match exactly for the metadata to be found.
                                if (file.getPath().equals(query.getString(query.getColumnIndexOrThrow("_data")))) {
                                    dateAdded = query.getLong(query.getColumnIndexOrThrow("date_added"));
                                    duration = query.getLong(query.getColumnIndexOrThrow("duration"));
                                }
                            }
                            query.close();
                        }
                        if (FavoritesManager.favorites.size() > 0) {
                            for (int size = FavoritesManager.favorites.size(), i = 0; i < size; ++i) {
                                // already a favorite: clicking again removes it
                                if (FavoritesManager.favorites.get(i).path.equals(this.activity.currentPath)) {
                                    // Removing by index and returning at once avoids shifting
                                    // indices mid-loop. The return also skips the lastClickTime
                                    // update, so a removal does not restart the 500 ms window.
                                    FavoritesManager.favorites.remove(i);
                                    this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_default);
                                    this.activity.isFavorited = false;
                                    return;
                                }
                            }
                            // Reaching here means no favorite has this path, so this listener
                            // never adds a path that is already in the list.
                            image.dateAdded = dateAdded;
                            image.duration = duration;
                            FavoritesManager.favorites.add(image);
                            // The selected icon and isFavorited set to true mark the current item
                            // as a favorite. The album and back listeners send a reload broadcast
                            // when isFavorited is set.
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorited = true;
                            this.activity.onFavoriteAdded();
                            ToastUtils.makeText(this.activity, "Added to \"My Favorites\" folder").show();
                        } else {
                            image.dateAdded = dateAdded;
                            image.duration = duration;
                            FavoritesManager.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorited = true;
                            this.activity.onFavoriteAdded();
                            ToastUtils.makeText(this.activity, "Added to \"My Favorites\" folder").show();
                        }
                    } else {
                        long dateAdded = 0L;
                        // Images use the images table and read only date_added; the duration
                        // stored for them is always 0.
                        final Cursor query = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, null, null, null);
                        final File file = new File(this.activity.currentPath);
                        if (query != null) {
                            while (query.moveToNext()) {
                                if (file.getPath().equals(query.getString(query.getColumnIndexOrThrow("_data")))) {
                                    dateAdded = query.getLong(query.getColumnIndexOrThrow("date_added"));
                                }
                            }
                            query.close();
                        }
                        // Same toggle as the video branch, with the duration fixed at 0.
                        if (FavoritesManager.favorites.size() > 0) {
                            for (int size2 = FavoritesManager.favorites.size(), j = 0; j < size2; ++j) {
                                // already a favorite: clicking again removes it
                                if (FavoritesManager.favorites.get(j).path.equals(this.activity.currentPath)) {
                                    FavoritesManager.favorites.remove(j);
                                    this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_default);
                                    this.activity.isFavorited = false;
                                    return;
                                }
                            }
                            image.dateAdded = dateAdded;
                            image.duration = 0L;
                            FavoritesManager.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorited = true;
                            this.activity.onFavoriteAdded();
                            ToastUtils.makeText(this.activity, "Added to \"My Favorites\" folder").show();
                        } else {
                            image.dateAdded = dateAdded;
                            image.duration = 0L;
                            FavoritesManager.favorites.add(image);
                            this.activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                            this.activity.isFavorited = true;
                            this.activity.onFavoriteAdded();
                            ToastUtils.makeText(this.activity, "Added to \"My Favorites\" folder").show();
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // Any exception in the block above is swallowed, after which this update still runs,
            // so a failed click still starts a new 500 ms window.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
