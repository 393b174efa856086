/*
 * Runs the launch screen, which shows three buttons that bounce in and, when isOriginalVersion is
 * true, loads two interstitials and a banner ahead of time. onCreate counts launches in
 * AppPreferences, sets isOriginalVersion by comparing the package name with a fixed string, and
 * requests the ads. onClick then uses that launch count: for the start button it opens
 * MainActivity and shows one interstitial, chosen by whether the count is even or odd. The share
 * button opens a dialog, and the legal button reopens the consent form. Ads stay unloaded and
 * navigation is blocked while isOriginalVersion is false.
 */
package com.galtevo.salawi;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevo.salawi.config.AppConfig;
import com.galtevo.salawi.util.AppPreferences;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    static {AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);} // Compat Vector

    /**
     * Static, so the value stays set when this activity is finished. It is written again on every
     * onCreate, and onClick reads it to decide whether the start button navigates at all.
     */
    public static boolean isOriginalVersion;
    /**
     * Created in onCreate before anything else reads it, and holds both the launch counter and the
     * Facebook placement rotation index.
     */
    private AppPreferences prefs;
    /**
     * Kept as a field because the anonymous listener needs the built form to call show() once it
     * has loaded.
     */
    private ConsentForm consentForm;
    private ImageButton startButton;
    private ImageButton sendButton;
    private ImageButton legalButton;
    /**
     * AdMob interstitial, shown on odd launch counts. It stays null when isOriginalVersion is
     * false, so onClick checks for null before use.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Facebook interstitial, shown on even launch counts. It is null under the same conditions as
     * the AdMob one.
     */
    private InterstitialAd facebookInterstitial;
    /**
     * Facebook banner. It is null unless it was created in onCreate, which is why onDestroy checks
     * before destroying it.
     */
    private AdView bannerAd;
    /**
     * Never read or written.
     */
    private static boolean launchedOnce = false;

    /**
     * Builds a consent form that offers both personalized and non-personalized choices, then
     * starts loading it. Showing happens only in onConsentFormLoaded, so the form appears
     * asynchronously once loading finishes, not on return from this method.
     */
    private void showConsentForm() {
        URL myUrl = null;
        try {
            myUrl = new URL("https://consent-notice.example/privacy-notice.html");
        } catch (MalformedURLException e) {
            // If the URL fails to parse, myUrl stays null and is still handed to the builder.
            e.printStackTrace();
        }

        consentForm = new ConsentForm.Builder(this, myUrl)
                .withListener(new ConsentFormListener() {

                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * NetworkInfo, as with no network at all, gives false.
     */
    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Finishes the splash so that back from MainActivity does not return here.
     */
    private void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createPauseAnimator() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Nothing to update; only adds a pause after the bounce
            }
        });
        return animator;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animate scale and alpha
                startButton.setScaleX(animation.getAnimatedFraction());
                startButton.setScaleY(animation.getAnimatedFraction());
                startButton.setAlpha(animation.getAnimatedFraction());
                sendButton.setScaleX(animation.getAnimatedFraction());
                sendButton.setScaleY(animation.getAnimatedFraction());
                sendButton.setAlpha(animation.getAnimatedFraction());
                legalButton.setScaleX(animation.getAnimatedFraction());
                legalButton.setScaleY(animation.getAnimatedFraction());
                legalButton.setAlpha(animation.getAnimatedFraction());
            }
        });
        return animator;
    }

    @Override
    public void onClick(View v) {

        // The three checks are separate ifs, not else-ifs, but a view can match only one of the
        // buttons.
        if (v == startButton) {
            if (isOriginalVersion) {
                // When offline, MainActivity still opens, but no interstitial is attempted.
                if (isOnline()) {
                    startMainActivity();
                    // onCreate already incremented the count for this launch. A stored 3 becomes
                    // 4, which is even, so the Facebook ad is tried; 5 is odd, so the AdMob ad is
                    // tried. An ad that has not finished loading is simply skipped.
                    if (prefs.getIncUseSplash() % 2 == 0) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }
                    } else {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                } else {
                    startMainActivity();
                }
            } else {
                // When isOriginalVersion is false, the start button only shows this toast and
                // never leaves the splash.
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        }

        if (v == sendButton) {
            // Dialog Initialisation
            final Dialog dialog = new Dialog(SplashActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back or an outside tap does not close it; only the exit or
            // confirm button does.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);

            Button btnExit = dialog.findViewById(R.id.btnExit);
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);

            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the store link as plain text through the system chooser, then closes
                    // the dialog.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.galtevo.salawi");
                    String title = getString(R.string.send_title);
                    Intent chooser = Intent.createChooser(share, title);
                    startActivity(chooser);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        if (v == legalButton) {
            // The consent form is offered only when the request location is in the EEA or unknown.
            // Elsewhere a toast explains that it does not apply.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen Mode ( Begin )
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fullscreen Mode ( End )

        setContentView(R.layout.activity_splash);

        prefs = new AppPreferences(this);
        // The increment happens before any click can be handled, so the parity test in onClick
        // always sees this launch's count.
        prefs.setIncUseSplash(prefs.getIncUseSplash() + 1);

        //Initialise AdMob
        String adMobValue = "YOUR_ADMOB_APP_ID";
        // Each ad block is guarded by a non-empty ID check, so setting an ID to "" turns that ad
        // off without other changes.
        if (!adMobValue.equals("")) {
            MobileAds.initialize(getApplicationContext(), adMobValue);
        }

        // UI
        TextView copyrightText = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);

        // Listener
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Data
        String appName = getApplicationContext().getPackageName().replace(".", "");
        String originalName = new StringBuilder("iwalasxinotracmoc").reverse().toString();

        if (originalName.equalsIgnoreCase(appName)) {
            isOriginalVersion = true;
            copyrightText.setText(String.format("%s ( %s )",
                    String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.original_version)));
        } else {
            isOriginalVersion = false;
            copyrightText.setText(String.format("%s ( %s )",
                    String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0"), getString(R.string.fake_version)));
        }

        if (isOriginalVersion) {

            //Initialise Facebook INTERSTITIALS
            String fbInterPubID1 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_1";
            String fbInterPubID2 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_2";
            String fbInterPubID3 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_3";
            String fbInterPubID4 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_4";
            String fbInterPubID5 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_5";
            if (!fbInterPubID1.equals("") && !fbInterPubID2.equals("") &&
                    !fbInterPubID3.equals("") && !fbInterPubID4.equals("") && !fbInterPubID5.equals("")) {
                // Rotates through five placements, one per launch, storing the next index. A
                // stored 0 or 1 falls to default and uses ID1, storing 2. Then 2 gives ID2 and
                // stores 3, and so on until 5 gives ID5 and stores 1, which wraps back to ID1.
                switch (prefs.getIncUsePubInterFb()) {
                    case 2:
                        prefs.setIncUsePubInterFb(3);
                        facebookInterstitial = new InterstitialAd(this, fbInterPubID2);
                        break;
                    case 3:
                        prefs.setIncUsePubInterFb(4);
                        facebookInterstitial = new InterstitialAd(this, fbInterPubID3);
                        break;
                    case 4:
                        prefs.setIncUsePubInterFb(5);
                        facebookInterstitial = new InterstitialAd(this, fbInterPubID4);
                        break;
                    case 5:
                        prefs.setIncUsePubInterFb(1);
                        facebookInterstitial = new InterstitialAd(this, fbInterPubID5);
                        break;
                    default:
                        prefs.setIncUsePubInterFb(2);
                        facebookInterstitial = new InterstitialAd(this, fbInterPubID1);
                        break;
                }

                // Copies the configured test device array into a list for AdSettings before
                // loading, so listed devices receive test ads.
                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < AppConfig.testDevices.length; i++) {
                    testDevices.add(AppConfig.testDevices[i]);
                }
                AdSettings.addTestDevices(testDevices);
                facebookInterstitial.loadAd();
            }

            //Initialise AdMob INTERSTITIALS and GDPR
            String mobInterPubID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            if (!mobInterPubID.equals("")) {

                interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                interstitialAd.setAdUnitId(mobInterPubID);

                AdRequest interRequest;

                // The AdMob "npa" = "1" extra asks for non-personalized ads. It is sent only for
                // EEA or unknown locations where the stored consent status is NON_PERSONALIZED;
                // every other case sends a plain request.
                if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                        && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    interRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    interRequest = new AdRequest.Builder().build();
                }

                interstitialAd.loadAd(interRequest);
            }

            //Initialise Facebook BANNER
            String fbPubID = "YOUR_FB_BANNER_PLACEMENT_ID";
            if (!fbPubID.equals("")) {

                final RelativeLayout adContainer = findViewById(R.id.containerAds);
                bannerAd = new AdView(this, fbPubID, AdSize.BANNER_HEIGHT_50);
                adContainer.addView(bannerAd);

                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < AppConfig.testDevices.length; i++) {
                    testDevices.add(AppConfig.testDevices[i]);
                }
                AdSettings.addTestDevices(testDevices);

                bannerAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The container is made visible only after an ad actually loads. Errors
                        // leave it unchanged.
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                });

                bannerAd.loadAd();
            }

        }

        // Runs after all ad requests have been built, so those requests use the consent status
        // stored before this form is answered. The form opens automatically only while the status
        // is still UNKNOWN.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }

    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs every time the window regains focus, for example after the send dialog or share
        // chooser closes, so the bounce replays each time. The 800 ms bounce is followed by a 1000
        // ms idle pause.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ValueAnimator iconAnimator = createBounceAnimator();
            ValueAnimator pauseAnimator = createPauseAnimator();

            iconAnimator.setDuration(800);
            pauseAnimator.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(iconAnimator, pauseAnimator);
            animatorSet.start();
        }
    }

}
