package com.rentenix.life.activties;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.rentenix.life.R;
import com.rentenix.life.utils.AppGlobal;

/**
 * Plays the video whose link is the intent's data, from the start, while the screen is visible.
 */
public class PlayerActivity extends AppCompatActivity {

    private SurfaceView svVideo;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        svVideo = (SurfaceView) findViewById(R.id.svVideo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        player = new SimpleExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter).build();
        player.setVideoSurfaceView(svVideo);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                ((AppGlobal) getApplication()).buildDataSourceFactory(bandwidthMeter))
                .createMediaSource(MediaItem.fromUri(getIntent().getData()));
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.release();
        player = null;
    }
}
