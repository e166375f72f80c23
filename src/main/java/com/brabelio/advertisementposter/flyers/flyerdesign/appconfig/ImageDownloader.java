package com.brabelio.advertisementposter.flyers.flyerdesign.appconfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file from the content server into a folder, on a thread of its own. The callback
 * runs on that thread with the saved file's path (null when the download failed), so callers
 * that touch views post to the UI thread themselves.
 */
public class ImageDownloader {

    public interface PathCallback {
        void onPath(String path);
    }

    /** Saves url under its last path segment in destDir. */
    public static void download(String baseUrl, String url, String destDir, PathCallback callback) {
        downloadAs(baseUrl, url, url.substring(url.lastIndexOf('/') + 1), destDir, callback);
    }

    /** Saves url as fileName in destDir. */
    public static void downloadAs(String baseUrl, String url, String fileName, String destDir, PathCallback callback) {
        new Thread(() -> {
            File file = new File(destDir, fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                callback.onPath(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                callback.onPath(null);
            }
        }).start();
    }
}
