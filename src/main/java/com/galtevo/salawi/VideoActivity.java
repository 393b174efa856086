/*
 * Plays the video held in MainActivity.currentVideo, with its title and optional text, and returns
 * to MainActivity if there is none. Playback position is stored back into currentVideo on pause
 * and before switching to fullscreen, and onPrepared and onResume seek to it; that is how this
 * screen and VideoFullscreenActivity hand playback to each other. Text size toggles between 18 and
 * 22 and is kept in AppPreferences. An AdMob interstitial is shown at most once per instance after
 * playback completes, and a banner loads below.
 */
package com.galtevo.salawi;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.galtevo.salawi.util.AppPreferences;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    static {AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);} // Compat Vector

    private VideoView videoView;
    private TextView contentText;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Set once an interstitial has been shown, so repeated completions do not show it again within
     * this instance.
     */
    private boolean interstitialShown = false;
    private AppPreferences prefs;
    private ImageButton fullscreenButton;
    private ImageButton formatButton;

    // LOAD BANNER ADS
    private void loadBannerAd() {
        // Load BannerAds
        final RelativeLayout adContainer = findViewById(R.id.containerAds);
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        adContainer.addView(adView);

        // Add consent info for GDPR
        AdRequest adMobRequest;

        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adMobRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adMobRequest = new AdRequest.Builder().build();
        }

        adView.loadAd(adMobRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

        });
    }

    /**
     * Clears the shared currentVideo before opening MainActivity, then finishes this screen.
     */
    private void returnToMain() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(VideoActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    @Override
    public void onClick(View v) {
        if (v == fullscreenButton) {
            if (videoView != null) {
                // Saves the current position first, so VideoFullscreenActivity's onPrepared seeks
                // to the same point.
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            }
            startActivity(new Intent(VideoActivity.this, VideoFullscreenActivity.class));
            finish();
        }
        else if (v == formatButton) {
            // Flips the stored flag and applies the matching size, 22 for large and 18 otherwise.
            // onCreate reads the flag, so the choice carries over to the next video.
            if (prefs.isLargeText()) {
                prefs.setLargeText(false);
                contentText.setTextSize(18);
            } else {
                prefs.setLargeText(true);
                contentText.setTextSize(22);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // Keep screen active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Prefs
        prefs = new AppPreferences(this);

        // UI
        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        contentText = findViewById(R.id.tvContent);
        TextView titleText = findViewById(R.id.tvTitle);

        setSupportActionBar(myToolbar);

        // Listeners and player setup happen only when a video is selected; otherwise the screen
        // goes straight back to MainActivity.
        if (MainActivity.currentVideo != null) {

            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleText.setText(MainActivity.currentVideo.getTitle());

            if (prefs.isLargeText()) {
                contentText.setTextSize(22);
            } else {
                contentText.setTextSize(18);
            }

            // Null or empty content hides the text view entirely instead of showing a blank area.
            if (MainActivity.currentVideo.getContent() != null && !MainActivity.currentVideo.getContent().equals("")) {
                contentText.setText(MainActivity.currentVideo.getContent());
            } else {
                contentText.setVisibility(View.GONE);
            }

            // Any exception during player setup is caught and reported with a short generic toast;
            // the activity stays open.
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // Resume from the saved position and play
                    public void onPrepared(MediaPlayer mp) {
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // If the ad has not loaded when playback completes, the flag stays false,
                        // so a later completion can try again.
                        if (!interstitialShown) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                interstitialShown = true;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            returnToMain();
        }

        //Initialise AdMob INTERSTITIALS and GDPR
        String mobInterPubID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        // Still runs after returnToMain in the else branch, because finish() does not stop the
        // rest of onCreate.
        if (!mobInterPubID.equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(mobInterPubID);

            AdRequest adMobRequest;

            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                    && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adMobRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adMobRequest = new AdRequest.Builder().build();
            }
            interstitialAd.loadAd(adMobRequest);
        }

        // Initialise AdMob BANNER
        String mobPubID = "YOUR_ADMOB_BANNER_UNIT_ID";
        if (!mobPubID.equals("")) {
            loadBannerAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the position before pausing, so both onResume and the other video screen can
        // continue from it.
        if (MainActivity.currentVideo != null) {
            if (videoView != null) {
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
                videoView.pause();
            }
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.currentVideo != null) {
            // Seeks only for a non-zero position; otherwise onPrepared handles the start. For
            // example, a position of 42000 ms saved on pause makes resume seek to 42000 ms and
            // play.
            if (videoView != null && MainActivity.currentVideo.getPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPosition());
                videoView.start();
            }
        }
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
