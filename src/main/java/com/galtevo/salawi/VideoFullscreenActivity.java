/*
 * Plays MainActivity.currentVideo fullscreen with the screen kept on, without the text or banner
 * of VideoActivity. The two screens share the playback position through currentVideo: it is saved
 * on pause and on back, and restored in onPrepared and onResume. Back always returns to
 * VideoActivity; a player error clears the selection and returns to MainActivity. An AdMob
 * interstitial is shown at most once after playback completes.
 */
package com.galtevo.salawi;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    static {AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);} // Compat Vector

    private VideoView videoView;
    private InterstitialAd interstitialAd;
    private boolean interstitialShown = false;

    private void returnToMain() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(VideoFullscreenActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Leaves currentVideo set, so VideoActivity finds the same video and resumes from the saved
     * position.
     */
    private void returnToVideo() {
        startActivity(new Intent(VideoFullscreenActivity.this, VideoActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            // Saves the position before switching, so VideoActivity continues from the same point.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
        }
        returnToVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen Mode ( Begin )
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fullscreen Mode ( End )

        setContentView(R.layout.activity_video_fullscreen);

        // Keep screen active
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // UI
        videoView = findViewById(R.id.vvPlayer);

        // Without a selected video, nothing is set up and the screen goes back to MainActivity.
        if (MainActivity.currentVideo != null) {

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
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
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
                        // Shows the interstitial at most once per instance. If it is not yet
                        // loaded, the flag stays unset so a later completion can try again.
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
        if (!mobInterPubID.equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(mobInterPubID);

            AdRequest adMobRequest;

            // Requests non-personalized ads with the "npa" extra only for EEA or unknown locations
            // whose stored consent status is NON_PERSONALIZED.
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

    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null) {
            if (videoView != null) {
                // Stores the position before pausing, so onResume or VideoActivity can continue
                // from it.
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.currentVideo != null) {
            // A zero position is left for onPrepared to start; a non-zero one is seeked to and
            // played again.
            if (videoView != null && MainActivity.currentVideo.getPosition() != 0) {
                videoView.seekTo(MainActivity.currentVideo.getPosition());
                videoView.start();
            }
        }
    }

}
