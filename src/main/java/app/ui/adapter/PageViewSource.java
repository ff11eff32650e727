/*
 * Supplies a page count and the view held for a page index.
 */
package app.ui.adapter;

import android.view.View;

public interface PageViewSource {
    int getCount();
    View getPageView(int index);


}
