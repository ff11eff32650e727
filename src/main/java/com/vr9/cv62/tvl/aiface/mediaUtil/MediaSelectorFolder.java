/*
 * One folder of the album screen: its name, its cover path and its photos (PhotoBean, newest
 * first). The first folder holds all photos.
 */
package com.vr9.cv62.tvl.aiface.mediaUtil;

import com.vr9.cv62.tvl.bean.PhotoBean;

import java.util.ArrayList;

public class MediaSelectorFolder {
    public String id;
    public String name;
    public String cover;
    public ArrayList<PhotoBean> images = new ArrayList<>();

    public MediaSelectorFolder(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
