package com.qualano.alessio.callooppro.start;

import android.net.Uri;

import com.qualano.alessio.callooppro.R;
import com.qualano.alessio.callooppro.stubs.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.function.BooleanSupplier;

/**
 * The phone's part under Robolectric: the network reaches the stand-in server on the sample data
 * (the app's own https media URLs are routed to it unchanged), and the media player plays what it
 * is given.
 */
public class Phone {
    private static StandInServer server;

    /** The server listens where categories_url points. */
    public static synchronized void connect() throws IOException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.categories_url)).getPort();
        if (server == null) {
            server = StandInServer.start(new File("stubs/server-data"), port);
        }
        // once per JVM: the handler outlives a test's sandbox
        if (System.getProperty("phone.connected") != null) {
            return;
        }
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            }
        } : null);
        System.setProperty("phone.connected", "yes");
    }

    /** The network goes down until the next connect. */
    public static synchronized void disconnect() {
        server.stop();
        server = null;
    }

    /** Runs the main thread until the condition holds; false after ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
