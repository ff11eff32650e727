/*
 * Runs the "ChangeSky" signed request off the UI thread, stores the returned URL in its slot and
 * starts loading that image. Errors and empty replies dismiss the loading layer on the UI thread.
 */
package com.vr9.cv62.tvl.aiface;

import app.imaging.SignedHttpClient;
import app.image.MessageUtil;

import java.util.Map;

public class ChangeSkyTask implements Runnable {
    public final SkyActivity activity;
    public final String name;
    public final Map params;
    public final int index;

    public ChangeSkyTask(SkyActivity activity, String name, Map params, int index) {
        this.activity = activity;
        this.name = name;
        this.params = params;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // signedGet blocks this worker thread. Every later step first checks that the loading
            // layer is still showing, so a reply that arrives after the 7 s timeout does nothing.
            String skyResult = SignedHttpClient.signedGet(name, params);

            if (skyResult != null) {
                if (SkyActivity.getLoadingLayer(activity) != null && SkyActivity.getLoadingLayer(activity).isShow()) {
                    String url = MessageUtil.parseUrl(skyResult);
                    // The timer is cancelled and the slot's "1" marker is replaced with the URL
                    // before the bitmap loads, so a later selectSky for this index decodes from
                    // skyImages instead of requesting again.
                    SkyActivity.getReplaceTimer(activity).cancel();
                    SkyActivity.getReplaceUrls(activity).set(index, url);
                    MessageUtil.loadBitmap(url, new ChangeSkyCallback(this));
                }
            } else if (SkyActivity.getLoadingLayer(activity) != null && SkyActivity.getLoadingLayer(activity).isShow()) {
                activity.runOnUiThread(() -> {
                    SkyActivity.getLoadingLayer(activity).dismiss();
                    SkyActivity.resetReplaceState(activity);
                });
            }
        } catch (Exception e) {
            if (SkyActivity.getLoadingLayer(activity) != null && SkyActivity.getLoadingLayer(activity).isShow()) {
                activity.runOnUiThread(() -> {
                    SkyActivity.getLoadingLayer(activity).dismiss();
                    SkyActivity.resetReplaceState(activity);
                });
            }
            e.printStackTrace();
        }
    }
}
