/*
 * Fetches a data url from the address server, then hands it to UmengDataUtil.fetchData with the
 * same type, so the result goes on along that type's path.
 */
package com.lanmera.api.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Asks the address server for the data url of an action and loads it.
 */
final class AddrFetchTask implements Runnable {

    final String url;
    final String action;
    final Context context;
    final int type;
    final String host;

    AddrFetchTask(String url, String action, Context context, int type, String host) {
        this.url = url;
        this.action = action;
        this.context = context;
        this.type = type;
        this.host = host;
    }

    @Override
    public final void run() {
        // Uses the same download settings as GSer: 5 s connect, 5000 ms read, 2 tries.
        byte[] body = HttpDownloader.download(url, 5, 5000L, 2);
        Logger.debug("UmengUtil", "action:" + action + " address from " + host + " : " + (body != null));
        // The answer is read as UTF-8 text and trimmed, so surrounding whitespace and line ends do
        // not become part of the url.
        String dataUrl = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
        if (!dataUrl.isEmpty()) {
            UmengDataUtil.fetchData(context, dataUrl, type);
        }
    }
}
