/*
 * Tests MainActivity's other-apps row against a local AppsServer that serves a JSON list from a
 * folder. Each test points AppConfig.jsonUrl at the server and starts the activity. It then waits
 * until the request queue reports a finished request before it checks the row's visibility, the
 * static MainActivity.apps list and the dialog that opens a store page. setUp has to reset the
 * static list and the private appsLoaded flag because both outlive a single activity. tearDown
 * stops whichever server start created last.
 */
package com.galtevo.salawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtevo.salawi.application.StarterApplication;
import com.galtevo.salawi.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import appserver.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class AppsRowTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.prayertimes";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppsServer server;

    @Before
    public void setUp() throws Exception {
        MainActivity.apps.clear();
        // Reflection reaches the private static appsLoaded flag so that every test begins with it
        // false, as a fresh process would.
        Field loaded = MainActivity.class.getDeclaredField("appsLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    @After
    public void tearDown() {
        // Only the last server is stopped here, so the multi-case test stops its earlier servers
        // itself before it calls setUp again.
        server.stop();
    }

    /** Starts MainActivity with the apps list served from that folder and waits for its answer. */
    private MainActivity start(File files, String list) throws Exception {
        server = new AppsServer(files);
        AppConfig.jsonUrl = server.url(list);
        AtomicBoolean answered = new AtomicBoolean();
        // The listener is added before the activity is built, so a reply that arrives during setup
        // is not missed. Volley fires it for any finished request, success or error, which is why
        // the server-error case also gets past the wait.
        StarterApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> answered.set(true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 100 rounds of 50 ms, about five seconds, let Volley's background threads answer
        // and the main looper deliver the reply.
        for (int i = 0; i < 100 && !answered.get(); i++) {
            Thread.sleep(50);
            MainActivityTest.idle();
        }
        assertTrue(answered.get());
        return main;
    }

    private File listOf(String json) throws Exception {
        // Writes the JSON as list.json in the temporary folder and returns the folder so that
        // start can serve it.
        Files.write(new File(folder.getRoot(), "list.json").toPath(), json.getBytes("UTF-8"));
        return folder.getRoot();
    }

    @Test
    public void rowShowsTheListedAppsThatAreCompleteAndNotInstalled() throws Exception {
        // Only complete, not-installed entries reach MainActivity.apps, and the adapter count must
        // equal that list's size, here 2.
        MainActivity main = start(AppsServer.FILES, "list.json");
        assertEquals(View.VISIBLE, main.findViewById(R.id.containerApps).getVisibility());
        assertEquals(2, MainActivity.apps.size());
        assertEquals("com.example.prayertimes", MainActivity.apps.get(0).getPackageName());
        assertEquals("com.example.dailyrecipes", MainActivity.apps.get(1).getPackageName());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvApps)).getAdapter().getItemCount());
    }

    @Test
    public void rowHidesForAnEmptyListABadListOrAServerError() throws Exception {
        // An empty array, an entry with only a title, and a path the server does not have each
        // leave the row GONE.
        assertEquals(View.GONE, start(listOf("[]"), "list.json").findViewById(R.id.containerApps).getVisibility());
        // Each case needs a fresh server and a reset flag, so the previous server is stopped and
        // setUp is run again by hand.
        server.stop();
        setUp();
        assertEquals(View.GONE, start(listOf("[{\"title\": \"No other keys\"}]"), "list.json").findViewById(R.id.containerApps).getVisibility());
        // The entry with only a title is dropped, so the list stays empty.
        assertTrue(MainActivity.apps.isEmpty());
        server.stop();
        setUp();
        assertEquals(View.GONE, start(folder.getRoot(), "missing.json").findViewById(R.id.containerApps).getVisibility());
    }

    private Dialog tapFirstApp(MainActivity main) {
        RecyclerView row = main.findViewById(R.id.rvApps);
        // Clicks the containerApp view inside the first bound holder; the latest dialog is then
        // the one that this click opened.
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.containerApp).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void appDialogOpensTheStorePageOfThatPackage() throws Exception {
        // Registering a handler for exactly this VIEW intent makes the store link resolvable; the
        // error test leaves it out so that nothing can open the link.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), new ResolveInfo());
        MainActivity main = start(AppsServer.FILES, "list.json");
        Dialog dialog = tapFirstApp(main);
        // The dialog text is the entry's description, then a blank line, then the install message.
        assertEquals("Prayer times for your city, with a reminder before each one.\n\n" + main.getString(R.string.install_app_message),
                ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Uri.parse(STORE), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void appDialogShowsAnErrorWhenNothingOpensTheStore() throws Exception {
        MainActivity main = start(AppsServer.FILES, "list.json");
        // With no activity for the store link, confirming shows the generic error toast instead of
        // starting anything.
        tapFirstApp(main).findViewById(R.id.btnConfirm).performClick();
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
