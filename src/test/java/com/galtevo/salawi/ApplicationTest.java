/*
 * Checks three things on the application object that Robolectric creates from the manifest: it
 * registers itself as the singleton, it puts the bundled serif font in place, and it tags queued
 * Volley requests with its TAG while reusing one queue.
 */
package com.galtevo.salawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import com.android.volley.toolbox.StringRequest;
import com.galtevo.salawi.application.StarterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startsWithBundledSerifFontAndTagsQueuedRequests() {
        StarterApplication app = (StarterApplication) RuntimeEnvironment.getApplication();
        assertSame(app, StarterApplication.getInstance());
        // Robolectric's Typeface shadow records the asset path that a font was made from, so this
        // suffix check shows that SERIF now holds the asset font.
        assertTrue(shadowOf(Typeface.SERIF).getFontDescription().getFamilyName().endsWith("fonts/Tajawal-Light.ttf"));

        StringRequest request = new StringRequest("http://127.0.0.1:9/none", null, null);
        app.addToRequestQueue(request);
        assertEquals(StarterApplication.TAG, request.getTag());
        // Two calls returning the same object show that the queue is created once and then kept.
        assertSame(app.getRequestQueue(), app.getRequestQueue());
    }
}
