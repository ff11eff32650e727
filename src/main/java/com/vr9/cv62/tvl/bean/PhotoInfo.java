/*
 * One cell of the album screen's grid: a photo path and whether it is selected (0 or 1).
 */
package com.vr9.cv62.tvl.bean;

public class PhotoInfo {
    public String path;
    public int isSelect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
