/*
 * Shares one OkHttp client, through a lazily built singleton, for the blocking fetches of download
 * files; getFileInputStream hands back the open body stream of a successful answer.
 */
package com.auto.learning.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the audio files of a download.
 */
public class DownLoadOkHttp {
    /**
     * One client for every download, so its connection pool is shared; each connect may take 10 s
     * and each read may wait 30 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private DownLoadOkHttp() {
    }

    public static DownLoadOkHttp getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and class loading makes that
     * creation thread-safe without locks.
     */
    private static class SingletonHolder {
        private static DownLoadOkHttp instance = new DownLoadOkHttp();
    }

    /**
     * The body of url; the caller closes it. An answer other than 2xx throws.
     */
    public InputStream getFileInputStream(String url) throws IOException {
        // execute() blocks until the headers arrive, so this must run off Android's main thread; a
        // failed answer is closed first so its connection is freed.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response.body().byteStream();
    }
}
