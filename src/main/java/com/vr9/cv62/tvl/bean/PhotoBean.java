/*
 * One photo of the device's library as the media query reads it: its row id, file path, album
 * (bucket) id and name, and when it was last changed.
 */
package com.vr9.cv62.tvl.bean;

import android.net.Uri;

import java.io.File;

public class PhotoBean {
    public long id;
    public String path;
    public String bucketId;
    public String bucketName;
    public long dateModified;

    public PhotoBean(long id, String path, String bucketId, String bucketName, long dateModified) {
        this.id = id;
        this.path = path;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.dateModified = dateModified;
    }

    public String getPath() {
        return path;
    }

    /**
     * A file Uri of the photo, so the preview can tell its path again.
     */
    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }
}
