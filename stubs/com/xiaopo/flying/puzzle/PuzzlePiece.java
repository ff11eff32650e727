/*
 * Stand-in for the flying-puzzle library's PuzzlePiece: one photo of a collage, with the file path
 * it came from and the rotation / mirror / flip applied to it (a matrix about the photo's centre).
 * PuzzleView fits it centre-cropped into its area when drawing.
 */
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class PuzzlePiece {
    Bitmap bitmap;
    String path;
    /** Rotation and flips, in screen space about the photo's centre. */
    final Matrix transform = new Matrix();

    PuzzlePiece(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
