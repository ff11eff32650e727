/*
 * Sky replacement against the service stand-in on this machine: the signed request (a good
 * signature answers a result, a wrong secret is refused), the start that prepares the three
 * preferences and opens the screen, and on the screen a sky change, a filter (with a slider move
 * before any filter is chosen) and the save.
 */
package com.vr9.cv62.tvl.aiface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.run.MediaLibrary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.image.MessageUtil;
import app.imaging.SignedHttpClient;
import photo.editor.app.core.utils.ImageStore;
import skyservice.SkyService;

/**
 * Runs under Robolectric with the main looper paused, so work posted to the main thread runs only
 * when a test idles the looper; await and tap do that idling.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SkyActivityTest {
    /**
     * The key and secret the service is started with before each test; a request is accepted only
     * when signed with this secret.
     */
    static final String KEY = "YOUR_ACCESS_KEY_ID";
    static final String SECRET = "YOUR_ACCESS_KEY_SECRET";
    /**
     * The two photo colours are far apart in red and blue, so near tells them apart: red 0x87
     * (135) against 0x3C (60) differs by 75, well past the tolerance of 30.
     */
    static final int PHOTO_SKY = 0xFF87CEEB;
    static final int PHOTO_GROUND = 0xFF3C8C3C;

    /**
     * Both are set in setUp for the photo written there: a file path for the preferences, and a
     * file URI for the service's ImageURL parameter.
     */
    String photoPath;
    String photoUrl;

    @Before
    public void setUp() throws Exception {
        // Called before each test so a tap recorded by an earlier test cannot count against this
        // test's first tap.
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        // Every test starts with the service accepting KEY and SECRET. Tests that need a refusal
        // call start again with another secret, and tearDown stops the service.
        SkyService.start(KEY, SECRET);
        // A 300x400 photo: blue sky over the top 180 rows, green ground below.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_GROUND);
        Paint paint = new Paint();
        paint.setColor(PHOTO_SKY);
        // drawRect's bottom edge is exclusive, so rows 0 to 179 are sky. The probes used later, at
        // y=20 and y=300, sit well inside each band.
        new Canvas(photo).drawRect(0, 0, 300, 180, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the file keeps the two colours
            // exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = file.getAbsolutePath();
        photoUrl = Uri.fromFile(file).toString();
    }

    @After
    public void tearDown() {
        SkyService.stop();
    }

    /**
     * Polls up to 500 times with 20 ms between checks, about ten seconds in all, and idles the
     * paused main looper each round so results posted back from worker threads get delivered. The
     * final assertTrue makes a timeout fail the test instead of letting it carry on.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Compares red, green and blue separately, each within 29, and ignores alpha. This tolerates
     * small colour shifts in the service's result without confusing sky with ground.
     */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 30 && Math.abs(Color.green(a) - Color.green(b)) < 30
                && Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    /**
     * Assumes the screen's image view holds a BitmapDrawable; any other drawable type throws
     * ClassCastException here.
     */
    static Bitmap shown(SkyActivity activity) {
        return ((BitmapDrawable) activity.iv_bg.getDrawable()).getBitmap();
    }

    /**
     * Parameters for a ChangeSky request: the test photo as the image and the given template as
     * the replacement sky.
     */
    Map<String, String> changeSky(String template) {
        Map<String, String> params = new HashMap<>();
        params.put("ImageURL", photoUrl);
        params.put("ReplaceImageURL", template);
        return params;
    }

    @Test
    public void theServiceAnswersAGoodSignatureAndRefusesAWrongSecret() throws Exception {
        // signedGet signs and sends the request; parseUrl takes the result image address out of
        // the reply.
        String url = MessageUtil.parseUrl(SignedHttpClient.signedGet("ChangeSky", changeSky(SkyActivity.defaultSkyUrl)));

        // Passing url as the message prints the address when the check fails.
        assertTrue(url, url.startsWith(SignedHttpClient.serviceAddress));
        Bitmap result;
        try (InputStream in = new URL(url).openStream()) {
            result = BitmapFactory.decodeStream(in);
        }
        assertEquals(300, result.getWidth());
        // The sky band must no longer look like the photo's sky, while the ground band at y=300
        // must be left as it was.
        assertFalse(near(result.getPixel(150, 20), PHOTO_SKY));
        assertTrue(near(result.getPixel(150, 300), PHOTO_GROUND));

        // Restarting with another secret makes the same request's signature wrong; signedGet then
        // gives null instead of a reply.
        SkyService.start(KEY, "not-the-secret");
        assertNull(SignedHttpClient.signedGet("ChangeSky", changeSky(SkyActivity.defaultSkyUrl)));
    }

    @Test
    public void theStartKeepsThePhotoAndTheFirstSkyThenOpensTheScreen() throws Exception {
        // A bare activity acts as the caller, so any started activity can be read from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        SkyActivity.start(home, photoPath);
        // start works in the background, so the test waits until a launch is queued. peek leaves
        // the queued launch in place for getNextStartedActivity to read and remove.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SkyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photoPath, PreferenceUtil.getString("userSkyPicture", ""));
        assertEquals(photoUrl, PreferenceUtil.getString("userSkyUrl", ""));
        // The first sky is fetched during start, so the stored address is a service result and not
        // the template.
        assertTrue(PreferenceUtil.getString("firstSkyUrl", "").startsWith(SignedHttpClient.serviceAddress));
    }

    @Test
    public void aRefusedFirstSkyOpensNothing() throws Exception {
        SkyService.start(KEY, "not-the-secret");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        SkyActivity.start(home, photoPath);
        await(() -> ShadowToast.getLatestToast() != null);

        // With the refused signature, only the retry toast appears. No screen is launched, and
        // firstSkyUrl still reads as the default empty string.
        assertEquals(home.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", PreferenceUtil.getString("firstSkyUrl", ""));
    }

    void tap(SkyActivity activity, View view) {
        // Clearing lastClickTime keeps the activity's fast-click guard from dropping taps made in
        // quick succession. Idling first lets pending layout and posted work finish before the
        // click.
        activity.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when the view has a click listener, so this also checks
        // that the view is wired.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tapItem(SkyActivity activity, androidx.recyclerview.widget.RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so
        // position must already be on screen.
        tap(activity, list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_background_color));
    }

    /**
     * Stores the same three preferences that SkyActivity.start writes, with the first sky fetched
     * directly, then opens the screen. It waits for the state the screen reaches once ready:
     * ban_click hidden and the template panel cl_mb shown.
     */
    SkyActivity open() throws Exception {
        PreferenceUtil.put("userSkyPicture", photoPath);
        PreferenceUtil.put("userSkyUrl", photoUrl);
        PreferenceUtil.put("firstSkyUrl", MessageUtil.parseUrl(SignedHttpClient.signedGet("ChangeSky", changeSky(SkyActivity.defaultSkyUrl))));
        SkyActivity activity = Robolectric.buildActivity(SkyActivity.class).setup().get();
        await(() -> activity.ban_click.getVisibility() == View.INVISIBLE && activity.cl_mb.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aSkyChangeAFilterAndTheSave() throws Exception {
        SkyActivity activity = open();
        // y=20 lies in the sky band; the first result must already differ from the photo's sky
        // there.
        int firstSky = shown(activity).getPixel(150, 20);
        assertFalse(near(firstSky, PHOTO_SKY));

        // Another sky: the service is asked, the layer closes and the new result shows.
        tapItem(activity, activity.rl_mb, 2);
        // Both conditions are needed: the selection moves to 2, and the loading layer has closed
        // after the answer.
        await(() -> activity.mbSelectPos == 2 && !activity.loadingLayer.isShow());
        assertTrue(activity.replaceUrls.get(2).startsWith(SignedHttpClient.serviceAddress));
        assertFalse(near(shown(activity).getPixel(150, 20), firstSky));
        assertTrue(near(shown(activity).getPixel(150, 300), PHOTO_GROUND));
        // Confirming the template closes its panel and shows the base panel cl_base.
        tap(activity, activity.findViewById(R.id.iv_mb_select));
        assertEquals(View.VISIBLE, activity.cl_base.getVisibility());
        // The confirmed result bitmap is kept for comparison with what the filter panel shows.
        Bitmap sky = activity.baseBitmap;

        // The filter panel: a slider move before any filter changes nothing, then a filter and its strength.
        tap(activity, activity.tv_beauty);
        activity.seek_bar_filter.setProgress(50f);
        // Bitmap does not override equals, so this checks that the very same bitmap object is
        // still shown after the slider moved with no filter chosen.
        assertEquals(sky, shown(activity));
        tapItem(activity, activity.rl_beauty_left, 1);
        // Choosing a filter sets the strength label to 90 before any slider move. sameAs then
        // compares pixels, so the filtered image must actually differ.
        assertEquals("90", activity.tv_filter_num.getText().toString());
        assertFalse(shown(activity).sameAs(sky));
        activity.seek_bar_filter.setProgress(40f);
        assertEquals("40", activity.tv_filter_num.getText().toString());
        tap(activity, activity.findViewById(R.id.iv_beauty_select));
        // After one sky confirm and one filter confirm, skyDataList holds two entries.
        assertEquals(2, activity.skyDataList.size());

        tap(activity, activity.tv_save);
        // A successful save finishes the activity. The bytes are left in ImageStore, and the
        // content resolver records exactly one insert.
        await(activity::isFinishing);
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
        assertNotNull(ImageStore.imageBytes);
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void aRefusedSkyChangeTakesItsLayerOffTheScreen() throws Exception {
        SkyActivity activity = open();
        // The service is restarted with a wrong secret only after the screen opened, so just the
        // sky change is refused.
        SkyService.start(KEY, "not-the-secret");

        tapItem(activity, activity.rl_mb, 2);
        await(() -> !activity.loadingLayer.isShow());
        // An extra second of looper time lets delayed work run, after which no view with
        // tv_id_content may remain in the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.tv_id_content));
        // Slot 2 still holds "1" and not a service address, so the refused answer was not stored.
        assertEquals("1", activity.replaceUrls.get(2));
    }

    @Test
    public void aSaveTheGalleryCannotTakeClosesTheLayerAndSaysSo() throws Exception {
        SkyActivity activity = open();
        // the gallery can't make its Pictures folder: a file holds that name
        MediaLibrary.install();
        // createNewFile returns true only if the file did not exist before, so the Pictures name
        // is certainly taken by a plain file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).createNewFile());

        tap(activity, activity.tv_save);
        await(() -> !activity.loadingLayer.isShow());
        assertEquals("存入相册失败", ShadowToast.getTextOfLatestToast());
        // The failure toast is shown, and the activity stays open instead of finishing as it does
        // after a successful save.
        assertFalse(activity.isFinishing());
    }
}
