// Stand-in for the app's content servers (categories JSON and media): serves a data folder's files on 127.0.0.1.
package com.qualano.alessio.callooppro.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {
    private final HttpServer server;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Serves GET /name with the file dataDir/name (404 when missing), with its Content-Length. */
    public static StandInServer start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                // only the last path segment names the file, so nothing outside dataDir is served
                File file = new File(dataDir, new File(exchange.getRequestURI().getPath()).getName());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return new StandInServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
