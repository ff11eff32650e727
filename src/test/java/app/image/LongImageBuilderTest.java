/*
 * The long image: the first photo whole, each later one as its bottom strip of the shared height
 * (a share of the first photo's height), or whole when it is shorter than the strip.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vr9.cv62.tvl.bean.LineSplicingBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongImageBuilderTest {
    /**
     * Gives each test fresh files and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A PNG of the given width made of horizontal bands: {height, colour} pairs, top first. */
    private LineSplicingBean photo(int width, int... bands) throws Exception {
        // Bands are read as pairs, so the height is the sum of the even entries: photo(100, 150,
        // RED, 150, GREEN) is 300 tall.
        int height = 0;
        for (int i = 0; i < bands.length; i += 2) height += bands[i];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int top = 0;
        for (int i = 0; i < bands.length; i += 2) {
            paint.setColor(bands[i + 1]);
            canvas.drawRect(0, top, width, top + bands[i], paint);
            top += bands[i];
        }
        // Written as lossless PNG so each band keeps its exact colour; the builder reads photos by
        // path.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LineSplicingBean bean = new LineSplicingBean();
        bean.path = file.getAbsolutePath();
        // The bean carries the size of the bitmap that was written, so it matches the file.
        bean.width = width;
        bean.height = height;
        return bean;
    }

    @Test
    public void firstPhotoWholeThenBottomStrips() throws Exception {
        LongImageBuilder builder = new LongImageBuilder();
        // maxWidth equals the photos' width of 100, so no photo is scaled in this test.
        builder.maxWidth = 100;
        List<LineSplicingBean> beans = new ArrayList<>();
        beans.add(photo(100, 150, Color.RED, 150, Color.GREEN));
        // 200 tall: blue on rows 0 to 139 and yellow on 140 to 199; the 60 px bottom strip is
        // exactly the yellow band, so no blue may show.
        beans.add(photo(100, 140, Color.BLUE, 60, Color.YELLOW));
        // 40 px is less than the 60 px strip, so this photo is drawn whole.
        beans.add(photo(100, 40, Color.MAGENTA));

        // strip = 0.2 * 300 = 60: 300 + 60 + the 40 px photo shorter than the strip
        Bitmap result = builder.build(beans, 0.2f);
        // Width stays at maxWidth; the height is 300 + 60 + 40 = 400.
        assertEquals(100, result.getWidth());
        assertEquals(400, result.getHeight());
        assertEquals(Color.RED, result.getPixel(50, 0));
        // Rows 299 and 300 are the seam between the first photo and the first strip, and rows 359
        // and 360 are the seam to the whole last photo.
        assertEquals(Color.GREEN, result.getPixel(50, 299));
        assertEquals(Color.YELLOW, result.getPixel(50, 300));
        assertEquals(Color.YELLOW, result.getPixel(50, 359));
        assertEquals(Color.MAGENTA, result.getPixel(50, 360));
        assertEquals(Color.MAGENTA, result.getPixel(99, 399));
    }

    @Test
    public void photoUnderTwiceTheWidthIsNotSubsampled() throws Exception {
        LongImageBuilder builder = new LongImageBuilder();
        // The 150 px photo is less than twice maxWidth, so decoding at half size would leave it
        // narrower than 100 and lose detail.
        builder.maxWidth = 100;
        // 1 px black and white columns, 150 wide: decoding at half size would keep one colour only
        Bitmap stripes = Bitmap.createBitmap(150, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 150; x++) {
            // Even columns black, odd columns white, one pixel each.
            for (int y = 0; y < 20; y++) stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Scaling 150 columns down to 100 makes filtered pixels mix neighbouring columns.
        Bitmap scaled = builder.decodeScaled(file.getAbsolutePath());
        assertEquals(100, scaled.getWidth());
        // Reads the red channel mid-row: pure black (0) or pure white (255) would fail, so any
        // value from 31 to 224 shows the columns were blended.
        int grey = Color.red(scaled.getPixel(50, scaled.getHeight() / 2));
        assertTrue("stripes blended to grey, got " + grey, grey > 30 && grey < 225);
    }
}
