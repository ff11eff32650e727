/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter: gives a CommonNavigator its tab count, a
 * title view per tab and an optional indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null: no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
