/*
 * Plays a video stream full screen with Vitamio's VideoView, using the address in the launching
 * intent's "url" extra, and shows AppLovin and StartApp ads around it. All setup happens in
 * onCreate, and only when the Vitamio library check passes. init registers this activity as the
 * prepared, error and completion listener. A spinner shows until onPrepared, and playback starts
 * only there, not right after setVideoURI. A boolean string resource decides whether a StartApp
 * banner is added or the ad area is collapsed.
 */
package com.calretec.tvdanradioindo;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayTV extends SherlockActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {


    private VideoView mVideoView;
    private String url;
    private ProgressBar load;
    private TextView empty;
    private StartAppAd startAppAd;
    private boolean displayAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Everything below runs only when this check returns true. Otherwise the activity keeps an
        // empty window with no layout.
        if (LibsChecker.checkVitamioLibs(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            AppLovinSdk.initializeSdk(getApplicationContext());
            // The StartApp SDK is initialised here, before StartAppAd is constructed on the next
            // line.
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
            startAppAd = new StartAppAd(this);

            setContentView(R.layout.activity_play);

            // Has to be read before init, which parses it into the video Uri.
            url = getIntent().getStringExtra("url");
            init();

            // parseBoolean returns true only for "true" in any letter case. Any other resource
            // text turns ads off.
            displayAd = Boolean.parseBoolean(getResources().getString(R.string.is_display_ad));
            displayAd();

            // If an AppLovin interstitial is ready, it is shown. Otherwise StartApp's ad is shown
            // and loadAd then requests another.
            if (AppLovinInterstitialAd.isAdReadyToDisplay(PlayTV.this)) {
                AppLovinInterstitialAd.show(this);
            }else{
                startAppAd.showAd();
                startAppAd.loadAd();
            }
        }

    }


    public void init() {
        load = (ProgressBar) findViewById(R.id.load);
        empty = (TextView) findViewById(R.id.empty);
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
        Uri videoUri = Uri.parse(url);
        mVideoView.setVideoURI(videoUri);
        mVideoView.requestFocus();
        loading();
    }

    private void loading() {
        load.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Called from onPrepared. Hides the spinner and starts playback now that the stream is ready.
     */
    private void loadComplete(MediaPlayer mediaPlayer) {
        load.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        mVideoView.start();
    }

    /**
     * Replaces the video with the text view. A null message leaves whatever text the layout
     * already holds.
     */
    private void error(String msg) {
        load.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (msg != null) {
            empty.setText(msg);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("ONLINE TV", "Prepared");
        loadComplete(mediaPlayer);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d("ONLINE TV", "Error");
        error("Unable to play this channel.");
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion is only logged; the screen stays as it is when the stream ends.
        Log.d("ONLINE TV", "Complete");
    }

    public void displayAd() {

        // The banner is created in code and pinned to the bottom centre of adLayout.
        // OutOfMemoryError is caught separately because it is an Error, not an Exception.
        if (displayAd){
            try {
                /* StartApp banner at the bottom centre */
                Banner saBanner = new Banner(getApplicationContext());
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.adLayout);
                RelativeLayout.LayoutParams baParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                baParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                baParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.addView(saBanner, baParams);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // With ads off, the ad container is shrunk to 0 by 0 and hidden so it takes no space
            // on screen.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.adLayout);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            layout.setVisibility(View.INVISIBLE);
        }

    }
}
