/*
 * The grid cut: a made image split into rows x columns, each piece bordered, and the pieces
 * stitched back with white gaps (phone qualifiers: 720 px wide screen, xhdpi).
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vr9.cv62.tvl.bean.ImagePieceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePieceSplitterTest {
    private static final int[] CELLS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    /** 300x200, 3 columns by 2 rows of 100x100 cells, each its own colour, row by row. */
    private static Bitmap madeImage() {
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint();
        for (int i = 0; i < CELLS.length; i++) {
            paint.setColor(CELLS[i]);
            canvas.drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, paint);
        }
        return image;
    }

    @Test
    public void splitsBordersAndStitchesWithWhiteGaps() {
        ImagePieceSplitter splitter = ImagePieceSplitter.getInstance();
        List<ImagePieceBean> pieces = splitter.splitBitmap(madeImage(), 3, 2, false);

        assertEquals(6, pieces.size());
        for (int i = 0; i < 6; i++) {
            ImagePieceBean piece = pieces.get(i);
            assertEquals(i, piece.index);
            assertEquals(100, piece.bitmap.getWidth());
            assertEquals(100, piece.bitmap.getHeight());
            assertEquals(CELLS[i], piece.bitmap.getPixel(0, 0));
            assertEquals(CELLS[i], piece.bitmap.getPixel(99, 99));
            // border 10 % of a 100 px piece: 5 px of padding, a black stroke over the edge
            piece.bitmap = splitter.addBorder(piece.bitmap, 100, 10, false, Color.BLACK);
            assertEquals(105, piece.bitmap.getWidth());
            assertEquals(Color.BLACK, piece.bitmap.getPixel(1, 1));
            assertEquals(CELLS[i], piece.bitmap.getPixel(52, 52));
        }

        // gap = 8 px (4 dp) / 720 px * 315 px of a row = 3 px
        Bitmap stitched = splitter.stitchPieces(pieces, 2, 3);
        assertEquals(3 * 105 + 2 * 3, stitched.getWidth());
        assertEquals(2 * 105 + 3, stitched.getHeight());
        for (int i = 0; i < 6; i++) {
            int left = i % 3 * 108;
            int top = i / 3 * 108;
            assertEquals(CELLS[i], stitched.getPixel(left + 52, top + 52));
            assertEquals(Color.BLACK, stitched.getPixel(left + 1, top + 1));
        }
        assertEquals(Color.WHITE, stitched.getPixel(106, 50));
        assertEquals(Color.WHITE, stitched.getPixel(50, 106));
    }

    @Test
    public void roundedPiecesShowWhiteCornersWhenStitched() {
        ImagePieceSplitter splitter = ImagePieceSplitter.getInstance();
        // radius 300 / 30 = 10 px on every piece
        List<ImagePieceBean> pieces = splitter.splitBitmap(madeImage(), 3, 2, true);
        Bitmap first = pieces.get(0).bitmap;
        assertEquals(0, Color.alpha(first.getPixel(0, 0)));
        assertEquals(Color.RED, first.getPixel(50, 50));
        assertEquals(Color.RED, first.getPixel(50, 0));

        Bitmap stitched = splitter.stitchPieces(pieces, 2, 3);
        assertEquals(Color.WHITE, stitched.getPixel(0, 0));
        assertEquals(Color.RED, stitched.getPixel(50, 50));
    }
}
