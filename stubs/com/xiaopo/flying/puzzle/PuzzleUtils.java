/*
 * Stand-in for the flying-puzzle library's list of straight layouts per piece count: 6, 6, 7, 13,
 * 12, 7, 10 and 6 layouts for 2 to 9 pieces, in the order of the app's puzzle_n_k thumbnails
 * (one whole-view layout for a single piece, none for other counts). Each layout is a short list of
 * cuts: H / V = one line at a ratio of the area, G = a grid of rows x columns.
 */
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    private static final int H = 0;
    private static final int V = 1;
    private static final int G = 2;

    /** Cuts {kind, area, ratio or rows, columns}, per layout, per piece count (index = count). */
    private static final float[][][][] LAYOUTS = {
            {},
            {{}},
            { // 2
                    {{V, 0, .5f}}, {{H, 0, .5f}}, {{V, 0, 1 / 3f}}, {{V, 0, 2 / 3f}},
                    {{H, 0, 1 / 3f}}, {{H, 0, 2 / 3f}}},
            { // 3
                    {{G, 0, 1, 3}}, {{G, 0, 3, 1}}, {{H, 0, .5f}, {V, 1, .5f}}, {{H, 0, .5f}, {V, 0, .5f}},
                    {{V, 0, .5f}, {H, 1, .5f}}, {{V, 0, .5f}, {H, 0, .5f}}},
            { // 4
                    {{G, 0, 2, 2}}, {{G, 0, 1, 4}}, {{G, 0, 4, 1}}, {{H, 0, .5f}, {G, 1, 1, 3}},
                    {{V, 0, .5f}, {G, 1, 3, 1}}, {{H, 0, .5f}, {G, 0, 1, 3}}, {{V, 0, .5f}, {G, 0, 3, 1}}},
            { // 5
                    {{H, 0, .5f}, {V, 0, .5f}, {G, 2, 1, 3}}, {{H, 0, .5f}, {G, 0, 1, 3}, {V, 3, .5f}},
                    {{V, 0, .5f}, {H, 0, .5f}, {G, 2, 3, 1}}, {{V, 0, .5f}, {G, 0, 3, 1}, {H, 3, .5f}},
                    {{G, 0, 1, 5}}, {{G, 0, 5, 1}}, {{H, 0, .5f}, {G, 1, 2, 2}}, {{H, 0, .5f}, {G, 0, 2, 2}},
                    {{V, 0, .5f}, {G, 1, 2, 2}}, {{V, 0, .5f}, {G, 0, 2, 2}},
                    {{G, 0, 3, 1}, {V, 1, .5f}, {V, 3, .5f}}, {{G, 0, 1, 3}, {H, 1, .5f}, {H, 3, .5f}},
                    {{G, 0, 3, 1}, {G, 1, 1, 3}}},
            { // 6
                    {{G, 0, 2, 3}}, {{G, 0, 3, 2}}, {{H, 0, .5f}, {V, 0, .5f}, {G, 2, 2, 2}},
                    {{H, 0, .5f}, {G, 0, 2, 2}, {V, 4, .5f}}, {{V, 0, .5f}, {H, 0, .5f}, {G, 2, 2, 2}},
                    {{V, 0, .5f}, {G, 0, 2, 2}, {H, 4, .5f}}, {{G, 0, 3, 1}, {G, 1, 1, 3}, {V, 4, .5f}},
                    {{G, 0, 3, 1}, {V, 0, .5f}, {G, 2, 1, 3}}, {{G, 0, 1, 3}, {H, 0, .5f}, {G, 2, 3, 1}},
                    {{G, 0, 1, 3}, {G, 1, 3, 1}, {H, 4, .5f}},
                    {{H, 0, 2 / 3f}, {V, 0, 2 / 3f}, {H, 1, .5f}, {G, 3, 1, 3}},
                    {{H, 0, 2 / 3f}, {G, 1, 1, 3}, {V, 0, .5f}, {H, 0, .5f}}},
            { // 7
                    {{G, 0, 3, 1}, {G, 0, 1, 3}, {V, 3, .5f}, {V, 5, .5f}},
                    {{G, 0, 3, 1}, {V, 0, .5f}, {G, 2, 1, 3}, {V, 5, .5f}},
                    {{G, 0, 3, 1}, {V, 0, .5f}, {V, 2, .5f}, {G, 4, 1, 3}},
                    {{G, 0, 1, 3}, {G, 0, 3, 1}, {H, 3, .5f}, {H, 5, .5f}},
                    {{H, 0, .5f}, {G, 0, 1, 3}, {G, 3, 2, 2}}, {{H, 0, .5f}, {G, 0, 2, 2}, {G, 4, 1, 3}},
                    {{V, 0, .5f}, {G, 0, 3, 1}, {G, 3, 2, 2}}},
            { // 8
                    {{G, 0, 2, 4}}, {{G, 0, 4, 2}}, {{G, 0, 3, 1}, {G, 0, 1, 3}, {V, 3, .5f}, {G, 5, 1, 3}},
                    {{G, 0, 3, 1}, {V, 0, .5f}, {G, 2, 1, 4}, {V, 6, .5f}},
                    {{G, 0, 3, 1}, {G, 0, 1, 3}, {G, 3, 1, 3}, {V, 6, .5f}},
                    {{G, 0, 3, 1}, {V, 0, .5f}, {G, 2, 1, 3}, {G, 5, 1, 3}},
                    {{G, 0, 1, 3}, {G, 0, 3, 1}, {H, 3, .5f}, {G, 5, 3, 1}},
                    {{G, 0, 1, 3}, {G, 0, 3, 1}, {G, 3, 3, 1}, {H, 6, .5f}},
                    {{H, 0, .5f}, {V, 0, .5f}, {G, 2, 2, 3}}, {{V, 0, .5f}, {H, 0, .5f}, {G, 2, 3, 2}}},
            { // 9
                    {{G, 0, 3, 3}}, {{G, 0, 3, 1}, {G, 0, 1, 2}, {G, 2, 1, 3}, {G, 5, 1, 4}},
                    {{G, 0, 3, 1}, {G, 0, 1, 4}, {G, 4, 1, 3}, {V, 7, .5f}},
                    {{G, 0, 1, 3}, {G, 0, 2, 1}, {G, 2, 3, 1}, {G, 5, 4, 1}},
                    {{H, 0, .5f}, {G, 0, 2, 2}, {G, 4, 1, 5}}, {{V, 0, .5f}, {G, 0, 2, 2}, {G, 4, 5, 1}}},
    };

    /** A new list of new layouts for pieceCount pieces (empty for a count with no layouts). */
    public static List<PuzzleLayout> getPuzzleLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount < 0 || pieceCount >= LAYOUTS.length) {
            return layouts;
        }
        for (float[][] cuts : LAYOUTS[pieceCount]) {
            layouts.add(new StraightPuzzleLayout() {
                @Override
                public void layout() {
                    for (float[] cut : cuts) {
                        int area = (int) cut[1];
                        if (cut[0] == H) {
                            addLine(area, Direction.HORIZONTAL, cut[2]);
                        } else if (cut[0] == V) {
                            addLine(area, Direction.VERTICAL, cut[2]);
                        } else {
                            cutArea(area, (int) cut[2], (int) cut[3]);
                        }
                    }
                }
            });
        }
        return layouts;
    }
}
