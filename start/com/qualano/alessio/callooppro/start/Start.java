package com.qualano.alessio.callooppro.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qualano.alessio.callooppro.MainActivity;
import com.qualano.alessio.callooppro.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MainActivity under Robolectric (the host stand-in) on the phone of Phone, then a PNG
 * of its screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Runs the test through JUnit outside a build tool, printing failures and exiting 0 on success
     * or 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Phone.connect();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loading_screen);
        // The result is ignored, so after about ten seconds the screen is captured even if loading
        // is still shown.
        Phone.waitFor(() -> loading.getVisibility() == View.GONE);
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size because setup laid it out; NATIVE graphics mode makes the
        // draw below produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
