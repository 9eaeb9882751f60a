/*
 * Shows the device's media in a two-page pager: page 0 is a four-column grid of one folder's
 * images and page 1 is the list of folders. ImageLoader loads the folders in the background, the
 * UI thread shows one of them through showFolder and LoadImagesTask, and picking a folder in the
 * list switches back to the grid with that folder. A long press puts the adapter into select mode,
 * where the share, delete and favorite buttons act on the adapter's selectedImages and then return
 * the screen to browse mode. State is shared through default SharedPreferences flags,
 * FavoritesManager's static fields and local broadcasts that other screens send to finish or
 * reload this one; favorites are written to a SQLite table on each stop.
 */
package com.cyvolix.coolcam.image.singleselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.util.AdUtils;
import com.base.common.utils.StorageUtils;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.adapter.FolderAdapter;
import com.cyvolix.coolcam.image.singleselector.adapter.ImageAdapter;
import com.cyvolix.coolcam.image.singleselector.adapter.LoadImagesTask;
import com.cyvolix.coolcam.image.singleselector.db.FavoriteDatabase;
import com.cyvolix.coolcam.image.singleselector.entry.Image;
import com.cyvolix.coolcam.image.singleselector.entry.ImageFolder;
import com.cyvolix.coolcam.image.singleselector.entry.SelectedImages;
import com.cyvolix.coolcam.image.singleselector.loader.ImageLoader;
import com.cyvolix.coolcam.image.singleselector.util.DisplayUtils;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;
import com.cyvolix.coolcam.image.singleselector.view.CustomViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class ImageProductionActivity extends AppCompatActivity {
    /**
     * Title above the grid; it holds either the open album's name or the "albums" string, and its
     * text is copied into FavoritesManager.currentAlbumName whenever page 0 is shown or an item is
     * clicked.
     */
    TextView folderNameText;
    RecyclerView photoRecyclerView;
    /**
     * Holds the two pageViews; setIsCanScroll is switched off while a chosen folder is open and
     * back on when the user returns to the folder list.
     */
    CustomViewPager viewPager;
    FrameLayout smoothToTopButton;
    FrameLayout adContainer;
    AdvancedPagerSlidingTabStrip tabStrip;
    ImageView shareButton;
    ImageView deleteButton;
    /**
     * Its fields selectMode, highlightPositions, selectedImages, images and deleteEnabled are read
     * and written directly by the listeners below, so the adapter and this screen share one
     * selection state.
     */
    ImageAdapter imageAdapter;
    ImageFolder currentFolder;
    GridLayoutManager gridLayoutManager;
    private RecyclerView folderRecyclerView;
    RelativeLayout btnBack;
    RelativeLayout btnClose;
    TextView selectCountText;
    ImageView favoriteButton;
    ProgressDialog progressDialog;
    private boolean loaded;
    private Random random = new Random();
    private int state;
    /**
     * Index 0 is the photo grid and index 1 the folder list; ViewPagerAdapter serves pages
     * straight from this list, so the order here fixes which page each position and tab icon
     * belongs to.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();
    /**
     * True after a folder is chosen from the list; while it is set, back returns to the folder
     * list instead of leaving, and the pager is locked once it settles.
     */
    boolean inAlbumList;
    /**
     * Set by reloadImages when the remembered album is found again, passed with selectedIndex to
     * FolderAdapter, and cleared in onPause so the next reload searches afresh.
     */
    private boolean hasAutoSelected = false;
    private int selectedIndex = 0;
    private String packageName;
    /**
     * Handed to FavoritesManager.open when a delete leaves the grid with no remaining images.
     */
    String pendingFolderName = null;
    /**
     * Computed on the UI thread after a delete to choose between finishing and reloading; it is
     * set back to false in both branches.
     */
    boolean hasRemainingImages = false;
    /**
     * Set when back leaves a chosen folder for the folder list; the next time page 0 is selected
     * the grid is reloaded with the default folder and the flag is cleared.
     */
    boolean returnToAlbums;
    /**
     * Shared debounce clock for every button here and for PrimeEntryClickListener: a click is
     * accepted only if more than 500 ms have passed since the last accepted click on any of them.
     */
    long lastClickTime;
    /**
     * Gives the timestamp part of edited image names: four-digit year, month, day, an underscore,
     * then hour, minute and second, each as digits.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Set when the user is sent to the app's settings page after refusing storage access; onStart
     * then checks the permission again once the user comes back.
     */
    boolean needsReload;
    /**
     * Latest result of ImageLoader; index 1 is used as the default folder everywhere a folder has
     * to be picked without user choice.
     */
    ArrayList<ImageFolder> folders;
    /**
     * When true, reloadImages shows the default folder instead of reopening the album named in
     * FavoritesManager.currentAlbumName.
     */
    boolean albumChanged;
    private Random fallbackRandom = new Random();

    /**
     * Registered in onCreate for five local actions and unregistered in onDestroy, so other
     * screens can close or refresh this one while it is alive.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("finish_activity") ||
                    action.equals("receiver_finish")) {
                // Both finish actions close the screen with the same exit animation; the delete
                // flow sends finish_activity itself, so it also lands here.
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            } else if (action.equals("reload_image_from_sdcard")) {
                reloadImages();
            } else if (action.equals("show_folder_image")) {
                // Grid and pager are faded to alpha 0 while a folder loads (permission check,
                // reload, folder pick, return to grid); this action makes them visible again once
                // the content is ready.
                if (viewPager != null) {
                    viewPager.setAlpha(1);
                }
                if (photoRecyclerView != null) {
                    photoRecyclerView.setAlpha(1);
                }
            } else if (action.equals("dismiss_progressdialog")) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    };

    /**
     * Starts this screen from another activity, passing a zero select count, the single-selection
     * flag and the folder path as extras.
     */
    public static void launch(Activity fromActivity, String folderPath) {
        Intent intent = new Intent(fromActivity, ImageProductionActivity.class);
        intent.putExtra("max_select_count", 0);
        intent.putExtra("is_single", true);
        intent.putExtra("folder_path", folderPath);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up both pager pages, every listener, the storage check and the broadcast receiver,
        // and finally marks third-party pick mode when launched with a pick action.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_activity_image_select);

        Intent intent = getIntent();
        if (intent != null) {
            // The flag is written every launch, true or false, because back later reads it: when
            // true, back broadcasts start_main_activity instead of finishing this screen.
            String notification = intent.getStringExtra("notification");
            if (notification != null && notification.equals("notification")) {
                MobclickAgent.onEvent(this, "main_click_push");
                PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("notification", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("notification", false).apply();
            }
        }

        packageName = getPackageName();
        state = 0;
        loaded = false;
        // One dialog serves both loading and deleting; the delete flow switches the message to
        // "Deleting..." and sets it back to "Loading..." when done.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        btnBack = (RelativeLayout) findViewById(R.id.btn_back);
        btnClose = (RelativeLayout) findViewById(R.id.btn_close);
        findViewById(R.id.prime_entry).setOnClickListener(new PrimeEntryClickListener(this));

        // Both lists are built in code, not in the layout, because they become the two pager pages
        // through pageViews.
        photoRecyclerView = new RecyclerView(this);
        folderRecyclerView = new RecyclerView(this);
        photoRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        folderRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pageViews.add(photoRecyclerView);
        pageViews.add(folderRecyclerView);

        folderNameText = (TextView) findViewById(R.id.tv_folder_name);
        smoothToTopButton = (FrameLayout) findViewById(R.id.smooth_to_top);
        shareButton = (ImageView) findViewById(R.id.share_image);
        deleteButton = (ImageView) findViewById(R.id.delete_image);
        favoriteButton = (ImageView) findViewById(R.id.favorite_image);
        selectCountText = (TextView) findViewById(R.id.select_count_text);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // The adapter is attached before the tab strip is bound to the pager, so the strip can
        // read the page count and icons from ViewPagerAdapter.
        viewPager.setAdapter(new ViewPagerAdapter());
        tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the grid; page 1 is the folder list.
                if (position == 0) {
                    // Back from a chosen folder set returnToAlbums; returning to the grid then
                    // shows the default folder folders.get(1), not the folder that was open, and
                    // sets albumChanged so the next reload does the same.
                    if (returnToAlbums) {
                        if (folders != null && folders.size() > 0) {
                            if (photoRecyclerView != null) {
                                // Hidden until show_folder_image arrives, so the old folder's
                                // images are not seen while the new ones load.
                                photoRecyclerView.setAlpha(0.0f);
                            }

                            showFolder(folders.get(1));
                            returnToAlbums = false;
                            albumChanged = true;
                        }
                    }

                    // Records the title shown with the grid so later reloads and the delete flow
                    // can reopen this album by name.
                    if (folderNameText != null) {
                        String text = folderNameText.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            FavoritesManager.currentAlbumName = text;
                        }
                    }

                } else {
                    // The scroll-to-top button belongs to the grid only, so it is hidden on the
                    // folder list.
                    if (smoothToTopButton != null) {
                        smoothToTopButton.setVisibility(View.GONE);
                    }

                    // Back sets the tab strip to alpha 0 before switching to page 1; this delayed
                    // step fades it in 150 ms after the page is selected.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabStrip.setAlpha(1);
                        }
                    }, 150);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // The parameter is a scroll state, not a page: 0 is the idle state, so the lock is
                // applied once the pager has settled on a chosen folder.
                if (position == 0) {
                    if (inAlbumList) {
                        viewPager.setIsCanScroll(false);
                    }
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three-step back: a chosen folder goes back to the folder list, otherwise a
                // notification launch asks the main screen to start, otherwise the screen closes;
                // onKeyDown repeats this logic and the two must be kept in step.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (inAlbumList) {
                        tabStrip.setVisibility(View.VISIBLE);
                        // The strip starts invisible and is faded in by the delayed step in
                        // onPageSelected for page 1.
                        tabStrip.setAlpha(0);
                        viewPager.setCurrentItem(1);
                        inAlbumList = false;
                        viewPager.setIsCanScroll(true);
                        folderNameText.setText(getResources().getString(R.string.albums));
                        // Makes the next selection of page 0 reload the default folder instead of
                        // the folder just left.
                        returnToAlbums = true;
                    } else {
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
                            // In this branch the screen is not finished here; closing it is left
                            // to whoever receives start_main_activity.
                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("start_main_activity"));
                        } else {
                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_production_activity"));
                            finish();
                            overridePendingTransition(0, R.anim.activity_out);
                            // Clears the homepage-edit flag so item clicks on a later visit go to
                            // the viewer instead of the editor.
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves select mode: restores back, hides the action buttons, and drops selection
                // state in the adapter.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    btnBack.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    favoriteButton.setVisibility(View.GONE);
                    imageAdapter.selectMode = false;
                    imageAdapter.highlightPositions = null;
                    // The refresh runs before resetState; both are needed so cells redraw without
                    // selection marks and the adapter's own state is cleared.
                    imageAdapter.notifyDataSetChanged();
                    imageAdapter.resetState();

                    // The ad container may have been hidden when select mode began; this shows it
                    // again when ads apply.
                    updateAdVisibility();

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        photoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement shows the button; the scroll state handler below decides
                // when it is hidden again.
                if (Math.abs(dy) > 0) {
                    smoothToTopButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Read once before the switch, so all three states judge by the items visible when
                // the state changed.
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                int lastItem = gridLayoutManager.findLastVisibleItemPosition();

                // States 0, 1 and 2 are idle, dragging and settling; only idle also recomputes the
                // highlight positions.
                switch (newState) {
                    case 0:
                        try {
                            // At rest at the very top the button is hidden; deeper than item 10 it
                            // is shown for 3.5 seconds and then hidden by the delayed step.
                            if (firstVisibleItem == 0) {
                                smoothToTopButton.setVisibility(View.GONE);
                            } else if (lastItem > 10) {
                                smoothToTopButton.setVisibility(View.VISIBLE);
                                smoothToTopButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        smoothToTopButton.setVisibility(View.GONE);
                                    }
                                }, 3500);
                            }
                            // Remember where the selected images sit in the current list
                            ArrayList<Integer> positions = new ArrayList<>();
                            // For each selected path, the index of every item with that path is
                            // added; e.g. items with paths a, b, c, d and selection c, a give
                            // highlight positions 2 and 0, and a path found twice adds both
                            // indexes.
                            ArrayList<String> imagePaths = new ArrayList<>();
                            ArrayList<Image> imageList = imageAdapter.images;
                            if (imageList != null && imageList.size() > 0) {
                                for (Image image : imageList) {
                                    imagePaths.add(image.path);
                                }
                                int count = imagePaths.size();
                                ArrayList<Image> selectedImages = imageAdapter.selectedImages;
                                if (selectedImages != null && selectedImages.size() > 0) {
                                    String path;
                                    int size = selectedImages.size();
                                    for (int i = 0; i < size; i++) {
                                        path = selectedImages.get(i).path;
                                        for (int h = 0; h < count; h++) {
                                            if (imagePaths.get(h).equals(path)) {
                                                positions.add(h);
                                            }
                                        }
                                    }
                                }
                                // Replaced only when the adapter has items; with an empty list the
                                // previous highlight positions stay, and any exception here is
                                // swallowed so scrolling goes on.
                                imageAdapter.highlightPositions = positions;
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 1:
                        if (firstVisibleItem == 0) {
                            smoothToTopButton.setVisibility(View.GONE);
                        } else {
                            smoothToTopButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (firstVisibleItem == 0) {
                            smoothToTopButton.setVisibility(View.GONE);
                        } else {
                            smoothToTopButton.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects a content or file URI for every selected path that still exists as a
                // regular file; missing files are skipped and nothing is shared when the list ends
                // up empty.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    ArrayList<Image> selectedImages = imageAdapter.selectedImages;
                    String path;
                    ArrayList<Uri> shareImages = new ArrayList<>();
                    if (selectedImages != null && selectedImages.size() > 0) {
                        int size = selectedImages.size();
                        for (int i = 0; i < size; i++) {
                            path = selectedImages.get(i).path;
                            // The video test is a substring match anywhere in the path, not only
                            // at its end; the same test is used by delete and favorite.
                            if (path.contains(".mp4")) {
                                File file = new File(path);
                                if (file.exists() && file.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // The authority is the package name plus ".fileprovider",
                                        // so it has to match the provider declared for the app;
                                        // from API 24 a plain file URI cannot be passed to another
                                        // app.
                                        shareImages.add(FileProvider.getUriForFile(ImageProductionActivity.this, getPackageName() + ".fileprovider", file));
                                    } else {
                                        shareImages.add(Uri.fromFile(file));
                                    }
                                }
                            } else {
                                File file = new File(path);
                                if (file.exists() && file.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // Images get a MediaStore content URI instead; getMediaUri
                                        // may insert a new media row when the file is not indexed
                                        // yet.
                                        shareImages.add(getMediaUri(ImageProductionActivity.this, file));
                                    } else {
                                        shareImages.add(Uri.fromFile(file));
                                    }
                                }
                            }
                        }
                    }
                    if (shareImages.size() > 0) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_SUBJECT, ImageProductionActivity.this.getResources().getString(R.string.image_share));
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareImages);
                            // Lets the chosen app open the granted content URIs; any failure to
                            // start the chooser is swallowed.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, ImageProductionActivity.this.getResources().getString(R.string.image_share)));
                        } catch (Exception e) {
                        }
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImageProductionActivity.this);
                    // Both buttons get null listeners here and real ones in onShow, because dialog
                    // buttons exist only after the dialog is shown.
                    builder.setMessage(R.string.delete_tips).setPositiveButton(R.string.delete, null).setNegativeButton(R.string.cancel, null);

                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setTextColor(0xffed920f);
                            // A listener set directly on the button replaces the dialog's own
                            // click handling, so it dismisses the dialog itself before starting
                            // the delete.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                    try {
                                        if (progressDialog != null && !progressDialog.isShowing()) {
                                            progressDialog.setMessage("Deleting...");
                                            progressDialog.show();
                                        }
                                    } catch (Exception e) {

                                    }

                                    imageAdapter.deleteEnabled = false;

                                    try {
                                        // File and media-store work runs off the UI thread; the
                                        // results are applied in the runOnUiThread step at the
                                        // end.
                                        Thread thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ArrayList<Image> selectedImages = imageAdapter.selectedImages;
                                                String path;
                                                if (selectedImages != null && selectedImages.size() > 0) {
                                                    int size = selectedImages.size();
                                                    for (int i = 0; i < size; i++) {
                                                        path = selectedImages.get(i).path;
                                                        // Videos and images follow the same steps against
                                                        // their own media tables: find the row whose DATA
                                                        // equals the path, delete it by _ID, delete the
                                                        // file, rescan the path and drop matching favorites.
                                                        if (path.contains(".mp4")) {
                                                            File file = new File(path);
                                                            if (file.exists()) {
                                                                String[] projection2 = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                                                                // Every video row is read and compared in Java
                                                                // rather than filtered in the query; the loop stops
                                                                // at the first row whose DATA equals the file's
                                                                // path.
                                                                Cursor cursor2 = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection2, null, null, null);
                                                                if (cursor2 != null) {
                                                                    String data;
                                                                    while (cursor2.moveToNext()) {
                                                                        data = cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                                                        if (file.getPath().equals(data)) {
                                                                            String id = cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                                                            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=" + id, null);
                                                                            break;
                                                                        }
                                                                    }
                                                                    cursor2.close();
                                                                }
                                                                file.delete();
                                                                // Rescans the now-missing path so the media index
                                                                // drops any entry still pointing at it.
                                                                new MediaScanner(ImageProductionActivity.this.getApplicationContext(), file.getPath());
                                                                try {
                                                                    if (FavoritesManager.favorites.size() > 0) {
                                                                        int number = FavoritesManager.favorites.size();
                                                                        // Walks backwards so removing entry j does not shift
                                                                        // the entries not yet visited; every favorite with
                                                                        // the same path is removed, not only the first.
                                                                        for (int j = number - 1; j >= 0; j--) {
                                                                            if (FavoritesManager.favorites.get(j).path.equals(path)) {
                                                                                FavoritesManager.favorites.remove(j);
                                                                            }
                                                                        }
                                                                    }
                                                                } catch (Exception e) {
                                                                }
                                                            }

                                                        } else {
                                                            try {
                                                                File file = new File(path);
                                                                // Image deletes happen only when the file exists; an
                                                                // image still present after delete triggers an
                                                                // analytics event, and any exception skips just this
                                                                // path.
                                                                if (file.exists()) {
                                                                    String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                                                                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                                                    if (cursor != null) {
                                                                        String data;
                                                                        while (cursor.moveToNext()) {
                                                                            data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                                                            if (file.getPath().equals(data)) {
                                                                                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                                                                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + id, null);
                                                                                break;
                                                                            }
                                                                        }
                                                                        cursor.close();
                                                                    }
                                                                    file.delete();
                                                                    if (file.exists()) {
                                                                        MobclickAgent.onEvent(ImageProductionActivity.this, "main_deletephoto_failed");
                                                                    }
                                                                    new MediaScanner(ImageProductionActivity.this.getApplicationContext(), file.getPath());
                                                                    // Removes whatever preference is stored under the
                                                                    // image's path as key, so data kept per image does
                                                                    // not outlive the file.
                                                                    if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString(path, null) != null) {
                                                                        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().remove(path).apply();
                                                                    }
                                                                    if (FavoritesManager.favorites.size() > 0) {
                                                                        int number = FavoritesManager.favorites.size();
                                                                        for (int j = number - 1; j >= 0; j--) {
                                                                            if (FavoritesManager.favorites.get(j).path.equals(path)) {
                                                                                FavoritesManager.favorites.remove(j);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                }
                                                // Dialog dismissal and every view change happen back
                                                // on the UI thread; the count below uses the
                                                // selection before it is cleared at the end.
                                                ImageProductionActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                            progressDialog.setMessage("Loading...");
                                                        }

                                                        ArrayList<Image> allImages = imageAdapter.images;
                                                        int total = allImages.size();
                                                        int remaining = 0;
                                                        if (total > 0) {
                                                            for (int i = 0; i < total; i++) {
                                                                Image image = allImages.get(i);
                                                                // Counts items whose selectState is 0; with 12
                                                                // items, 3 selected and 7 at state 0, 12 - 3 = 9 > 7
                                                                // so the screen stays and reloads, while with 10, 3
                                                                // and 7 the sides are equal and the finish branch
                                                                // runs.
                                                                if (image.selectState == 0) {
                                                                    remaining++;
                                                                }
                                                            }
                                                        }
                                                        if (total - selectedImages.size() > remaining) {
                                                            hasRemainingImages = true;
                                                        } else {
                                                            hasRemainingImages = false;
                                                        }

                                                        if (!hasRemainingImages) {
                                                            hasRemainingImages = false;
                                                            // This broadcast also reaches this screen's own
                                                            // receiver and finishes it; FavoritesManager.open is
                                                            // then called with pendingFolderName and the
                                                            // remembered album name is cleared.
                                                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_activity"));
                                                            FavoritesManager.open(ImageProductionActivity.this, pendingFolderName);
                                                            FavoritesManager.currentAlbumName = null;
                                                        } else {
                                                            if (photoRecyclerView != null) {
                                                                // Hidden until the reload's folder is ready, then
                                                                // the screen is put back in browse mode with the
                                                                // title restored from the remembered album name.
                                                                photoRecyclerView.setAlpha(0.0f);
                                                            }
                                                            btnBack.setVisibility(View.VISIBLE);
                                                            btnClose.setVisibility(View.GONE);
                                                            shareButton.setVisibility(View.GONE);
                                                            deleteButton.setVisibility(View.GONE);
                                                            favoriteButton.setVisibility(View.GONE);

                                                            updateAdVisibility();
                                                            imageAdapter.selectMode = false;
                                                            imageAdapter.highlightPositions = null;
                                                            imageAdapter.notifyDataSetChanged();
                                                            if (FavoritesManager.currentAlbumName != null) {
                                                                folderNameText.setText(FavoritesManager.currentAlbumName);
                                                            } else {
                                                                folderNameText.setText(getResources().getString(R.string.albums));
                                                            }
                                                            hasRemainingImages = false;
                                                            reloadImages();
                                                        }
                                                        // Cleared only after the count above, which needs
                                                        // the number of selected images.
                                                        imageAdapter.selectedImages.clear();
                                                    }
                                                });
                                            }
                                        });
                                        thread.start();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            Button button1 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            button1.setTextColor(0xffed920f);
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        dialog.show();
                    } catch (Exception e) {

                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new favorite entry for every selected path, filling dateAdded and
                // duration from the media tables; a path with no matching row keeps 0 for both.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    ArrayList<Image> selectedImages = imageAdapter.selectedImages;
                    if (selectedImages != null && selectedImages.size() > 0) {
                        int size = selectedImages.size();
                        for (int i = 0; i < size; i++) {
                            Image favoriteImage = new Image();
                            String path = selectedImages.get(i).path;
                            favoriteImage.path = path;
                            if (path.contains(".mp4")) {
                                long dateAdded = 0;
                                long duration = 0;
                                String[] projection2 = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
                                // Every video row is scanned without stopping, so if several rows
                                // share the path the last one's values are kept.
                                Cursor cursor2 = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection2, null, null, null);
                                String data;
                                File file = new File(path);
                                if (cursor2 != null) {
                                    while (cursor2.moveToNext()) {
                                        data = cursor2.getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                        if (file.getPath().equals(data)) {
                                            dateAdded = cursor2.getLong(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                            duration = cursor2.getLong(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                        }
                                    }
                                    cursor2.close();
                                }
                                favoriteImage.dateAdded = dateAdded;
                                favoriteImage.duration = duration;
                                FavoritesManager.favorites.add(favoriteImage);
                            } else {
                                // Images carry no duration, so it stays 0; a failing query skips
                                // adding this image to favorites.
                                long dateAdded = 0;
                                long duration = 0;
                                try {
                                    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                    String data;
                                    File file = new File(path);
                                    if (cursor != null) {
                                        while (cursor.moveToNext()) {
                                            data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                            if (file.getPath().equals(data)) {
                                                dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                                            }
                                        }
                                        cursor.close();
                                    }
                                    favoriteImage.dateAdded = dateAdded;
                                    favoriteImage.duration = duration;
                                    FavoritesManager.favorites.add(favoriteImage);
                                } catch (Exception e) {

                                }
                            }
                        }
                        // After adding, the screen leaves select mode, clears the selection and
                        // reloads so the favorites album reflects the change.
                        btnBack.setVisibility(View.VISIBLE);
                        btnClose.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        favoriteButton.setVisibility(View.GONE);

                        updateAdVisibility();
                        imageAdapter.selectMode = false;
                        imageAdapter.highlightPositions = null;
                        imageAdapter.notifyDataSetChanged();
                        imageAdapter.selectedImages.clear();

                        reloadImages();

                        // Drop duplicate favorites
                        ArrayList<Image> favorites = new ArrayList<>();
                        for (Image image : FavoritesManager.favorites) {
                            if (!favorites.contains(image)) {
                                favorites.add(image);
                            }
                        }
                        // The static list is replaced by a new object, so any code still holding
                        // the old list reference keeps the undeduplicated one.
                        FavoritesManager.favorites = favorites;

                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        smoothToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    if (imageAdapter != null) {
                        ArrayList<Image> images = imageAdapter.images;
                        if (images != null) {
                            int itemCount = images.size();
                            // For long lists it jumps to item 10 first and animates only from
                            // there, so the animation length does not grow with depth; e.g. from
                            // item 500 it snaps to 10 and glides to 0.
                            if (itemCount > 10) {
                                if (photoRecyclerView != null) {
                                    photoRecyclerView.scrollToPosition(10);
                                    photoRecyclerView.smoothScrollToPosition(0);
                                }
                            } else {
                                if (photoRecyclerView != null) {
                                    photoRecyclerView.smoothScrollToPosition(0);
                                }
                            }
                        }
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Four columns; the span lookup below lets items of view type 0 fill a whole row.
        gridLayoutManager = new GridLayoutManager(this, 4);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans all 4 columns, so it sits alone on its row; every other type
                // takes 1 column, giving four cells per row.
                if (imageAdapter.getItemViewType(position) == 0) {
                    return 4;
                }
                return 1;
            }
        });
        photoRecyclerView.setHasFixedSize(true);
        photoRecyclerView.setLayoutManager(gridLayoutManager);

        imageAdapter = new ImageAdapter(this);
        photoRecyclerView.setAdapter(imageAdapter);
        ((SimpleItemAnimator) photoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (imageAdapter != null) {
                        // -1 is a position with no item, so the click is ignored.
                        if (position == -1) {
                            return;
                        }

                        ArrayList<Image> allImages = imageAdapter.images;
                        String selectedImagePath = allImages.get(position).path;

                        // Collects items whose selectState is 1 and their paths; the opened
                        // image's index is its position in that list, not in the grid.
                        ArrayList<Image> selectedImages = new ArrayList<>();
                        for (Image image : allImages) {
                            if (image.selectState == 1) {
                                selectedImages.add(image);
                            }
                        }
                        ArrayList<String> paths = new ArrayList<>();
                        for (Image image : selectedImages) {
                            paths.add(image.path);
                        }

                        int currentPosition = 0;
                        int size = selectedImages.size();
                        String path;
                        // Finds the clicked path among the collected paths; e.g. state-1 paths a,
                        // b, c and a click on b give currentPosition 1, and a path not found
                        // leaves 0.
                        for (int i = 0; i < size; i++) {
                            path = selectedImages.get(i).path;
                            if (path != null) {
                                if (path.equals(selectedImagePath)) {
                                    currentPosition = i;
                                }
                            } else {
                                currentPosition = 0;
                            }
                        }
                        if (folderNameText != null) {
                            String text = folderNameText.getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                FavoritesManager.currentAlbumName = text;
                            }
                        }
                        // Three outcomes: in third-party pick mode the image is returned as the
                        // result, in homepage edit mode the editor opens, otherwise the viewer
                        // opens at currentPosition.
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("deal_with_third_party_gallery_photo", false)) {
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // With no state-1 items the paths list is empty, get throws
                                // IndexOutOfBoundsException, and the outer catch ends the click
                                // without effect.
                                uri = getMediaUri(ImageProductionActivity.this, new File(paths.get(currentPosition)));
                            } else {
                                uri = Uri.fromFile(new File(paths.get(currentPosition)));
                            }
                            // With a null URI the screen still finishes, but without setting
                            // RESULT_OK; the pick flag is cleared in both cases.
                            if (uri != null) {
                                Intent intent = new Intent();
                                intent.setData(uri);
                                ImageProductionActivity.this.setResult(Activity.RESULT_OK, intent);
                            }
                            finish();
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
                        } else {
                            if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("from_homepage_edit", false)) {
                                String inputPath = paths.get(currentPosition);
                                // Only paths matching isImageFile can be edited; a video click
                                // does nothing in this mode.
                                if (!isImageFile(inputPath)) {
                                    return;
                                }

                                // Output folder of the edited image depends on the app flavour
                                String dirPath = null;
                                // Each listed package saves edits to DCIM/Camera when StorageUtils
                                // reports it available, otherwise to its own DCIM subfolder; an
                                // unlisted package leaves dirPath null, new File throws
                                // NullPointerException, and the outer catch drops the click.
                                if ("com.camera.s9.camera".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s9 camera";
                                    }
                                } else if ("com.camera.x".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera X";
                                    }
                                } else if ("com.camera.mix.camera".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera";
                                    }
                                } else if ("com.camera.one.s10.camera".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera";
                                    }
                                } else if ("com.cyvolix.coolcam".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Cool Camera";
                                    }
                                } else if ("cool.mi.camera".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera";
                                    }
                                } else if ("cool.ios.camera".equals(getPackageName())) {
                                    if (StorageUtils.isCameraDirAvailable()) {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
                                    } else {
                                        dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera";
                                    }
                                }

                                File folder = new File(dirPath);
                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                                // The output name is built from the current time to the second, so
                                // two edits started within the same second get the same name.
                                String name = "IMG_" + dateFormat.format(new Date()) + ".jpg";
                                File outputFile = new File(folder, name);
                                String sdCardPathOutput = outputFile.getAbsolutePath();
                                // The editor reads inputPath and writes to sdCardPathOutput;
                                // onResume reloads the grid while the homepage-edit flag is set so
                                // the result shows up.
                                EditImageActivity.start(ImageProductionActivity.this, inputPath, sdCardPathOutput, "single_image_to_edit");

                            } else {
                                // The selected paths are handed over through SelectedImages, not
                                // the intent; only the start index travels as an extra.
                                SelectedImages.save(paths);
                                Intent intent = new Intent(ImageProductionActivity.this, ShowProductionImageActivity.class);
                                intent.putExtra("select_image_from_where", "select_image_from_gallery");
                                intent.putExtra("select_position", currentPosition);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_in, 0);

                                // Stores the grid position so onWindowFocusChanged can scroll back
                                // to it when is_select_image_from_gallery is set.
                                PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putInt("select_photo_position", position).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        imageAdapter.setOnItemLongClickListener(new ImageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int selectedCount) {
                // The count comes from the adapter; any positive count shows the action buttons
                // and swaps back for close.
                if (selectedCount > 0) {
                    shareButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    favoriteButton.setVisibility(View.VISIBLE);
                    selectCountText.setText(selectedCount + " " + getResources().getString(R.string.image_selected));
                    btnClose.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.GONE);

                    // The ad container is hidden only where ads apply at all, so the action bar
                    // has room; updateAdVisibility shows it again on leaving select mode.
                    if (!PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_prime_month", false)
                            && !AdUtils.isNoAdsPackage(getPackageName())
                            && !AdUtils.isPrimePackage(getPackageName())) {
                        if (adContainer != null) {
                            adContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A count of 0 only updates the label; the buttons stay as they are.
                    selectCountText.setText("0" + " " + getResources().getString(R.string.image_selected));
                }
            }
        });

        // Checks storage access before the receiver is registered; the grid stays faded out until
        // a folder's images arrive.
        checkStoragePermission();
        getWindow().setBackgroundDrawable(null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_activity");
        intentFilter.addAction("reload_image_from_sdcard");
        intentFilter.addAction("show_folder_image");
        intentFilter.addAction("dismiss_progressdialog");
        intentFilter.addAction("receiver_finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, intentFilter);
        // Marks third-party pick mode for onItemClick when the screen was opened to pick or get
        // content.
        Intent shouldLoadIntent = getIntent();
        if (shouldLoadIntent != null) {
            String action = shouldLoadIntent.getAction();
            if (action != null) {
                // The third-party pick flag is kept in preferences. It stays set until an image is
                // returned in onItemClick or the screen is destroyed.
                if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("deal_with_third_party_gallery_photo", true).apply();
                }
            }
        }
    }

    @Override
    public void onStart() {
        // needsReload is set after the user was sent to settings; the permission is checked again
        // on return.
        super.onStart();
        if (needsReload) {
            needsReload = false;
            checkStoragePermission();
        }
        // Another screen can request a reload through this flag; it is cleared right after so it
        // fires once.
        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_reload_image_from_sdcard", false)) {
            reloadImages();
            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void checkStoragePermission() {
        // Fades out the grid before loading, so it stays hidden until show_folder_image restores
        // it.
        if (photoRecyclerView != null) {
            photoRecyclerView.setAlpha(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A result of 0 means granted; request code 17 is the one matched in
            // onRequestPermissionsResult.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            } else {
                loadFolders();
            }
        } else {
            loadFolders();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 17 is handled; a grant loads folders, a refusal shows a dialog with no way to
        // dismiss it except its two buttons.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFolders();
            } else {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle("Tip")
                        .setMessage("Storage read/write permission is required to save photos")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the screen, since nothing can be shown without
                                // storage access.
                                dialog.cancel();

                                finish();
                            }
                        })
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + ImageProductionActivity.this.getPackageName()));
                                startActivity(intent);
                                // Set after opening settings so onStart checks the permission
                                // again when the user returns.
                                needsReload = true;
                            }
                        })
                        .show();
            }
        }
    }

    private void loadFolders() {
        // The callback can arrive off the UI thread, so the folders field is set there and all
        // view work is posted with runOnUiThread.
        ImageLoader.load(this, new ImageLoader.LoadCallback() {

            @Override
            public void onLoaded(ArrayList<ImageFolder> imageFolders) {
                folders = imageFolders;
                ImageProductionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (folders != null && !folders.isEmpty()) {
                            // The grid starts on the default folder at index 1 before the folder
                            // list is filled.
                            showFolder(folders.get(1));
                            if (folders != null && !folders.isEmpty()) {
                                folderRecyclerView.setLayoutManager(new LinearLayoutManager());
                                FolderAdapter folderAdapter = new FolderAdapter(ImageProductionActivity.this, folders, hasAutoSelected, selectedIndex);
                                folderAdapter.setOnFolderSelectListener(new FolderAdapter.OnFolderSelectListener() {
                                    @Override
                                    public void onFolderSelect(ImageFolder folder) {
                                        // Picking a folder hides the tabs, fades both pages out,
                                        // marks a chosen folder as open and ends any select mode.
                                        tabStrip.setVisibility(View.GONE);
                                        viewPager.setAlpha(0);
                                        photoRecyclerView.setAlpha(0);
                                        inAlbumList = true;
                                        albumChanged = false;
                                        // Cleared before setCurrentItem(0), so onPageSelected does
                                        // not replace the chosen folder with the default one.
                                        returnToAlbums = false;
                                        imageAdapter.selectMode = false;
                                        imageAdapter.highlightPositions = null;
                                        imageAdapter.resetState();
                                        imageAdapter.notifyDataSetChanged();
                                        shareButton.setVisibility(View.GONE);
                                        deleteButton.setVisibility(View.GONE);
                                        favoriteButton.setVisibility(View.GONE);
                                        btnClose.setVisibility(View.GONE);
                                        btnBack.setVisibility(View.VISIBLE);

                                        updateAdVisibility();
                                        FavoritesManager.currentAlbumName = folder.name;
                                        // The title is set before setCurrentItem(0), so
                                        // onPageSelected copies the chosen folder's name into
                                        // currentAlbumName again.
                                        folderNameText.setText(FavoritesManager.currentAlbumName);
                                        if (folder.name.equals(getResources().getString(R.string.my_favorite))) {
                                            MobclickAgent.onEvent(ImageProductionActivity.this, "album_click_favourite");
                                        }
                                        // Switching to the grid page fires onPageSelected;
                                        // showFolder then fills the grid with the chosen folder's
                                        // images.
                                        viewPager.setCurrentItem(0);

                                        showFolder(folder);
                                    }
                                });
                                folderRecyclerView.setAdapter(folderAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reloads all folders like loadFolders, but reopens the album named in
     * FavoritesManager.currentAlbumName unless albumChanged asks for the default folder.
     */
    final void reloadImages() {
        if (photoRecyclerView != null) {
            // The grid stays faded out until the reloaded folder's images are shown.
            photoRecyclerView.setAlpha(0);
        }
        ImageLoader.load(this, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<ImageFolder> imageFolders) {
                folders = imageFolders;
                ImageProductionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (folders != null && !folders.isEmpty()) {
                            int folderCount = folders.size();
                            if (albumChanged) {
                                showFolder(folders.get(1));
                            } else {
                                // Reopen the album that was shown before
                                for (int i = 0; i < folderCount; i++) {
                                    // A folder whose name equals the remembered album is reopened
                                    // only for the listed package names; if several folders share
                                    // that name each is shown in turn and the last one stays.
                                    String folderName = folders.get(i).name;
                                    if (folderName != null) {
                                        if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("com.camera.s9.camera")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        } else if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("com.camera.x")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        } else if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("com.camera.mix.camera")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        } else if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("com.camera.one.s10.camera")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        } else if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("com.cyvolix.coolcam")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        } else if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("cool.mi.camera")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        } else if (folderName.equals(FavoritesManager.currentAlbumName) && packageName.equals("cool.ios.camera")) {
                                            hasAutoSelected = true;
                                            selectedIndex = i;
                                            showFolder(folders.get(i));
                                        }
                                    }
                                }
                                // With no match the default folder at index 1 is shown;
                                // hasAutoSelected keeps its value from an earlier reload until
                                // onPause clears it.
                                if (!hasAutoSelected) {
                                    showFolder(folders.get(1));
                                }
                            }

                            if (folders != null && !folders.isEmpty()) {
                                folderRecyclerView.setLayoutManager(new LinearLayoutManager());
                                // The folder list is rebuilt with the auto-selection flag and
                                // index, so FolderAdapter receives which folder was reopened.
                                FolderAdapter folderAdapter = new FolderAdapter(ImageProductionActivity.this, folders, hasAutoSelected, selectedIndex);
                                folderAdapter.setOnFolderSelectListener(new FolderAdapter.OnFolderSelectListener() {
                                    @Override
                                    public void onFolderSelect(ImageFolder folder) {
                                        // Same folder-pick handling as in loadFolders; both
                                        // listeners must stay alike.
                                        tabStrip.setVisibility(View.GONE);
                                        viewPager.setAlpha(0);
                                        photoRecyclerView.setAlpha(0);
                                        inAlbumList = true;
                                        albumChanged = false;
                                        returnToAlbums = false;
                                        imageAdapter.selectMode = false;
                                        imageAdapter.highlightPositions = null;
                                        imageAdapter.resetState();
                                        imageAdapter.notifyDataSetChanged();
                                        shareButton.setVisibility(View.GONE);
                                        deleteButton.setVisibility(View.GONE);
                                        favoriteButton.setVisibility(View.GONE);
                                        btnClose.setVisibility(View.GONE);
                                        btnBack.setVisibility(View.VISIBLE);

                                        updateAdVisibility();
                                        FavoritesManager.currentAlbumName = folder.name;
                                        folderNameText.setText(FavoritesManager.currentAlbumName);
                                        if (folder.name.equals(getResources().getString(R.string.my_favorite))) {
                                            MobclickAgent.onEvent(ImageProductionActivity.this, "album_click_favourite");
                                        }
                                        viewPager.setCurrentItem(0);

                                        showFolder(folder);
                                    }
                                });
                                folderRecyclerView.setAdapter(folderAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    // Shows the images of the given folder in the photo list
    final void showFolder(ImageFolder folder) {
        // A null folder or a missing adapter is ignored; LoadImagesTask fills the adapter with the
        // folder's images asynchronously after the grid is scrolled to the top.
        if (folder != null && imageAdapter != null) {
            currentFolder = folder;
            photoRecyclerView.scrollToPosition(0);
            new LoadImagesTask(imageAdapter, folder.images).execute();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes up one level: select mode is left first, then a chosen folder returns to the
        // folder list, then the screen closes; unlike the back button there is no 500 ms check
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (imageAdapter.selectMode) {
                btnBack.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                favoriteButton.setVisibility(View.GONE);
                imageAdapter.selectMode = false;
                imageAdapter.highlightPositions = null;
                imageAdapter.notifyDataSetChanged();
                imageAdapter.resetState();

                updateAdVisibility();
            } else if (inAlbumList) {
                tabStrip.setVisibility(View.VISIBLE);
                tabStrip.setAlpha(0);
                viewPager.setCurrentItem(1);
                inAlbumList = false;
                viewPager.setIsCanScroll(true);
                folderNameText.setText(getResources().getString(R.string.albums));
                returnToAlbums = true;
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
                    LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("start_main_activity"));
                } else {
                    LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_production_activity"));
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("from_homepage_edit", false).apply();
                }
            }
            // The key is consumed in every branch, so the system never finishes the screen on its
            // own, including the notification case.
            return true;
        }
        // Other keys and key-up events keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page and session timing for analytics; onPause ends both.
        MobclickAgent.onPageStart("ImageProductionActivity");
        MobclickAgent.onResume(this);
        //去广告
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))
                && adContainer != null) {
            // Purchased ad removal or the monthly plan hides the ad container on every resume.
            adContainer.setVisibility(View.GONE);
        }

        // Reloads after returning from the editor so a newly saved image appears in the grid.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("from_homepage_edit", false)) {
            reloadImages();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Waits 200 ms after gaining focus so the grid is laid out before scrolling to the
            // stored position.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                            int position = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getInt("select_photo_position", 0);
                            photoRecyclerView.scrollToPosition(position);
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                        }
                    } catch (Exception e) {
                        // The flag is cleared even on failure, so the scroll is tried once per
                        // return from the viewer.
                        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageProductionActivity");
        MobclickAgent.onPause(this);

        // Cleared so the next reload searches for the remembered album again instead of reusing an
        // old match.
        hasAutoSelected = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // The whole favorites table is rebuilt on each stop: dropped, recreated, then filled
            // row by row, also when the list is now empty. Until the saved favorites have been
            // read nothing is touched, so the table keeps its rows. favorite_path is the primary
            // key, so insert returns -1 for a repeated path and that row is not stored.
            if (FavoritesManager.loaded) {
                FavoriteDatabase favoriteDatabase = FavoriteDatabase.getInstance(ImageProductionActivity.this);
                SQLiteDatabase database = favoriteDatabase.getWritableDatabase();
                database.execSQL("DROP TABLE IF EXISTS favorite_table");
                database.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");

                int number = FavoritesManager.favorites.size();
                for (int i = 0; i < number; i++) {
                    // Column sizes are not enforced by SQLite, so a path longer than the declared
                    // 20 characters is stored in full.
                    ContentValues values = new ContentValues();
                    values.put("favorite_path", FavoritesManager.favorites.get(i).path);
                    values.put("favorite_time", FavoritesManager.favorites.get(i).dateAdded);
                    values.put("favorite_duration", FavoritesManager.favorites.get(i).duration);
                    database.insert("favorite_table", null, values);
                }
            }
        } catch (SQLException ex) {
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the local broadcasts, since the handlers use this screen's views.
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        albumChanged = false;
        // Resets the notification flag so a later normal launch does not act as a notification
        // launch on back.
        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("notification", false).apply();
        // Likewise the pick flag, so a pick left with back doesn't turn the next launch into one.
        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("deal_with_third_party_gallery_photo", false).apply();
    }

    /**
     * Resolves an image file to a MediaStore content URI by matching DATA to its absolute path;
     * with no row but an existing file it inserts a row holding only DATA and returns the new URI;
     * a missing file or any exception returns null.
     */
    public static Uri getMediaUri(Context context, File f) {
        try {
            String path = f.getAbsolutePath();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);

            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (f.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    Uri contentUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    return contentUri;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only shows the container; it never hides it. The container is shown only when no ad-removal
     * preference is set and neither AdUtils check matches the package.
     */
    final void updateAdVisibility() {
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)
                && !AdUtils.isNoAdsPackage(getPackageName())
                && !AdUtils.isPrimePackage(getPackageName())) {
            if (adContainer != null) {
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Substring test for the listed extensions in all-lower or all-upper case; "a.jpg.txt" passes
     * while "photo.jpeg" and "photo.Jpg" fail.
     */
    private static boolean isImageFile(String path) {
        String[] strings = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF"};
        int number = strings.length;
        for (int i = 0; i < number; i++) {
            if (path.contains(strings[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * One-shot scan of a single path: connects on construction, scans once connected, and
     * disconnects when the scan completes; callers drop the object right after creating it.
     */
    static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private String filePath;
        private MediaScannerConnection scanner;

        public MediaScanner(Context context, String path) {
            this.filePath = path;
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            scanner.scanFile(this.filePath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Serves the two pageViews as pager pages and supplies the tab strip's icon size and icons.
     */
    final class ViewPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.a {
        private ViewPagerAdapter() {
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The page's view itself is the key object, so isViewFromObject can compare by
            // identity.
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes the same view instance that instantiateItem added for this position.
            container.removeView(pageViews.get(position));
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Both pages return a single space as their title.
            if (position == 0) {
                return " ";
            } else
                return " ";
        }

        @Override
        public final Rect c() {
            // A 32 dp square; dpToPx's result is cast to int, dropping any fraction.
            return new Rect(0, 0, (int) DisplayUtils.dpToPx(ImageProductionActivity.this, 32), (int) DisplayUtils.dpToPx(ImageProductionActivity.this, 32));
        }

        @Override
        public final Object a(int position) {
            // Position 0 gets the photo icon of this pair and any other position the album icon.
            if (position == 0) {
                return R.drawable.ic_gallery_photo_select;
            } else {
                return R.drawable.ic_gallery_album_select;
            }
        }

        @Override
        public final Object c(int position) {
            // Position 0 gets the photo icon of this second pair and any other position the album
            // icon.
            if (position == 0) {
                return R.drawable.ic_gallery_photo;
            } else return R.drawable.ic_gallery_album;
        }
    }
}
