/*
 * Exercises MainActivity under Robolectric: the video list built from the app's arrays, the
 * buttons each card shows for its state, watching, downloading through DownloadManager,
 * cancelling, deleting, the vote dialog and back navigation. MainActivity keeps downloadManager,
 * currentVideo and videos in static fields, so setUp clears them before every test. Preferences,
 * permissions, connectivity and files are arranged per test through shadows or real files. The
 * helpers card, shown and idle are shared with the other screen tests, which open videos through
 * the same card buttons.
 */
package com.galtevo.salawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtevo.salawi.config.AppConfig;
import com.galtevo.salawi.model.VideoItem;
import com.galtevo.salawi.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The second entry's remote URL; once its file is deleted, the item must fall back to it.
     */
    private static final String SECOND_URL = "http://media.example/videos/video_two.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file the app uses for the second video: it sits in a client-tag folder under the public
     * Documents directory and is named from the item's id and extension.
     */
    private final File secondFile = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS + "/" + AppConfig.clientTag + "/"), "video_two.mp4");

    @Before
    public void setUp() {
        // Static fields survive between tests in one process. A download manager left over from an
        // earlier test would make the offline-download assertion fail.
        MainActivity.downloadManager = null;
        MainActivity.currentVideo = null;
        MainActivity.videos = new ArrayList<>();
    }

    static void idle() {
        // Moves the main looper's clock forward one second, running any work that was posted or
        // delayed up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View card(Activity main, int position, int id) {
        RecyclerView list = main.findViewById(R.id.rvVideo);
        // Works only for a position the RecyclerView has already bound, which is why tests that
        // use position 2 first save it as the last video so the list opens there.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static boolean shown(Activity main, int position, int id) {
        return card(main, position, id).getVisibility() == View.VISIBLE;
    }

    private void createSecondFile() throws Exception {
        secondFile.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so a file left from an earlier
        // step fails the test here.
        assertTrue(secondFile.createNewFile());
    }

    private void offline() {
        // A null active network is how the connectivity shadow reports that there is no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void storeHandles(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without a matching resolve info, the shadow package manager finds no activity that can
        // open the link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void listsTheVideosOfTheArraysWithTheirState() throws Exception {
        // Creating the file before start makes the second item local when the list loads.
        createSecondFile();
        MainActivity main = start();
        assertEquals(3, MainActivity.videos.size());
        VideoItem raw = MainActivity.videos.get(0);
        assertEquals("First video", raw.getTitle());
        assertEquals("android.resource://com.galtevo.salawi/raw/video_one", raw.getUrl());
        assertEquals("video_one.png", raw.getImagePath());
        VideoItem second = MainActivity.videos.get(1);
        assertEquals("video_two", second.getId());
        assertEquals("mp4", second.getExtension());
        assertTrue(second.isLocal());
        // A local item's URL is replaced by the file path, while the third item, which has no
        // file, keeps its remote URL.
        assertEquals(secondFile.getPath(), second.getUrl());
        VideoItem third = MainActivity.videos.get(2);
        assertFalse(third.isLocal());
        assertEquals("http://media.example/videos/video_three.mp4", third.getUrl());

        // The raw-resource card shows none of the download, online or delete controls.
        assertFalse(shown(main, 0, R.id.btnDownload) || shown(main, 0, R.id.tvOnline) || shown(main, 0, R.id.btnDelete));
        assertTrue(shown(main, 1, R.id.btnDelete));
        assertFalse(shown(main, 1, R.id.btnDownload));
        assertEquals("First video", ((TextView) card(main, 0, R.id.tvTitle)).getText().toString());
    }

    @Test
    public void remoteCardOffersDownloadAndListStartsAtTheLastPosition() {
        // A saved last position of 2 makes the list open at the end, which also keeps card 2 bound
        // for the checks below.
        new AppPreferences(app).setLastVideo(2);
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.rvVideo);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= 2);
        // A remote card with no download running offers download and shows the online label, while
        // cancel and delete stay hidden.
        assertTrue(shown(main, 2, R.id.btnDownload) && shown(main, 2, R.id.tvOnline));
        assertFalse(shown(main, 2, R.id.btnCancel) || shown(main, 2, R.id.btnDelete));
    }

    @Test
    public void watchOpensThePlayerForARawVideo() {
        MainActivity main = start();
        // Watching a raw video works without a network check: it sets the item as currentVideo,
        // counts one main click, opens VideoActivity and finishes the list.
        card(main, 0, R.id.btnWatch).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertSame(MainActivity.videos.get(0), MainActivity.currentVideo);
        assertEquals(1, new AppPreferences(app).getIncUseMainClick());
        assertTrue(main.isFinishing());
    }

    @Test
    public void watchOfARemoteVideoNeedsANetwork() {
        // Card 1 has no file here, so it is remote. Offline, watch shows a toast, starts nothing
        // and leaves the click count at 0.
        new AppPreferences(app).setLastVideo(1);
        offline();
        MainActivity main = start();
        card(main, 1, R.id.btnWatch).performClick();
        assertEquals(main.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, new AppPreferences(app).getIncUseMainClick());
    }

    @Test
    public void downloadNeedsPermissionAndNetwork() {
        MainActivity main = start();
        card(main, 1, R.id.btnDownload).performClick();
        // Without storage permission the first tap shows a snackbar asking for it; the looper is
        // idled before the snackbar's text is read.
        idle();
        TextView snackbar = main.findViewById(R.id.snackbar_text);
        assertEquals(main.getString(R.string.permission_storage_ask), snackbar.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offline();
        // With permission but no network, the tap ends at an error toast before any download
        // manager is obtained, so the static field stays null.
        card(main, 1, R.id.btnDownload).performClick();
        assertEquals(main.getString(R.string.video_player_error_download), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.downloadManager);
    }

    private MainActivity startDownloadOfSecond() {
        return downloadSecond().get();
    }

    private ActivityController<MainActivity> downloadSecond() {
        // Permission is granted first so that the tap goes straight to enqueueing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The shadow numbers downloads from 0, which the app reads as "none"; a device never does.
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(Uri.parse("http://media.example/other.mp4")));
        // Returns the controller so that callers can drive the lifecycle afterwards, as the
        // leave-and-return tests do.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        card(controller.get(), 1, R.id.btnDownload).performClick();
        idle();
        return controller;
    }

    @Test
    public void downloadEnqueuesTheFileIntoTheClientFolderAndOffersCancel() {
        MainActivity main = startDownloadOfSecond();
        long id = MainActivity.videos.get(1).getDownloadId();
        // The item stores the id that the manager returned, and the shadow's copy of the request
        // shows the remote URL and a destination equal to the second file.
        DownloadManager.Request request = shadowOf(MainActivity.downloadManager).getRequest(id);
        assertEquals(Uri.parse(SECOND_URL), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(secondFile), shadowOf(request).getDestination());
        // While the download runs, the card swaps the download button for cancel.
        assertTrue(shown(main, 1, R.id.btnCancel));
        assertFalse(shown(main, 1, R.id.btnDownload));
    }

    @Test
    public void completionBroadcastMakesTheMatchingItemLocal() {
        MainActivity main = startDownloadOfSecond();
        long id = MainActivity.videos.get(1).getDownloadId();
        // The request is marked successful before either broadcast, so only the id decides the
        // outcome of the two broadcasts below.
        shadowOf(shadowOf(MainActivity.downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // A completion for id + 1 belongs to another download, so the item must stay remote.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        idle();
        assertFalse(MainActivity.videos.get(1).isLocal());

        // The matching id makes the item local with the file path, resets its download id to 0,
        // shows the loading_end toast with the title and brings up delete.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        VideoItem second = MainActivity.videos.get(1);
        assertTrue(second.isLocal());
        assertEquals(0, second.getDownloadId());
        assertEquals(secondFile.getPath(), second.getUrl());
        assertEquals(main.getString(R.string.loading_end, "Second video"), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main, 1, R.id.btnDelete));
    }

    @Test
    public void leavingTheMainScreenReleasesItsReceiverAndKeepsTheDownload() {
        ActivityController<MainActivity> left = downloadSecond();
        long id = MainActivity.videos.get(1).getDownloadId();
        // Pausing, stopping and destroying must unregister the completion receiver; an empty
        // receiver list shows that no broadcast can reach the destroyed activity.
        left.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());

        MainActivity back = start();
        // The download id lives on the static item, so a new activity still shows cancel and can
        // remove the request.
        assertEquals(id, MainActivity.videos.get(1).getDownloadId());
        card(back, 1, R.id.btnCancel).performClick();
        assertNull(shadowOf(MainActivity.downloadManager).getRequest(id));
    }

    @Test
    public void aDownloadThatFinishedWhileAwayIsMatchedOnReturn() throws Exception {
        ActivityController<MainActivity> left = downloadSecond();
        long id = MainActivity.videos.get(1).getDownloadId();
        left.pause().stop().destroy();
        // The download finishes and its file appears while no activity is alive, so no broadcast
        // is received, and the next start has to detect the result by itself.
        shadowOf(shadowOf(MainActivity.downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        createSecondFile();

        MainActivity back = start();
        assertTrue(MainActivity.videos.get(1).isLocal());
        assertEquals(secondFile.getPath(), MainActivity.videos.get(1).getUrl());
        assertTrue(shown(back, 1, R.id.btnDelete));
    }

    @Test
    public void cancelRemovesTheDownload() {
        MainActivity main = startDownloadOfSecond();
        long id = MainActivity.videos.get(1).getDownloadId();
        card(main, 1, R.id.btnCancel).performClick();
        idle();
        // Cancel removes the request from the manager, resets the id to 0 and brings back the
        // download button.
        assertNull(shadowOf(MainActivity.downloadManager).getRequest(id));
        assertEquals(0, MainActivity.videos.get(1).getDownloadId());
        assertTrue(shown(main, 1, R.id.btnDownload));
    }

    @Test
    public void deleteAsksThenRemovesTheFileOrReportsAnError() throws Exception {
        createSecondFile();
        MainActivity main = start();
        card(main, 1, R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Delete first asks in a dialog naming the video's title. Confirming removes the file,
        // shows the success toast and turns the item back into a remote one with its original URL.
        assertEquals(main.getString(R.string.confirm_delet_file, "Second video"),
                ((TextView) dialog.findViewById(R.id.tvConfirm)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(secondFile.exists());
        assertEquals(main.getString(R.string.file_removed_with_success), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.videos.get(1).isLocal());
        assertEquals(SECOND_URL, MainActivity.videos.get(1).getUrl());

        createSecondFile();
        main = start();
        // Here the file vanishes after the list has loaded, so confirming fails: the error toast
        // shows and the item stays local.
        assertTrue(secondFile.delete());
        card(main, 1, R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.videos.get(1).isLocal());
    }

    @Test
    public void voteDialogOpensTheStorePage() {
        String store = "https://play.google.com/store/apps/details?id=com.galtevo.salawi";
        storeHandles(store);
        MainActivity main = start();
        // The floating action button opens the vote dialog, whose text is vote_message filled with
        // the app name; confirm opens the app's own store page.
        main.findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.vote_message, "Salawi"),
                ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Uri.parse(store), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensTheSplashAndResumeRechecksFiles() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        createSecondFile();
        // Each pause and resume checks the files again: the file created after setup makes the
        // item local, and deleting that file turns it back to its remote URL.
        controller.pause().resume();
        assertTrue(MainActivity.videos.get(1).isLocal());
        assertTrue(secondFile.delete());
        controller.pause().resume();
        assertFalse(MainActivity.videos.get(1).isLocal());
        assertEquals(SECOND_URL, MainActivity.videos.get(1).getUrl());

        MainActivity main = controller.get();
        // Back from the list starts the splash screen and finishes this activity.
        main.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
