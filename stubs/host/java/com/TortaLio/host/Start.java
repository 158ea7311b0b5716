// The app's start on this machine, with Robolectric as the host device: it runs the server
// stand-in, launches the launcher activity, lets the app run on its own timers and main looper,
// starts each activity the app asks for, and writes every new screen as a PNG under target/screens/.
// It does the host's part only: no taps, no checks. Run it as the README says.
package com.TortaLio.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.TortaLio.Splash;
import com.TortaLio.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void run() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.url", server.url());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 15);
        Activity current = Robolectric.buildActivity(Splash.class).setup().get();
        int[] previous = null, saved = null;
        int shot = 0;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Bitmap picture = draw(current.getWindow().getDecorView());
            int[] pixels = new int[picture.getWidth() * picture.getHeight()];
            picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
            // A screen is written once it has stayed the same for a step, so animations pass by.
            if (Arrays.equals(pixels, previous) && !Arrays.equals(pixels, saved)) {
                saved = pixels;
                try (FileOutputStream out = new FileOutputStream(new File(screens, String.format("%02d-%s.png", ++shot, current.getClass().getSimpleName())))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            previous = pixels;
        }
        server.stop();
    }

    /** Lays the window out at the screen's size and draws it. */
    public static Bitmap draw(View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
