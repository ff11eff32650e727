/*
 * Holds the encoded bytes of the picture the sky screen saved last.
 */
package photo.editor.app.core.utils;

public class ImageStore {
    public static byte[] imageBytes;
}
