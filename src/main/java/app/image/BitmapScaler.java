/*
 * Scales a bitmap to fit within a wanted width and height, optionally rotating it. When the source
 * is too big, the scale keeps its aspect ratio. A rotation of 90 or 270 swaps the limits, so the
 * rotated result fits the caller's box. scaleBitmap is the no-rotation form.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {
    public static Bitmap scaleAndRotate(Bitmap origin, int wantedWidth, int wantedHeight, int rotation) throws OutOfMemoryError {
        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();

        if (rotation == 90 || rotation == 270) { // width and height are swapped after rotation
            int temp = wantedHeight;
            wantedHeight = wantedWidth;
            wantedWidth = temp;
        }

        // scale to fit (as close to) wanted w/h without exceeding it, maintaining proportions, even if rotated
        if (originWidth > wantedWidth || originHeight > wantedHeight) { // must scale width or height
            if (originWidth / (float) wantedWidth > originHeight / (float) wantedHeight) { // limit by width
                wantedHeight = (int) (originHeight * (wantedWidth / (float) originWidth));
            } else { // limit by height
                wantedWidth = (int) (originWidth * (wantedHeight / (float) originHeight));
            }
        }

        if (rotation == 0) {
            return Bitmap.createScaledBitmap(origin, wantedWidth, wantedHeight, true);
        } else {
            Matrix matrix = new Matrix();
            // Scales first and then rotates, so the output has the rotated size of the scaled
            // image; for example, 1000x750 turned by 90 gives 750x1000.
            matrix.postScale(wantedWidth / (float) originWidth, wantedHeight / (float) originHeight);
            matrix.postRotate(rotation);
            // the matrix scales the whole source down to the wanted size
            return Bitmap.createBitmap(origin, 0, 0, originWidth, originHeight, matrix, true);
        }
    }

    /**
     * Same fitting rules with no rotation, via createScaledBitmap.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int wantedWidth, int wantedHeight) throws OutOfMemoryError {
        return scaleAndRotate(origin, wantedWidth, wantedHeight, 0);
    }
}
