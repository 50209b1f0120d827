/*
 * Receives the media scanner's completion callback for a saved picture and only logs the scanned
 * path together with the URI it was given, which is null when the scan failed.
 */
package com.editor.photo.core.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;

/**
 * Told by the media scanner when a saved picture has been scanned.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Editor_activity activity;

    public MediaScanListener(Editor_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
