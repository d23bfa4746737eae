/*
 * Plays one video full-screen from the "PathVideo" intent extra with standard media controls, and
 * shows an interstitial ad when playback ends. onCreate starts loading the interstitial of the
 * stored network first, so it has the playing time to finish loading. showInterstitial later shows
 * whichever ad is loaded, and onDestroy releases the Facebook one.
 */
package com.dalnedex.fbvideodownloader.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.dalnedex.fbvideodownloader.R;
import com.dalnedex.fbvideodownloader.util.AppLangSessionManager;
import com.dalnedex.fbvideodownloader.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class VideoPlayerActivity extends AppCompatActivity {
    VideoPlayerActivity activity;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AppLangSessionManager appLangSessionManager;

    String whichAdNetworkAvailable = "2";//1-admob--2-fb
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);


        activity = this;
        VideoView videoView = findViewById(R.id.videoView);
        ImageView imBack = findViewById(R.id.imBack);
        String PathVideo = getIntent().getStringExtra("PathVideo");

        appLangSessionManager = new AppLangSessionManager(activity);

        // Same stored choice as the other screens. It is kept in the field because
        // showInterstitial checks it again.
        whichAdNetworkAvailable = appLangSessionManager.getString(AppLangSessionManager.KEY_ADMOB_OR_FB);
        if (whichAdNetworkAvailable.equals("2")) {
            FBInterstitialAdsINIT();
        } else if (whichAdNetworkAvailable.equals("1")) {
            InterstitialAdsINIT();
        } else {
            Log.d("ContentValues", "onCreate: " + whichAdNetworkAvailable);
        }
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Any exception during setup is printed and the activity stays open.
        try {
            MediaController mediaController = new MediaController(this);
            // Anchoring to the VideoView places the controls over the video.
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(PathVideo);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // start may be called before preparation, and VideoView begins playback once the media
            // is prepared.
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The ad appears only when playback reaches the end, not when the user leaves
                    // early.
                    showInterstitial();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void FBInterstitialAdsINIT() {
        interstitialAd = new InterstitialAd(this, Utils.KEY_FB_INTERSTITIAL_ID);
        interstitialAd.loadAd();
    }

    private void showInterstitial() {
        // For "2" only the Facebook ad is tried. Any other value tries AdMob, which exists only
        // when the choice was "1". Example: a value of "0" leaves mInterstitialAd null, so the
        // method does nothing.
        if (whichAdNetworkAvailable.equals("2")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }


    public void InterstitialAdsINIT() {

        // Initialization runs asynchronously with an empty callback, and the ad is requested right
        // away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Utils.KEY_INTERSTITIAL_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook interstitial is released here.
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }
}
