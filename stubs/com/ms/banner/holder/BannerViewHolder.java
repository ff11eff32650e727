/*
 * Stand-in for the banner library's item holder interface: the banner asks it for the view of one
 * page, given the page's position and data.
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {
    View createView(Context context, int position, T data);
}
