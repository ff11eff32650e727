/*
 * One entry of the sky screen's undo history: the encoded picture, its size, and the preview's
 * zoom and offset at that point.
 */
package photo.editor.app.core.helper.bean;

/**
 * Plain holder with no checks: every field is null or zero until its setter runs, and each getter
 * returns what was last set.
 */
public class SkyItem {
    /**
     * The setter keeps the array it is given and the getter returns that same array, so a caller
     * that changes it changes this entry.
     */
    private byte[] imageBytes;
    /**
     * width and height are stored apart from imageBytes; nothing here checks that they match the
     * encoded picture.
     */
    private int width;
    private int height;
    /**
     * scale and the two translations are kept as given, with no range enforced.
     */
    private float scale;
    private float translateX;
    private float translateY;
    private int index;

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
