/*
 * Stand-in for the maker's ad library splash callback (com.bfy.adlibrary.impl.SplashAdCallBack).
 */
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean isShow);

    void OnClick();

    void OnError(boolean isShow, String errorMessage, int code);

    /** The splash is over: the app moves on to its next screen. */
    void skipNextPager();
}
