/*
 * Bitmap helpers for grid puzzles. splitBitmap cuts an image into a row-by-column grid of pieces
 * and can round each piece through roundCorners. addBorder pads one bitmap and strokes a frame on
 * it through drawBorder. stitchPieces lays a list of pieces back into a grid with white gaps.
 * getInstance hands out a single lazily created object, which keeps no other state, so every call
 * works only on its arguments.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vr9.cv62.tvl.bean.ImagePieceBean;

import java.util.ArrayList;
import java.util.List;

//工具类，切割图片成块的工具类、圆角、增加边框、缝合元素

public class ImagePieceSplitter {
    public static ImagePieceSplitter instance;

    public static ImagePieceSplitter getInstance() {

        if (instance == null) {
            instance = new ImagePieceSplitter();
        }

        return instance;
    }

    /*
     * @param origin 原始图片对象
     * @param cCol   列数
     * @param cRow   行数
     * @param round   是否圆角
     * @return 图片块集合
     */
    public List<ImagePieceBean> splitBitmap(Bitmap origin, int cCol, int cRow, boolean round) {

        List<ImagePieceBean> imagePieceBeanList = new ArrayList<>();

        int originWidth = origin.getWidth();
        int originHeight = origin.getHeight();
        // Integer division drops leftover pixels on the right and bottom: a 1000x700 image in 3
        // columns and 2 rows gives 333x350 pieces covering 999x700. cCol and cRow must be
        // positive, since zero throws ArithmeticException here.
        int chunkWidth = originWidth / cCol;
        int chunkHeight = originHeight / cRow;

        for (int i = 0; i < cRow; i++) {
            for (int j = 0; j < cCol; j++) {

                ImagePieceBean bean = new ImagePieceBean();
                // index is row-major; in a 3-column grid, row 1, column 2 gets 1*3+2 = 5, which
                // matches its place in the list.
                bean.index = i * cCol + j;

                bean.bitmap = Bitmap.createBitmap(
                        origin,
                        j * chunkWidth,
                        i * chunkHeight,
                        chunkWidth,
                        chunkHeight
                );

                if (round) {
                    // The radius comes from the whole image width, not the piece width, so every
                    // piece gets the same corner size.
                    bean.bitmap = roundCorners(bean.bitmap, originWidth);
                }

                imagePieceBeanList.add(bean);
            }
        }
        return imagePieceBeanList;
    }

    /**
     * Returns a new ARGB_8888 bitmap whose corners have radius originWidth/30, for example 30 px
     * for a width of 900, and are transparent outside that curve; the input bitmap is left as it
     * was.
     */
    public final Bitmap roundCorners(Bitmap source, int originWidth) {

        Bitmap output;
        Canvas canvas;

        output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = (float) originWidth / 30;

        // The canvas starts fully transparent, and the rounded rectangle drawn next serves as the
        // mask.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask has already been painted, so the mask
        // must be drawn before the bitmap or the corners would not clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    /*
     *
     * @param origin 原始图片对象
     * @param originWidth     圆角半径的基数（除以30）
     * @param borderPercent   边框宽度百分比，为0时返回原图
     * @param isNeedRound 是否圆角，圆角时边框宽度减半
     * @param color       边框颜色
     * @return 加边框后的图片
     */
    public Bitmap addBorder(Bitmap origin, int originWidth, int borderPercent, boolean isNeedRound, int color) {
        // A borderPercent of 0 returns the same object rather than a copy.
        if (borderPercent == 0) {
            return origin;
        } else {

            // Example for a 400 px wide image with borderPercent 10: without rounding, 10/100*400/2 =
            // 20 px of padding, 10 px per side; with rounding, borderWidth is halved to 5, giving
            // 10 px. The padding is never less than 2 px.
            int borderWidth = isNeedRound ? borderPercent / 2 : borderPercent;

            int borderSize = (int) ((float) borderWidth / 100f * (float) origin.getWidth() / 2);
            borderSize = borderSize < 2 ? 2 : borderSize;

            int width = origin.getWidth() + borderSize;
            int height = origin.getHeight() + borderSize;

            // Half the padding on each side centres the original in the larger canvas.
            float originX = borderSize / 2.0F;
            float originY = borderSize / 2.0F;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(origin, originX, originY, paint);

            // The stroke is drawn after the image, so it covers the image's outer edge.
            drawBorder(canvas, originWidth, borderWidth, color, isNeedRound, width);

            return bitmap;
        }
    }

    /*
     * @param nRound 是否圆角
     * @param width 原始图片+边框后的宽度
     */
    public final void drawBorder(Canvas canvas, int originWidth, int borderWidth, int color, boolean nRound, int width) {
        // On a new canvas over a bitmap, the clip bounds are the whole bitmap.
        Rect rect = canvas.getClipBounds();
        RectF rectF = new RectF(rect);
        // Insets the rounded path by half the stroke width so the stroke, which is centred on the
        // path, stays inside the bitmap; for example, borderWidth 10 and width 420 give an inset
        // of 21 and a stroke of 42.
        rectF.left += (float) borderWidth / 2.0F / 100.0F * (float) width;
        rectF.top += (float) borderWidth / 2.0F / 100.0F * (float) width;
        rectF.right -= (float) borderWidth / 2.0F / 100.0F * (float) width;
        rectF.bottom -= (float) borderWidth / 2.0F / 100.0F * (float) width;
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(true);
        float borderSize = (float) borderWidth / 100.0F * (float) width;
        paint.setStrokeWidth(borderSize);

        if (nRound) {
            float roundPx = (float) originWidth / 30;
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        } else {
            // The square case strokes the rectangle without any inset, so only the inner half of
            // the stroke shows.
            canvas.drawRect(rect, paint);
        }

    }

    /**
     * Assumes every piece has the first piece's size and fills rows left to right, columnCount
     * columns by rowCount rows; an empty list throws on get(0).
     */
    public Bitmap stitchPieces(List<ImagePieceBean> pieceBitmaps, int rowCount, int columnCount) {

        float gapPx = com.blankj.utilcode.util.SizeUtils.dp2px(4);
        float screenWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        // The gap is the value dp2px gives for 4 divided by getScreenWidth(), then multiplied by one row's
        // total piece width and truncated to whole pixels.
        float gapRatio = gapPx / screenWidth;

        //每张图片宽度*列数
        float rowWidth = pieceBitmaps.get(0).bitmap.getWidth() * columnCount;

        //空白区域宽度，每张图片宽度*总张数*空白区域宽度占屏幕宽度比
        int gapSize = (int) (gapRatio * rowWidth);

        //偏移量
        int offsetTotalHorizontal = columnCount - 1;
        int offsetTotalVertical = rowCount - 1;

        //计算拼接后图片的宽高
        int totalWidth = pieceBitmaps.get(0).bitmap.getWidth() * columnCount + gapSize * offsetTotalHorizontal;
        // Example: 3 columns and 2 rows of 300x300 pieces with a gap of 10 give 900+20 = 920 by
        // 600+10 = 610.
        int totalHeight = pieceBitmaps.get(0).bitmap.getHeight() * rowCount + gapSize * offsetTotalVertical;


        // RGB_565 has no alpha, so any transparent rounded corners end up showing the white fill.
        Bitmap finalBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        int offsetX = 0;
        int offsetY = 0;

        for (int index = 0; index < pieceBitmaps.size(); index++) {

            Bitmap piece = pieceBitmaps.get(index).bitmap;
            canvas.drawBitmap(piece, offsetX, offsetY, paint);
            offsetX += piece.getWidth() + gapSize;
            // After every columnCount pieces, the cursor goes back to the left edge and moves down
            // by one piece height plus the gap.
            if ((index + 1) % columnCount == 0) {
                offsetY += piece.getHeight() + gapSize;
                offsetX = 0;
            }
        }

        return finalBitmap;
    }
}
