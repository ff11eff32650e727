/*
 * What the photo picker hands its preview through preferences as JSON: the Uris of the album shown,
 * kept as strings (Gson can't read a Uri back). The interceptor stays with the picker.
 */
package com.vr9.cv62.tvl.bean;

import android.net.Uri;

import com.vr9.cv62.tvl.view.picker.FileChooseInterceptor;

import java.util.ArrayList;

public class PickerBean {
    public ArrayList<String> imageUri = new ArrayList<>();
    public transient FileChooseInterceptor fileChooseInterceptor;

    public void setImageUri(ArrayList<Uri> uris) {
        imageUri = new ArrayList<>();
        for (Uri uri : uris) {
            imageUri.add(uri.toString());
        }
    }

    public ArrayList<String> getImageUri() {
        return imageUri;
    }
}
