/*
 * Deletes the media file confirmed in the dialog and then brings the viewer in line with the
 * change. onPreExecute shows the activity's shared progress dialog. deleteMedia runs in the
 * background and removes the MediaStore row, the file and a preference keyed by its path.
 * onPostExecute uses the Boolean result to drop the path from mediaPaths and favorites, then
 * either moves the page or closes the viewer. The path in activity.currentPath and the show
 * listener's position are both fixed when the delete button is pressed, so neither may change
 * while the task runs.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;

import java.io.File;

final class DeleteMediaTask
  extends AsyncTask<Void, Void, Boolean>
{
  /**
   * Reaches the activity through four links: this runnable, the confirm listener, the show
   * listener (which holds the dialog and position), and finally the delete click listener.
   */
  final DeleteStartRunnable parent;

  DeleteMediaTask(DeleteStartRunnable parent)
  {
    this.parent = parent;
  }
  
  /**
   * Returns true once the file existed and its removal steps ran, and false when the file was
   * already gone or any step threw.
   */
  private Boolean deleteMedia()
  {
    try
    {
      boolean isVideo = this.parent.parent.parent.parent.activity.currentPath.contains(".mp4");
      boolean deleted = true;
      if (isVideo)
      {
        this.parent.parent.parent.parent.activity.currentFile = new File(this.parent.parent.parent.parent.activity.currentPath);
        if (this.parent.parent.parent.parent.activity.currentFile.exists())
        {
          String[] projection = { "_id", "_data" };
          // The whole external video table is queried with no selection and scanned row by row,
          // and the first row whose _data equals the file path exactly is deleted by its _id.
          Cursor localCursor = this.parent.parent.parent.parent.activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
          if (localCursor != null)
          {
            // remove the matching MediaStore entry
            while (localCursor.moveToNext())
            {
              if (this.parent.parent.parent.parent.activity.currentFile.getPath().equals(localCursor.getString(localCursor.getColumnIndexOrThrow("_data"))))
              {
                String id = localCursor.getString(localCursor.getColumnIndexOrThrow("_id"));
                this.parent.parent.parent.parent.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=" + id, null);
                break;
              }
            }
            localCursor.close();
          }
          new ImageProductionActivity.MediaScanner(this.parent.parent.parent.parent.activity.getApplicationContext(), this.parent.parent.parent.parent.activity.currentFile.getPath());
          this.parent.parent.parent.parent.activity.currentFile.delete();
          // The default-preferences string keyed by the full path is removed when present, so no
          // per-file entry outlives the file.
          if (PreferenceManager.getDefaultSharedPreferences(this.parent.parent.parent.parent.activity).getString(this.parent.parent.parent.parent.activity.currentPath, null) != null) {
            PreferenceManager.getDefaultSharedPreferences(this.parent.parent.parent.parent.activity).edit().remove(this.parent.parent.parent.parent.activity.currentPath).apply();
          }
        }
        else
        {
          try
          {
            // When the file is missing, the confirm dialog is dismissed again and false is
            // returned, which makes onPostExecute skip every list update.
            this.parent.parent.parent.dialog.dismiss();
          }
          catch (Exception localException) {}
          deleted = false;
        }
      }
      else
      {
        // The image branch mirrors the video branch but queries MediaStore.Images instead.
        this.parent.parent.parent.parent.activity.currentFile = new File(this.parent.parent.parent.parent.activity.currentPath);
        if (this.parent.parent.parent.parent.activity.currentFile.exists())
        {
          String[] projection = { "_id", "_data" };
          Cursor localCursor = this.parent.parent.parent.parent.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
          if (localCursor != null)
          {
            while (localCursor.moveToNext())
            {
              if (this.parent.parent.parent.parent.activity.currentFile.getPath().equals(localCursor.getString(localCursor.getColumnIndexOrThrow("_data"))))
              {
                String id = localCursor.getString(localCursor.getColumnIndexOrThrow("_id"));
                this.parent.parent.parent.parent.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + id, null);
                break;
              }
            }
            localCursor.close();
          }
          new ImageProductionActivity.MediaScanner(this.parent.parent.parent.parent.activity.getApplicationContext(), this.parent.parent.parent.parent.activity.currentFile.getPath());
          this.parent.parent.parent.parent.activity.currentFile.delete();
          if (PreferenceManager.getDefaultSharedPreferences(this.parent.parent.parent.parent.activity).getString(this.parent.parent.parent.parent.activity.currentPath, null) != null) {
            PreferenceManager.getDefaultSharedPreferences(this.parent.parent.parent.parent.activity).edit().remove(this.parent.parent.parent.parent.activity.currentPath).apply();
          }
        }
        else
        {
          try
          {
            this.parent.parent.parent.dialog.dismiss();
          }
          catch (Exception localException) {}
          deleted = false;
        }
      }
      return deleted;
    }
    catch (Exception localException)
    {
      // Any exception, such as getColumnIndexOrThrow finding no _data or _id column, is reported
      // as false.
      return Boolean.FALSE;
    }
  }
  
  @Override
  protected final Boolean doInBackground(Void... paramVarArgs)
  {
    // Runs on the AsyncTask background thread, so the file and content-resolver work stays off the
    // UI thread.
    return deleteMedia();
  }
  
  @Override
  protected final void onPostExecute(Boolean paramBoolean)
  {
    super.onPostExecute(paramBoolean);
    try
    {
      if ((this.parent.parent.parent.parent.activity.progressDialog != null) && (this.parent.parent.parent.parent.activity.progressDialog.isShowing()))
      {
        this.parent.parent.parent.parent.activity.progressDialog.dismiss();
        // The message is reset so that the dialog, re-shown below when the last page is deleted,
        // no longer reads Deleting....
        this.parent.parent.parent.parent.activity.progressDialog.setMessage("Loading...");
      }
    }
    catch (Exception localException1) {}
    try
    {
      if (paramBoolean.booleanValue())
      {
        // With two or more paths the viewer stays open; with one path or a null list it closes.
        if ((this.parent.parent.parent.parent.activity.mediaPaths != null) && (this.parent.parent.parent.parent.activity.mediaPaths.size() > 1))
        {
          // Example: with paths [a, b, c] and position 2, c is removed and [a, b] remains. Because
          // two remain, the recycler is hidden behind the progress dialog until
          // PreviousPageRunnable moves to index 1 and PageScrollListener restores it on idle.
          if (this.parent.parent.parent.position == this.parent.parent.parent.parent.activity.mediaPaths.size() - 1)
          {
            // the last item was deleted: rebind and move to the previous one
            this.parent.parent.parent.parent.activity.mediaPaths.remove(this.parent.parent.parent.position);
            this.parent.parent.parent.parent.activity.mediaAdapter.items = this.parent.parent.parent.parent.activity.mediaPaths;
            this.parent.parent.parent.parent.activity.mediaAdapter.notifyDataSetChanged();
            // Setting the adapter again, rather than only notifying it, makes the recycler rebuild
            // its item views from the shortened list.
            this.parent.parent.parent.parent.activity.recyclerView.setAdapter(this.parent.parent.parent.parent.activity.mediaAdapter);
            if (this.parent.parent.parent.parent.activity.mediaPaths.size() > 1)
            {
              try
              {
                if ((this.parent.parent.parent.parent.activity.progressDialog != null) && (!this.parent.parent.parent.parent.activity.progressDialog.isShowing())) {
                  this.parent.parent.parent.parent.activity.progressDialog.show();
                }
              }
              catch (Exception localException2) {}
              this.parent.parent.parent.parent.activity.recyclerView.setAlpha(0.0F);
            }
            this.parent.parent.parent.parent.activity.recyclerView.postDelayed(new PreviousPageRunnable(this), 100L);
          }
          else
          {
            // currentIndex is left as it is, so the following item moves into the same index; for
            // example, deleting index 0 of [a, b, c] shows b at index 0.
            this.parent.parent.parent.parent.activity.mediaPaths.remove(this.parent.parent.parent.position);
            this.parent.parent.parent.parent.activity.mediaAdapter.items = this.parent.parent.parent.parent.activity.mediaPaths;
            this.parent.parent.parent.parent.activity.mediaAdapter.notifyDataSetChanged();
          }
        }
        else
        {
          // nothing left to show: close the viewer
          LocalBroadcastManager.getInstance(this.parent.parent.parent.parent.activity).sendBroadcast(new Intent("finish_activity"));
          this.parent.parent.parent.parent.activity.finish();
          FavoritesManager.open(this.parent.parent.parent.parent.activity, this.parent.parent.parent.parent.activity.selectedAlbum);
        }
        // The cancel handler clears this flag, so it ends up true only after a confirmed,
        // successful delete.
        this.parent.parent.parent.parent.activity.needReloadImages = true;
        if (FavoritesManager.favorites.size() > 0)
        {
          int j = FavoritesManager.favorites.size();
          // Walking from the end means that remove(i) never skips the entry that shifts into index
          // i, so every favorite with this path is removed.
          for (int i = j - 1; i >= 0; i--)
          {
            if (FavoritesManager.favorites.get(i).path.equals(this.parent.parent.parent.parent.activity.currentPath)) {
              FavoritesManager.favorites.remove(i);
            }
          }
        }
        this.parent.parent.parent.parent.activity.refreshContent();
        this.parent.parent.parent.parent.activity.refreshIndicator();
        this.parent.parent.parent.parent.activity.refreshControls();
      }
      return;
    }
    catch (Exception localException3) {}
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    try
    {
      // The message is set only when the dialog is not already showing, so a dialog that is
      // already up keeps its current text.
      if ((this.parent.parent.parent.parent.activity.progressDialog != null) && (!this.parent.parent.parent.parent.activity.progressDialog.isShowing()))
      {
        this.parent.parent.parent.parent.activity.progressDialog.setMessage("Deleting...");
        this.parent.parent.parent.parent.activity.progressDialog.show();
      }
      return;
    }
    catch (Exception localException) {}
  }
}
