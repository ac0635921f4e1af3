// Stand-in for the image loader (b.a.a.c_2): downloads an image off the main thread and shows it in an ImageView.
package b.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    /** The url each view waits for, so a reused view shows only its latest image. */
    private static final Map<ImageView, String> latest = new WeakHashMap<>();
    private String url;

    public static c_2 a(Activity activity) {
        return new c_2();
    }

    public static c_2 b(Context context) {
        return new c_2();
    }

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Loads the url into the view; on failure the view is left as it is. */
    public void a(ImageView view) {
        final String source = url;
        latest.put(view, source);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (source.equals(latest.get(view))) view.setImageBitmap(bitmap);
                        });
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // the view keeps what it shows
            }
        }).start();
    }
}
