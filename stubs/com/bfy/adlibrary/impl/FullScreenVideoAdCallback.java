/*
 * Stand-in for the maker's ad library full-screen video callback
 * (com.bfy.adlibrary.impl.FullScreenVideoAdCallback).
 */
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void OnClose();

    void error(boolean isShowToast, String msg, int sceneId);
}
