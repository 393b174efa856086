/*
 * Runs the app like a manual start under Robolectric, with native graphics on a 400 by 900 dp
 * screen. It starts an AppsServer, resolves the screen to open, pumps the main looper, walks the
 * view tree to print visible text, and renders the decor view to a PNG. The server starts first so
 * that the activity's list request has something to reach.
 */
package com.galtevo.salawi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevo.salawi.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppsServer;

/**
 * The start command: mvn -q test -Dtest=Launch [-Dactivity=MainActivity]. Robolectric creates the
 * Application from the manifest and starts the manifest's launcher (or the named screen) with the
 * apps-list replacement as AppConfig.jsonUrl, prints the texts it shows and writes a screenshot to
 * target/screenshot-<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class Launch {

    @Test
    public void start() throws Exception {
        AppsServer server = new AppsServer(AppsServer.FILES);
        AppConfig.jsonUrl = server.url("list.json");
        // Without -Dactivity the manifest's launcher intent is used; otherwise the short name is
        // prefixed with the package, so MainActivity becomes com.galtevo.salawi.MainActivity.
        String name = System.getProperty("activity");
        Intent intent = name == null
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galtevo.salawi")
                : new Intent().setClassName("com.galtevo.salawi", "com.galtevo.salawi." + name);
        // The class is read back from the intent's component so that both branches are built the
        // same way. An unknown name fails with ClassNotFoundException, and a class that is not an
        // Activity fails with ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 30; i++) { // lets Volley and Glide answer on the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, which follows the configured
        // qualifiers, so the PNG matches the simulated screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot-" + screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped, because isShown is false when the
        // view or any of its ancestors is not visible.
        if (!view.isShown()) {
            return;
        }
        // Empty texts print nothing, and containers print nothing themselves but recurse in child
        // order, so the output follows layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
