/*
 * Stand-in for the flying-puzzle library's PuzzleLayout: a collage layout, a list of areas given
 * as fractions (0..1) of the view's bounds. reset() drops the areas and layout() builds them again;
 * PuzzleView calls both when the layout is set, so one layout object can be set again and again.
 */
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public interface PuzzleLayout {
    /** Drops the areas, leaving one area that covers the whole bounds. */
    void reset();

    /** Cuts the areas of this layout. */
    void layout();

    int getAreaCount();

    /** The area at index, as fractions of the bounds (left, top, right, bottom in 0..1). */
    RectF getArea(int index);
}
