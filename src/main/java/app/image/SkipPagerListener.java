/*
 * The one callback SplashAdHelper calls to move past the splash screen.
 */
package app.image;

public interface SkipPagerListener {
    /**
     * 跳转
     */
    void skipNextPager();

}
