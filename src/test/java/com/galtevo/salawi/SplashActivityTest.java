package com.galtevo.salawi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galtevo.salawi.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void eachStartCountsALaunchAndShowsTheFakeVersionCopyright() {
        SplashActivity splash = start();
        // A second start on the same preferences brings the count to 2, so each start adds one.
        start();
        assertEquals(2, new AppPreferences(splash).getIncUseSplash());
        TextView copyright = splash.findViewById(R.id.tvCopyright);
        assertEquals("© 2026 Salawi Version 1.0 ( " + splash.getString(R.string.fake_version) + " )", copyright.getText().toString());
    }

    @Test
    public void startButtonKeepsTheOriginalVersionCheck() {
        SplashActivity splash = start();
        // The start button only shows fake_version as a toast and opens no screen.
        splash.findViewById(R.id.ibStart).performClick();
        assertEquals(splash.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void shareDialogSendsTheStoreLinkOrJustCloses() {
        SplashActivity splash = start();
        splash.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share dialog cannot be cancelled by back or an outside tap, and exit closes it
        // without starting anything.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.ibSend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Confirm wraps an ACTION_SEND carrying the app's store link as text inside a chooser.
        Intent chooser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galtevo.salawi", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void consentFormOpensOnStartWhileUnknownAndFromTheLegalButton() {
        SplashActivity splash = start();
        // With no consent recorded yet, a form shows on start, and the legal button builds a new
        // dialog rather than showing the first one again.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        splash.findViewById(R.id.ibLegal).performClick();
        assertNotSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
