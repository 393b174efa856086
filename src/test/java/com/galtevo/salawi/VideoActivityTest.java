/*
 * Tests VideoActivity and VideoFullscreenActivity under Robolectric, entering them the way a user
 * does. MainActivity's watch button sets the static currentVideo, and the intent it started is
 * replayed to build the player screen. The playback position travels through currentVideo: it is
 * read when the player is prepared and written back when leaving for fullscreen or coming back.
 * Without a selected video, both screens send the user back to the list.
 */
package com.galtevo.salawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.galtevo.salawi.model.VideoItem;
import com.galtevo.salawi.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /** Opens the player the way the list does: watch on that card. */
    private VideoActivity watch(int position) {
        // Saving the position first makes the list open at that card, so the card is bound before
        // its watch button is clicked.
        new AppPreferences(RuntimeEnvironment.getApplication()).setLastVideo(position);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.card(main, position, R.id.btnWatch).performClick();
        // The intent that MainActivity started is replayed, so VideoActivity receives exactly what
        // the list sent.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheSelectedVideoAndResumesAtItsPosition() {
        VideoActivity video = watch(0);
        VideoItem item = MainActivity.currentVideo;
        assertEquals("First video", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("A short clip that plays from the app itself.", ((TextView) video.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("android.resource://com.galtevo.salawi/raw/video_one", player(video).getVideoURIString());
        // Setting 1500 ms on the item before prepared fires shows that the listener seeks to the
        // item's saved position and then starts playback.
        item.setPosition(1500);
        player(video).getOnPreparedListener().onPrepared(null);
        assertEquals(1500, ((VideoView) video.findViewById(R.id.vvPlayer)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(video).getCurrentVideoState());

        // For the third video the content text is GONE, unlike the first.
        assertEquals(View.GONE, watch(2).findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void withoutASelectionReturnsToMain() {
        MainActivity.currentVideo = null;
        // Built with no intent and no current video, each screen starts MainActivity, and
        // VideoActivity also finishes.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(video));
        assertTrue(video.isFinishing());
        VideoFullscreenActivity full = Robolectric.buildActivity(VideoFullscreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(full));
    }

    @Test
    public void formatButtonSwitchesAndKeepsTheTextSize() {
        VideoActivity video = watch(0);
        TextView text = video.findViewById(R.id.tvContent);
        // Sizes are compared in pixels as 22 sp or 18 sp times scaledDensity; for example, a
        // scaledDensity of 1.5 gives 33 px for large text.
        float density = video.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(22 * density, text.getTextSize(), 0.01);
        // Each tap toggles between large and small text and stores the choice, starting from
        // large, so two taps bring back 22 sp and true.
        video.findViewById(R.id.ibFormat).performClick();
        assertEquals(18 * density, text.getTextSize(), 0.01);
        assertEquals(false, new AppPreferences(video).isLargeText());
        video.findViewById(R.id.ibFormat).performClick();
        assertEquals(22 * density, text.getTextSize(), 0.01);
        assertEquals(true, new AppPreferences(video).isLargeText());
    }

    @Test
    public void fullscreenCarriesThePositionThereAndBack() {
        VideoActivity video = watch(0);
        ((VideoView) video.findViewById(R.id.vvPlayer)).seekTo(1200);
        // Before leaving for fullscreen, the player's current position of 1200 ms is saved on
        // currentVideo.
        video.findViewById(R.id.ibFullscreen).performClick();
        assertEquals(1200, MainActivity.currentVideo.getPosition());
        Intent intent = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), intent.getComponent().getClassName());

        VideoFullscreenActivity full = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        assertEquals(MainActivity.currentVideo.getUrl(), player(full).getVideoURIString());
        // Prepared in fullscreen seeks to the saved 1200; back then saves the new 2400 and returns
        // to VideoActivity, not to the list.
        player(full).getOnPreparedListener().onPrepared(null);
        assertEquals(1200, ((VideoView) full.findViewById(R.id.vvPlayer)).getCurrentPosition());
        ((VideoView) full.findViewById(R.id.vvPlayer)).seekTo(2400);
        full.onBackPressed();
        assertEquals(2400, MainActivity.currentVideo.getPosition());
        assertEquals(VideoActivity.class.getName(), next(full));
    }

    @Test
    public void backClearsTheSelectionAndReturnsToMain() {
        VideoActivity video = watch(0);
        // Back from the player clears currentVideo, so the list no longer holds a selection.
        video.onBackPressed();
        assertNull(MainActivity.currentVideo);
        assertEquals(MainActivity.class.getName(), next(video));
    }

    @Test
    public void playbackErrorShowsAToastAndReturnsToMain() {
        VideoActivity video = watch(0);
        // The error listener returns true, marking the error as handled, and it shows the online
        // error toast, clears the selection and goes back to the list.
        assertTrue(player(video).getOnErrorListener().onError(null, 1, 0));
        assertEquals(video.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.currentVideo);
        assertEquals(MainActivity.class.getName(), next(video));
    }
}
