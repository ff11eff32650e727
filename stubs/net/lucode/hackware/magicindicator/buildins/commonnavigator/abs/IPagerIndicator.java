/*
 * Stand-in for MagicIndicator's IPagerIndicator: an indicator (a view) drawn over the tab titles,
 * following the page events.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
