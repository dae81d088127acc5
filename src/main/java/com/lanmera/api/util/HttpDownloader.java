/*
 * Blocking HTTP GET with a fixed number of tries, returning the whole body of the first 200
 * answer; callers run it off the main thread.
 */
package com.lanmera.api.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDownloader {

    /**
     * The body of a 200 answer, or null when none of the tries got one.
     */
    public static byte[] download(String url, int connectTimeoutSeconds, long readTimeoutMillis, int tries) {
        // Each try opens a new connection; a non-200 answer and an IOException both use up a try
        // and the next one starts at once. With 2 tries, a 404 followed by a 200 returns the
        // second body.
        for (int i = 0; i < tries; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The connect timeout is given in seconds and the read timeout in milliseconds, so
                // 5 becomes 5000 ms here.
                connection.setConnectTimeout(connectTimeoutSeconds * 1000);
                connection.setReadTimeout((int) readTimeoutMillis);
                try {
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        return read(connection.getInputStream());
                    }
                    Logger.warn("HttpDownloader", "http " + code + " for " + url);
                } finally {
                    // Runs after read has consumed the whole body, because read finishes before
                    // the return takes effect.
                    connection.disconnect();
                }
            } catch (IOException e) {
                Logger.debug("HttpDownloader", "download failed: " + url, e);
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Copies the stream in 8 KB chunks until read returns -1 at the end.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
