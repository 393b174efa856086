/*
 * Shows a list of videos built from string-array resources, lets the user watch each one, download
 * remote ones through the system DownloadManager, cancel a running download or delete the saved
 * file, and shows a list of suggested apps fetched as JSON, along with banner and interstitial
 * ads. The static fields (videos, apps, currentVideo, downloadManager, appsLoaded, showFacebookAd)
 * outlive a single activity instance, so a recreated screen reuses them. onCreate loads the videos
 * once, wires the adapters, loads the ads, fetches the apps once, registers the download-complete
 * receiver and replays completion checks for pending downloads. The receiver marks an item as
 * local when its download succeeds, and onResume checks each remote item against its file on disk.
 * A watch click sets currentVideo and then starts VideoActivity.
 */
package com.galtevo.salawi;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.galtevo.salawi.adapter.AppAdapter;
import com.galtevo.salawi.adapter.AppAdapter.AppItemClickListener;
import com.galtevo.salawi.adapter.VideoAdapter;
import com.galtevo.salawi.adapter.VideoAdapter.VideoItemClickListener;
import com.galtevo.salawi.adapter.VideoAdapter.VideoItemLongClickListener;
import com.galtevo.salawi.application.StarterApplication;
import com.galtevo.salawi.config.AppConfig;
import com.galtevo.salawi.model.AppItem;
import com.galtevo.salawi.model.VideoItem;
import com.galtevo.salawi.util.AppPreferences;
import com.galtevo.salawi.util.GlideApp;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click and long-click callbacks of both adapters, so every row and button event
 * from the two lists arrives here.
 */
public class MainActivity extends AppCompatActivity implements VideoItemClickListener, AppItemClickListener, VideoItemLongClickListener {
    /**
     * Kept so onCreate can scroll back to the last watched position.
     */
    private LinearLayoutManager videoLayoutManager;
    private RelativeLayout mainContainer;
    /**
     * Filled by loadApps and only ever appended to, so appsLoaded is what stops a second fetch
     * from adding duplicate entries.
     */
    public static ArrayList<AppItem> apps = new ArrayList<>();
    /**
     * Shared by the adapter, the download receiver, onResume and the click handlers, which all
     * change entries in place and then notify the adapter.
     */
    public static ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Set on a watch click just before VideoActivity is started.
     */
    public static VideoItem currentVideo;
    private AppPreferences preferences;
    /**
     * Stays null until startDownload first runs in this process; the receiver and the cancel
     * branch do nothing while it is null.
     */
    public static DownloadManager downloadManager;
    private VideoAdapter videoAdapter;
    private AppAdapter appsAdapter;
    private RelativeLayout appsContainer;

    /**
     * Whether the apps list has already been loaded, in which case it is not loaded again.
     */
    private static boolean appsLoaded = false;

    /**
     * The interstitial ad.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * The banner ad.
     */
    private AdView bannerAd;

    /**
     * The Facebook Ad interstitial placement.
     */
    private InterstitialAd facebookInterstitial;

    /**
     * This variable is used to control the interstitial ad alternation between AdMob Ads and Facebook Audience
     * Network Ads
     */
    private static boolean showFacebookAd = true;

    static {
        // Lets AppCompat inflate vector drawables that are referenced from other resources on
        // older API levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Handles ACTION_DOWNLOAD_COMPLETE broadcasts, and is also called directly from onCreate with
     * a built intent for each item that still has a download id.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which matches no DownloadManager row, so moveToFirst fails
            // and nothing changes.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadManager != null) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                // An id that DownloadManager no longer knows, for example one removed by a cancel,
                // also gives an empty cursor.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    // Only a successful status is handled. A pending, running or failed download
                    // keeps its non-zero id, so onResume keeps treating the item as remote.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // getDownloadId holds the DownloadManager id of a running
                            // download, or 0 when none is running.
                            for (int i = 0; i < videos.size(); i++) {
                                if (videos.get(i).getDownloadId() == downloadId) {
                                    // Resolves to Documents/<clientTag>/, the same folder
                                    // startDownload writes to, so the file is found under the same
                                    // id.extension name.
                                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS.concat(File.separator.concat(AppConfig.clientTag.concat(File.separator))));
                                    File mFile = new File(dir, videos.get(i).getId().concat(".").concat(videos.get(i).getExtension()));
                                    // Resetting the id to 0 is what lets onResume accept the file
                                    // as complete. The url becomes the local file path used
                                    // for playback.
                                    videos.get(i).setDownloadId(0);
                                    videos.get(i).setLocal(true);
                                    videos.get(i).setUrl(Uri.fromFile(mFile).getPath());
                                    if (videoAdapter != null) {
                                        videoAdapter.notifyDataSetChanged();
                                    }
                                    Toast.makeText(context, String.format(getString(R.string.loading_end), videos.get(i).getTitle()), Toast.LENGTH_LONG).show();
                                    // Leaves the search loop after the first matching item; the
                                    // outer break below ends the switch case.
                                    break;
                                }
                            }
                            break;
                    }
                }
                // Closed on both the found and the not-found paths.
                c.close();
            }
        }
    };

    /**
     * Asks DownloadManager for the file and returns the new download id, which the caller stores
     * on the item. The file goes to Documents/<clientTag>/<id>.<extension>, the path that
     * loadVideos, onResume and the receiver all check. For example, a source ending in "/clip.mp4"
     * is saved as Documents/<clientTag>/clip.mp4.
     */
    private long startDownload(VideoItem videoItem) {
        // The service is stored in the static field here, which is what lets the receiver and the
        // cancel branch work afterwards.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri requestFile = Uri.parse(videoItem.getSource());
        DownloadManager.Request request = new DownloadManager.Request(requestFile);
        request.setTitle(videoItem.getTitle());
        request.setDescription(String.format(getString(R.string.loading_file), videoItem.getTitle()));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, AppConfig.clientTag.concat(File.separator).concat(videoItem.getId()).concat(".").concat(videoItem.getExtension()));
        return downloadManager.enqueue(request);
    }

    @Override
    public void onItemLongClick(int position, View view) {

    }

    @Override
    public void onItemClick(final int position, View v) {
        // Dispatches on the id of the tapped view: watch, download, cancel or delete.
        VideoItem video = videos.get(position);
        if (video != null) {
            if (v.getId() == R.id.btnWatch) {
                currentVideo = videos.get(position);
                // Playback is allowed for a raw resource, a file already on disk, or a remote item
                // while a network is connected. For example, a downloadable item that is not local
                // with no connection gets the error toast.
                if (!currentVideo.isDownloadable() || currentVideo.isLocal() || currentVideo.isDownloadable() && isNetworkAvailable()) {
                    // Saved so the next onCreate scrolls the list back to this row.
                    preferences.setLastVideo(position);
                    Intent videoPlayer = new Intent(MainActivity.this, VideoActivity.class);
                    startActivity(videoPlayer);
                    finish();

                    showInterstitialAd();

                    // Incremented after showInterstitialAd has run, so the parity check there sees
                    // the count from before this click. A first click with the count at 0 gives 0
                    // % 2 == 0, so an ad is tried, and the count then becomes 1.
                    preferences.setIncUseMainClick(preferences.getIncUseMainClick() + 1);
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.btnDownload) {
                // Without storage permission the click only shows the snackbar, and the user has
                // to tap download again after granting.
                if (!hasStoragePermission()) {
                    showPermissionSnackbar();
                } else if (isNetworkAvailable()) {
                    VideoItem videoItem = videos.get(position);
                    // A non-zero download id marks the item as downloading until the receiver or a
                    // cancel sets it back to 0.
                    videoItem.setDownloadId(startDownload(videoItem));
                    Toast.makeText(MainActivity.this, String.format(getString(R.string.loading_file), videoItem.getTitle()), Toast.LENGTH_SHORT).show();
                    if (videoAdapter != null) {
                        videoAdapter.notifyItemChanged(position);
                    }
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.video_player_error_download), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.btnCancel) {
                // A null manager means no download was started in this process, so there is
                // nothing to cancel.
                if (downloadManager == null) return;
                VideoItem videoItem = videos.get(position);
                // DownloadManager.remove cancels the download and deletes any partial file.
                downloadManager.remove(videoItem.getDownloadId());
                // Setting the id back to 0 makes onResume treat the item as not downloading. With
                // no file on disk, it stays remote.
                videoItem.setDownloadId(0);
                Toast.makeText(MainActivity.this, String.format(getString(R.string.cancel_download_file), videoItem.getTitle()), Toast.LENGTH_SHORT).show();
                if (videoAdapter != null) {
                    videoAdapter.notifyItemChanged(position);
                }
            } else if (v.getId() == R.id.btnDelete) {
                final VideoItem videoItem = videos.get(position);

                // Not cancelable, so only the two buttons close the confirmation.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_confirm);

                TextView msg = dialog.findViewById(R.id.tvConfirm);
                Button bConfirm = dialog.findViewById(R.id.btnConfirm);
                Button bExit = dialog.findViewById(R.id.btnExit);
                msg.setText(String.format(getString(R.string.confirm_delet_file), videoItem.getTitle()));

                bExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                bConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs the actual delete only after the user confirms.
                        deleteVideo(position);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    @Override
    public void onAppItemClick(final int position, View v) {
        // Opens a dialog describing the suggested app, with a button that opens its store page.
        final AppItem appItem = apps.get(position);

        final Dialog dialog = new Dialog(MainActivity.this);
        // It has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_apps);

        TextView tvMsg = dialog.findViewById(R.id.tvContent);
        Button bExit = dialog.findViewById(R.id.btnExit);
        Button bDownload = dialog.findViewById(R.id.btnConfirm);
        ImageView ivLogo = dialog.findViewById(R.id.ivLogo);

        // Loads the app icon, circle-cropped, showing the placeholder until the image arrives.
        GlideApp.with(MainActivity.this)
                .asBitmap()
                .load(appItem.getImageUrl())
                .placeholder(R.drawable.no_image_thumbnail)
                .circleCrop()
                .into(ivLogo);

        String fullMessage;
        // When the description is empty, the dialog shows only the install message. Otherwise it
        // shows that text, a blank line, then the message.
        if (appItem.getDescription() == null || appItem.getDescription().equals(""))
            fullMessage = getString(R.string.install_app_message);
        else
            fullMessage = String.format("%s\n\n%s", appItem.getDescription(), getString(R.string.install_app_message));
        // For example, a description of "Fast notes" gives "Fast notes", a blank line, then the
        // install message.
        tvMsg.setText(fullMessage);

        bExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store details page built from the app's package name.
                String url = "https://play.google.com/store/apps/details?id=" + appItem.getPackageName();
                Intent marketDownload = new Intent(Intent.ACTION_VIEW);
                marketDownload.setData(Uri.parse(url));
                // Checks that some activity can handle the view intent before starting it, so a
                // device with no handler gets an error toast instead of an exception.
                if (getPackageManager().queryIntentActivities(marketDownload, 0).size() > 0) {
                    startActivity(marketDownload);
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back opens SplashActivity and closes this screen instead of doing the default back
        // navigation.
        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must exist before the video list is set up, because the last watched position is read
        // from it.
        preferences = new AppPreferences(this);

        appsContainer = findViewById(R.id.containerApps);
        RecyclerView appsRecycler = findViewById(R.id.rvApps);
        mainContainer = findViewById(R.id.containerMain);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        RecyclerView mRecyclerView = findViewById(R.id.rvVideo);
        FloatingActionButton fab = findViewById(R.id.fab);

        // The floating button opens a dialog asking the user to rate this app.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_vote);

                TextView msg = dialog.findViewById(R.id.tvContent);
                Button bConfirm = dialog.findViewById(R.id.btnConfirm);
                Button bExit = dialog.findViewById(R.id.btnExit);

                ImageView ivStars = dialog.findViewById(R.id.ivStars);
                ivStars.setImageResource(R.drawable.stars_list);
                // The cast assumes the stars_list resource is an AnimationDrawable. Its frames
                // start once the dialog is shown.
                final AnimationDrawable frameAnimation = (AnimationDrawable) ivStars.getDrawable();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        frameAnimation.start();
                    }
                });

                // The vote message is formatted with the app name.
                String alertVoteMessage = String.format(getString(R.string.vote_message), getString(R.string.app_name));
                msg.setText(alertVoteMessage);

                bExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                bConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent marketVote = new Intent(Intent.ACTION_VIEW);

                        // Store page of this app's own package.
                        marketVote.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.galtevo.salawi"));
                        if (getPackageManager().queryIntentActivities(marketVote, 0).size() > 0) {
                            startActivity(marketVote);
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        tvTitle.setText(getString(R.string.label_main));

        setSupportActionBar(toolbar);

        // prepare videos list
        // Loaded once per process, so a recreated activity keeps the stored download ids.
        if (videos.isEmpty()) videos = loadVideos(MainActivity.this);
        // Row heights may vary, so the RecyclerView is not told its size is fixed.
        mRecyclerView.setHasFixedSize(false);

        // The adapter holds the static list itself, so changes made in place show up after the
        // notify calls.
        videoAdapter = new VideoAdapter(videos, this);
        mRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnItemLongClickListener(this);
        videoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(videoLayoutManager);
        // Restores the row saved by the last watch click.
        videoLayoutManager.scrollToPosition(preferences.getLastVideo());

        // Tie the interstitial to its ad unit id.
        if (!"YOUR_ADMOB_INTERSTITIAL_UNIT_ID".equals("")) {
            // Create a new ad with a tied ad unit id
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            // The interstitial starts loading now, and showInterstitialAd shows it only if it has
            // finished loading.
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

            AdRequest adRequest;
            // When the user is in the EEA or the location is unknown, and has chosen
            // non-personalized ads, the request carries "npa" = "1" so AdMob serves
            // non-personalized ads. Otherwise a plain request is sent.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                    && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }

            interstitialAd.loadAd(adRequest);
        }

        // Tie the Facebook interstitial to its placement ids.
        if (!"YOUR_FACEBOOK_PLACEMENT_ID_1".equals("") &&
                !"YOUR_FACEBOOK_PLACEMENT_ID_2".equals("") &&
                !"YOUR_FACEBOOK_PLACEMENT_ID_3".equals("") &&
                !"YOUR_FACEBOOK_PLACEMENT_ID_4".equals("") &&
                !"YOUR_FACEBOOK_PLACEMENT_ID_5".equals("")) {
            // Create a new interstitial with a tied placement id
            switch (preferences.getIncUsePubInterFb()) {
                // Rotates through five placements across launches: the stored counter picks this
                // launch's placement and the next value is saved. 2→2, 3→3, 4→4, 5→5 and then back
                // to 1, and any other stored value uses placement 1 and saves 2, giving the order
                // 1, 2, 3, 4, 5, 1 and so on.
                case 2:
                    preferences.setIncUsePubInterFb(3);
                    facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_2");
                    break;
                case 3:
                    preferences.setIncUsePubInterFb(4);
                    facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_3");
                    break;
                case 4:
                    preferences.setIncUsePubInterFb(5);
                    facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_4");
                    break;
                case 5:
                    preferences.setIncUsePubInterFb(1);
                    facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_5");
                    break;
                default:
                    preferences.setIncUsePubInterFb(2);
                    facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID_1");
                    break;
            }

            // Test devices from AppConfig are registered before the ad is loaded.
            List<String> deviceIds = new ArrayList<>();
            deviceIds.addAll(Arrays.asList(AppConfig.testDevices));
            AdSettings.addTestDevices(deviceIds);

            facebookInterstitial.loadAd();
        }

        // The banner is built in code and added to containerAds.
        if (!"YOUR_ADMOB_BANNER_UNIT_ID".equals("")) {
            final RelativeLayout adContainer = findViewById(R.id.containerAds);

            // Create an ad.
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
            // A smart banner fits its width to the screen.
            bannerAd.setAdSize(AdSize.SMART_BANNER);

            // Add the AdView to the view hierarchy.
            adContainer.addView(bannerAd);

            // Create an ad request.
            AdRequest adRequest2;
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                    && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest2 = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest2 = new AdRequest.Builder()
                        .build();
            }

            // Start loading the ad.
            bannerAd.loadAd(adRequest2);

            // Set the adListener.
            bannerAd.setAdListener(new AdListener() {
                // Only the failed, opened and loaded callbacks change anything; the others just
                // call the base class.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Hides the ad area when no banner could be loaded; a later successful load
                    // shows it again.
                    adContainer.setVisibility(View.GONE);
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
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        // The apps section is used only when AppConfig has a JSON url; otherwise it is hidden.
        if (!AppConfig.jsonUrl.equals("")) {
            // prepare apps list
            appsRecycler.setHasFixedSize(true);
            appsAdapter = new AppAdapter(apps, this);
            appsRecycler.setAdapter(appsAdapter);
            appsAdapter.setOnItemClickListener(this);
            appsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            // appsLoaded is static and set only in the success listener, so a failed request is
            // tried again on the next onCreate, while a loaded list is just shown again.
            if (!appsLoaded) {
                loadApps();
            } else {
                if (apps.size() > 0) {
                    appsContainer.setVisibility(View.VISIBLE);
                    // refresh adapter
                    appsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            appsContainer.setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroy, so completions are only received while
        // this activity exists.
        if (downloadReceiver != null) registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The receiver is only registered while a main screen exists, so downloads that finished
        // in between are matched here.
        for (VideoItem video : videos) {
            // Each item with a non-zero id is checked as if its broadcast had just arrived. This
            // works only when the static downloadManager is already set in this process; otherwise
            // the receiver returns without doing anything.
            if (video.getDownloadId() != 0) downloadReceiver.onReceive(this, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, video.getDownloadId()));
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate. The banner and the Facebook interstitial are also
        // destroyed with the activity.
        unregisterReceiver(downloadReceiver);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner is paused while the activity is in the background and resumed in onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-checked on every resume because files may have been removed or finished downloading
        // while the activity was paused. Only remote items (isDownloadable) are touched; raw
        // resources stay as loadVideos set them.
        for (int i = 0; i < videos.size(); i++) {
            // For example, a file that exists while its download id is still non-zero may be a
            // partial file, so the item stays remote until the receiver sets the id to 0.
            if (videos.get(i).isDownloadable()) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS.concat(File.separator.concat(AppConfig.clientTag.concat(File.separator))));
                File mFile = new File(dir, videos.get(i).getId().concat(".").concat(videos.get(i).getExtension()));
                // Only a finished or cancelled state (id 0) together with an existing file makes
                // the item local. Every other case points the url back to the remote source.
                if (videos.get(i).getDownloadId() == 0 && mFile.exists()) {
                    videos.get(i).setLocal(true);
                    videos.get(i).setUrl(Uri.fromFile(mFile).getPath());
                } else {
                    videos.get(i).setLocal(false);
                    videos.get(i).setUrl(videos.get(i).getSource());
                }
            }
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        // The banner resumes after the base class has resumed.
        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Builds one VideoItem per entry in video_files. The title, thumbnail and comment arrays are
     * read at the same index only when their length matches video_files. A source containing
     * "http" in any letter case is treated as remote and downloadable; anything else is treated as
     * the name of a raw resource.
     */
    private ArrayList<VideoItem> loadVideos(Context context) {
        ArrayList<VideoItem> videoItems = new ArrayList<>();
        String[] videoUrls = getResources().getStringArray(R.array.video_files);
        String[] videoTitles = getResources().getStringArray(R.array.video_titles);
        String[] thumbnailUrls = getResources().getStringArray(R.array.video_images);
        String[] videoComments = getResources().getStringArray(R.array.video_comments);

        for (int i = 0; i < videoUrls.length; i++) {
            VideoItem info = new VideoItem();

            info.setSource(videoUrls[i]);
            if (info.getSource().toLowerCase().contains("http")) {
                info.setDownloadable(true);
                // Takes the text after the last dot, so "…/clip.mp4" gives "mp4".
                info.setExtension(info.getSource().substring((info.getSource().lastIndexOf(".")) + 1));
                // Takes the last path segment, "clip.mp4", and strips ".mp4" to give the id
                // "clip", which is also the saved file name without its extension.
                info.setId(info.getSource().substring((info.getSource().lastIndexOf("/")) + 1).replace(".".concat(info.getExtension()), ""));

                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS.concat(File.separator.concat(AppConfig.clientTag.concat(File.separator))));
                File mFile = new File(dir, info.getId().concat(".").concat(info.getExtension()));
                String url;
                // A file saved in an earlier session makes the item local straight away.
                if (mFile.exists()) {
                    info.setLocal(true);
                    url = Uri.fromFile(mFile).getPath();
                } else {
                    url = info.getSource();
                }
                info.setUrl(url);

            } else {
                // Builds an android.resource url to res/raw/<name> inside this package, so the
                // item is always local and cannot be downloaded.
                String uriPath = "android.resource://" + getPackageName() + "/raw/" + info.getSource();
                info.setUrl(uriPath);
                info.setDownloadable(false);
                info.setLocal(true);
            }

            // Falls back to title_audio_if_null followed by the 1-based index, so the third
            // untitled item becomes "<title_audio_if_null> 3".
            info.setTitle(videoUrls.length == videoTitles.length && videoTitles[i] != null && !videoTitles[i].equals("") ? videoTitles[i] : String.format("%s %s", context.getString(R.string.title_audio_if_null), (i + 1)));

            if (videoUrls.length == thumbnailUrls.length) {
                // An empty entry leaves the image path unset.
                if (thumbnailUrls[i] != null && !thumbnailUrls[i].equals("")) info.setImagePath(thumbnailUrls[i]);
            }

            if (videoUrls.length == videoComments.length) {
                // An empty entry leaves the content unset.
                if (videoComments[i] != null && !videoComments[i].equals("")) info.setContent(videoComments[i]);
            }

            videoItems.add(info);
        }

        return videoItems;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * turned into false. A null name is also false.
     */
    private boolean isPackageInstalled(String packagename) {
        if (packagename != null) {
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    private void deleteVideo(int position) {
        VideoItem videoItem = videos.get(position);
        // The url holds the local file path for an item whose download finished. If the
        // delete fails, the item is left unchanged and an error toast is shown.
        File mFile = new File(videoItem.getUrl());
        // After a successful delete the item goes back to its remote source with id 0, so it can
        // be downloaded again.
        if (mFile.delete()) {
            Toast.makeText(MainActivity.this, getString(R.string.file_removed_with_success), Toast.LENGTH_SHORT).show();
            videos.get(position).setLocal(false);
            videos.get(position).setDownloadId(0);
            videos.get(position).setUrl(videos.get(position).getSource());
            if (videoAdapter != null) videoAdapter.notifyItemChanged(position);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void showPermissionSnackbar(){
        // Indefinite, so the prompt stays until the user acts on it.
        Snackbar snackbar = Snackbar.make(mainContainer, R.string.permission_storage_ask, Snackbar.LENGTH_INDEFINITE)
                .setAction("OK", new View.OnClickListener() {
                    // The OK action asks for write access to external storage.
                    @Override
                    public void onClick(View view) {
                        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Request code 1001. The grant is checked again by hasStoragePermission on
                        // the next download tap.
                        ActivityCompat.requestPermissions(MainActivity.this, permissions, 1001);
                    }
                }).setActionTextColor(ContextCompat.getColor(this, R.color.snackbar_action_color));

        View mView = snackbar.getView();
        mView.setBackgroundColor(ContextCompat.getColor(this, R.color.snackbar_bg));
        // Uses the design library's own snackbar_text view to recolor the message and let it wrap
        // to up to five lines.
        TextView mTextView = mView.findViewById(R.id.snackbar_text);
        mTextView.setTextColor(ContextCompat.getColor(this, R.color.snackbar_text_color));
        mTextView.setMaxLines(5);

        snackbar.show();
    }

    private boolean hasStoragePermission() {
        // True only when WRITE_EXTERNAL_STORAGE is currently granted; the download branch checks
        // this before enqueueing.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Loads the apps from an URL.
     */
    private void loadApps() {
        // Volley sends a GET to AppConfig.jsonUrl and calls the listeners on the main thread, so
        // views can be updated inside them.
        JsonArrayRequest apps = new JsonArrayRequest(
                AppConfig.jsonUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Set before parsing, so a malformed response is not fetched again in this
                        // process.
                        appsLoaded = true;
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // getString throws JSONException when a key is missing. The catch
                                // then stops the whole loop, keeps items already added in the list
                                // and hides the container.
                                JSONObject obj = (JSONObject) response.get(i);
                                AppItem item = new AppItem();
                                item.setTitle(obj.getString("title"));
                                item.setPackageName(obj.getString("package"));
                                item.setImageUrl(obj.getString("image"));
                                item.setDescription(obj.getString("description"));

                                // An entry is kept only when all four fields are non-empty and the
                                // app is not installed on this device.
                                if (!item.getTitle().equals("") && !item.getDescription().equals("") && !item.getPackageName().equals("") && !item.getImageUrl().equals("")) {
                                    if (!isPackageInstalled(item.getPackageName())) {
                                        // Qualified with MainActivity because the local request
                                        // variable named apps hides the static list.
                                        MainActivity.apps.add(item);
                                    }
                                }
                            }
                            if (MainActivity.apps.size() > 0) {
                                appsContainer.setVisibility(View.VISIBLE);
                                // refresh adapter
                                appsAdapter.notifyDataSetChanged();
                            } else {
                                appsContainer.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            appsContainer.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        appsContainer.setVisibility(View.GONE);
                    }
                }
        );
        // Queued on the application-wide Volley request queue.
        StarterApplication.getInstance().addToRequestQueue(apps);
    }

    /**
     * Shows the Facebook or AdMob interstitial ad by turns.
     */
    private void showInterstitialAd() {
        // Only every second click tries to show an ad, going by the click counter before it is
        // incremented: counts 0, 2 and 4 try, while 1, 3 and 5 skip.
        int incrementShowAdModNumber = 2;

        if (preferences.getIncUseMainClick() % incrementShowAdModNumber == 0) {
            // Alternate between Facebook interstitial ad and AdMob interstitial ad
            if (showFacebookAd) {
                showFacebookAd = false;
                // Show the Facebook interstitial ad
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    // The toggle has already flipped, so if this ad is not loaded the turn is
                    // skipped and the next try goes to AdMob.
                    facebookInterstitial.show();
                }
            } else {
                // Flipped back so the following eligible click tries Facebook again.
                showFacebookAd = true;
                // Show the Admob interstitial ad
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // Shown only if the request started in onCreate has finished loading.
                    interstitialAd.show();
                }
            }
        }
    }

}
