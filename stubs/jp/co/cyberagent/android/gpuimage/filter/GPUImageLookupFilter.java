/*
 * Stand-in for the GPU image renderer's colour lookup filter (no GL here). The table is a 512x512
 * image of 8x8 tiles of 64x64: blue picks the tile (row-major), red the column and green the row
 * inside it. Each pixel is looked up in the two tiles around its blue level, the two results are
 * blended by the blue fraction, and the outcome is mixed with the original by the intensity.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
    private static final int SIZE = 512;
    private int[] table;
    private float intensity = 1.0f;

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() < SIZE || bitmap.getHeight() < SIZE) {
            table = null;
            return;
        }
        table = new int[SIZE * SIZE];
        bitmap.getPixels(table, 0, SIZE, 0, 0, SIZE, SIZE);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected int filterPixel(int argb) {
        if (table == null) {
            return argb;
        }
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        float blue = b / 255f * 63f;
        int lowTile = (int) Math.floor(blue);
        int highTile = (int) Math.ceil(blue);
        float fraction = blue - lowTile;
        int x = Math.round(r / 255f * 63f);
        int y = Math.round(g / 255f * 63f);
        int low = lookup(lowTile, x, y);
        int high = lookup(highTile, x, y);
        int outR = mix(r, mix((low >> 16) & 0xFF, (high >> 16) & 0xFF, fraction), intensity);
        int outG = mix(g, mix((low >> 8) & 0xFF, (high >> 8) & 0xFF, fraction), intensity);
        int outB = mix(b, mix(low & 0xFF, high & 0xFF, fraction), intensity);
        return (argb & 0xFF000000) | (outR << 16) | (outG << 8) | outB;
    }

    private int lookup(int tile, int x, int y) {
        int tileX = tile % 8;
        int tileY = tile / 8;
        return table[(tileY * 64 + y) * SIZE + tileX * 64 + x];
    }

    private static int mix(int from, int to, float amount) {
        int v = Math.round(from + (to - from) * amount);
        return Math.max(0, Math.min(255, v));
    }
}
