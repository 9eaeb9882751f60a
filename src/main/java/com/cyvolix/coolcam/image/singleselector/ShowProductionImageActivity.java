package com.cyvolix.coolcam.image.singleselector;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.base.common.utils.StorageUtils;
import com.edit.imageeditlibrary.editimage.EditImageActivity;
import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.image.singleselector.adapter.ImageAdapter;
import com.cyvolix.coolcam.image.singleselector.entry.Image;
import com.cyvolix.coolcam.image.singleselector.entry.SelectedImages;
import com.cyvolix.coolcam.image.singleselector.util.FavoritesManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The viewer: pages sideways through the paths handed over in SelectedImages, starting at the
 * extra select_position. The top bar has back, the album button, the page number and the Prime
 * entry; the bottom bar has favorite, share (which opens the share bar), edit for photos, play for
 * videos, and delete. Most listeners are classes of their own beside this one (BackClickListener,
 * DeleteClickListener and so on), so no member they use is private.
 */
public class ShowProductionImageActivity extends AppCompatActivity {
    /** Shared 500 ms debounce of every button here. */
    long lastClickTime;
    ArrayList<String> mediaPaths = new ArrayList<>();
    String currentPath;
    File currentFile;
    PageState pageState = new PageState();
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    MediaAdapter mediaAdapter;
    ProgressDialog progressDialog;
    ImageView favoriteButton;
    TextView indicatorText;
    View editButton;
    View playButton;
    VideoView videoView;
    boolean isFavorited;
    /** Set after a delete or a new favorite: the gallery must reload on return. */
    boolean needReloadImages;
    /** The album that the album button and a delete of the last item open. */
    String selectedAlbum;
    boolean facebookInstalled;
    boolean instagramInstalled;
    boolean twitterInstalled;
    boolean whatsappInstalled;
    boolean linkedinInstalled;
    /** The share bar. */
    View bottomBar;
    /** No ad SDK here: the ad views stay null. */
    boolean adDisabled;
    View adViewDefault;
    View adViewSpecial;
    View firstBannerView;
    View secondBannerView;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_activity_show_image);
        // The gallery scrolls back to the item on return when this is set.
        boolean fromGallery = "select_image_from_gallery".equals(getIntent().getStringExtra("select_image_from_where"));
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery", fromGallery).apply();
        mediaPaths = new ArrayList<>(SelectedImages.paths);
        pageState.currentIndex = getIntent().getIntExtra("select_position", 0);
        selectedAlbum = FavoritesManager.currentAlbumName;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        recyclerView = new RecyclerView(this);
        ((ViewGroup) findViewById(R.id.media_container)).addView(recyclerView);
        layoutManager = new LinearLayoutManager();
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        mediaAdapter = new MediaAdapter();
        mediaAdapter.items = mediaPaths;
        recyclerView.setAdapter(mediaAdapter);
        recyclerView.addOnScrollListener(new PageScrollListener(this));
        pageState.bind(recyclerView);

        favoriteButton = (ImageView) findViewById(R.id.btn_favorite);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        editButton = findViewById(R.id.btn_edit);
        playButton = findViewById(R.id.btn_play);
        videoView = (VideoView) findViewById(R.id.video_view);
        bottomBar = findViewById(R.id.share_bar);
        firstBannerView = findViewById(R.id.first_banner);
        secondBannerView = findViewById(R.id.second_banner);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_album).setOnClickListener(new AlbumClickListener(this));
        findViewById(R.id.btn_prime).setOnClickListener(new TopBarPrimeClickListener(this));
        favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(this));
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.share_instagram).setOnClickListener(new InstagramShareClickListener(this));
        findViewById(R.id.share_twitter).setOnClickListener(new TwitterShareClickListener(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsAppShareClickListener(this));
        findViewById(R.id.share_linkedin).setOnClickListener(new LinkedInShareClickListener(this));
        findViewById(R.id.share_more).setOnClickListener(new MoreShareClickListener(this));
        findViewById(R.id.share_close).setOnClickListener(new ShareBarCloseClickListener(this));
        firstBannerView.setOnClickListener(new FirstBannerClickListener(this));
        findViewById(R.id.first_banner_close).setOnClickListener(new FirstBannerCloseClickListener(this));
        secondBannerView.setOnClickListener(new SecondBannerClickListener(this));
        findViewById(R.id.second_banner_close).setOnClickListener(new SecondBannerCloseClickListener(this));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    editCurrent();
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(currentPath);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.setVisibility(View.GONE);
            }
        });

        facebookInstalled = isInstalled("com.facebook.katana");
        instagramInstalled = isInstalled("com.instagram.android");
        twitterInstalled = isInstalled("com.twitter.android");
        whatsappInstalled = isInstalled("com.whatsapp");
        linkedinInstalled = isInstalled("com.linkedin.android");

        if (fromGallery) {
            recyclerView.scrollToPosition(pageState.currentIndex);
        } else {
            // Opened elsewhere (the camera screen's thumbnail): the newest item, the first.
            recyclerView.post(new FirstPageRunnable(this));
        }
        refreshContent();
        refreshIndicator();
        refreshControls();
    }

    @Override
    public void onBackPressed() {
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_back).performClick();
        }
    }

    /** The favorite icon and isFavorited for the current page. */
    void refreshContent() {
        int i = pageState.currentIndex;
        if (i < 0 || i >= mediaPaths.size()) {
            return;
        }
        currentPath = mediaPaths.get(i);
        isFavorited = FavoritesManager.favorites.contains(new Image(currentPath, 0, null, 0));
        favoriteButton.setImageResource(isFavorited ? R.drawable.ic_favorite_select : R.drawable.ic_favorite_default);
    }

    /** The page number, "2/3". */
    void refreshIndicator() {
        indicatorText.setText(Math.min(pageState.currentIndex + 1, mediaPaths.size()) + "/" + mediaPaths.size());
    }

    /** Edit for a photo, play for a video. */
    void refreshControls() {
        boolean video = currentPath != null && currentPath.contains(".mp4");
        editButton.setVisibility(video ? View.GONE : View.VISIBLE);
        playButton.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    void onFavoriteAdded() {
        needReloadImages = true;
    }

    /** Hands the photo to the editor, which saves the result as a new file in DCIM. */
    void editCurrent() {
        if (currentPath == null || currentPath.contains(".mp4")) {
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), StorageUtils.isCameraDirAvailable() ? "Camera" : "Cool Camera");
        folder.mkdirs();
        File output = new File(folder, "IMG_" + dateFormat.format(new Date()) + ".jpg");
        EditImageActivity.start(this, currentPath, output.getAbsolutePath(), "single_image_to_edit");
        needReloadImages = true;
    }

    /** A content Uri of the photo that other apps can read. */
    Uri getShareUri(File file) {
        return ImageProductionActivity.getMediaUri(this, file);
    }

    /** Sends the current item to the app with the given package. */
    static void shareToApp(ShowProductionImageActivity activity, String packageName) {
        int i = activity.pageState.currentIndex;
        if (i < 0 || i >= activity.mediaPaths.size()) {
            return;
        }
        File file = new File(activity.mediaPaths.get(i));
        boolean video = file.getPath().contains(".mp4");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(video ? "video/mp4" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, video ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file) : activity.getShareUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** A closed banner stays closed: the share bar no longer brings the ads back. */
    static void onBannerClosed(ShowProductionImageActivity activity) {
        activity.adDisabled = true;
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The current page; bind glides the pager to it, and the scroll listener then refreshes. Bound
     * once, it also snaps the pager as a pager snap helper does: scrolling that goes idle between
     * pages glides on to the nearest whole page.
     */
    static final class PageState {
        int currentIndex;
        RecyclerView boundView;

        void bind(RecyclerView recyclerView) {
            if (boundView != recyclerView) {
                boundView = recyclerView;
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        int page = recyclerView.getWidth();
                        if (newState == 0 && page > 0 && recyclerView.getScrollX() % page != 0) {
                            recyclerView.smoothScrollToPosition((recyclerView.getScrollX() + page / 2) / page);
                        }
                    }
                });
            }
            recyclerView.smoothScrollToPosition(currentIndex);
        }
    }

    /** One full-screen page an item: the photo, or a frame of the video under a play mark. */
    final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> items;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(ShowProductionImageActivity.this).inflate(R.layout.production_item_media, parent, false);
            // one screen wide, so that a page fills the pager
            page.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String path = items.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_media)).setImageBitmap(ImageAdapter.loadThumbnail(path, 1080));
            holder.itemView.findViewById(R.id.tv_play).setVisibility(path.contains(".mp4") ? View.VISIBLE : View.GONE);
        }
    }
}
