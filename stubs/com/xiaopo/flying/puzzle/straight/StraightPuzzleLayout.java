/*
 * Stand-in for the flying-puzzle library's StraightPuzzleLayout: a layout cut by straight lines.
 * A subclass's layout() cuts the areas with addLine (one area into two) and cutArea (one area into
 * a grid); a layout() that cuts nothing leaves a single area covering the whole bounds. After the
 * cuts the areas are numbered in reading order (top to bottom, then left to right).
 */
package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class StraightPuzzleLayout implements PuzzleLayout {
    /** HORIZONTAL lines cut an area into a top and a bottom part, VERTICAL ones into left and right. */
    public enum Direction {HORIZONTAL, VERTICAL}

    private final List<RectF> areas = new ArrayList<>();
    private boolean sorted;

    public StraightPuzzleLayout() {
        reset();
    }

    @Override
    public abstract void layout();

    @Override
    public void reset() {
        areas.clear();
        areas.add(new RectF(0f, 0f, 1f, 1f));
        sorted = false;
    }

    /**
     * Cuts the area at position with one line; the first part (top or left, ratio of the area's
     * size) stays at position and the second is inserted after it.
     */
    protected void addLine(int position, Direction direction, float ratio) {
        RectF area = areas.get(position);
        RectF first = new RectF(area);
        RectF second = new RectF(area);
        if (direction == Direction.HORIZONTAL) {
            float y = area.top + area.height() * ratio;
            first.bottom = y;
            second.top = y;
        } else {
            float x = area.left + area.width() * ratio;
            first.right = x;
            second.left = x;
        }
        areas.set(position, first);
        areas.add(position + 1, second);
        sorted = false;
    }

    /** Cuts the area at position into rows x columns equal parts, in reading order from position on. */
    protected void cutArea(int position, int rows, int columns) {
        RectF area = areas.remove(position);
        float w = area.width() / columns;
        float h = area.height() / rows;
        List<RectF> parts = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                parts.add(new RectF(area.left + c * w, area.top + r * h,
                        c == columns - 1 ? area.right : area.left + (c + 1) * w,
                        r == rows - 1 ? area.bottom : area.top + (r + 1) * h));
            }
        }
        areas.addAll(position, parts);
        sorted = false;
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public RectF getArea(int index) {
        if (!sorted) {
            Collections.sort(areas, (a, b) -> {
                if (Math.abs(a.top - b.top) > 0.001f) return Float.compare(a.top, b.top);
                return Float.compare(a.left, b.left);
            });
            sorted = true;
        }
        return areas.get(index);
    }
}
