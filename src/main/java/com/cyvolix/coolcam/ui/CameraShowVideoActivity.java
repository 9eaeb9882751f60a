/*
 * onCreate wires every view and starts playback only when a file path was passed. The iv_play icon
 * follows the player: it is shown when playback is paused or reaches the end, and hidden when a
 * tap starts it.
 */
package com.cyvolix.coolcam.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyvolix.coolcam.R;
import com.cyvolix.coolcam.util.TimeUtils;

import java.io.File;

/**
 * Plays the video just recorded: extras saved_media_file (its path) and video_time (its length in
 * seconds). A tap on the video pauses or resumes it; the back button closes the player.
 */
public class CameraShowVideoActivity extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        String mediaFile = getIntent().getStringExtra("saved_media_file");
        // A missing video_time gives 0, which is still formatted by TimeUtils.formatSeconds and
        // shown.
        int videoTime = getIntent().getIntExtra("video_time", 0);
        ((TextView) findViewById(R.id.tv_video_length)).setText(TimeUtils.formatSeconds(videoTime));
        videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Once playback ends, isPlaying is false, so the next tap calls start again and
                // hides the icon.
                findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles on isPlaying: pausing shows the play icon, while starting hides
                // it.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    findViewById(R.id.iv_play).setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a path nothing is loaded or played, but the length label and back button still
        // work.
        if (mediaFile != null) {
            videoView.setVideoURI(Uri.fromFile(new File(mediaFile)));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves, and nothing resumes it on return, so a tap is
        // needed; the play icon is not changed here.
        videoView.pause();
    }
}
