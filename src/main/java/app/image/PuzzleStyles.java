/*
 * Static lookup tables for the puzzle screens. They map a style id to its icon and display name, a
 * palette index to an ARGB color, and a piece count to the drawable ids of its layout thumbnails.
 * The style and color lookups throw on unknown values, while the piece lookup returns an empty
 * array.
 */
package app.image;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.vr9.cv62.tvl.R;

public class PuzzleStyles {
    /**
     * Styles 0 to 4 are the square grids and 5 to 9 are the rounded versions of the same grids in
     * the same order. getStyleName uses the same numbering, so a new style must be added to both
     * switches.
     */
    @DrawableRes
    public static int getStyleIcon(int style) {
        switch (style) {
            // The trailing numbers give the cell count of each grid.
            case 0:// 9
                return R.mipmap.ic_item_cut_pic_style_3x3;
            case 1:// 3
                return R.mipmap.ic_item_cut_pic_style_1x3;
            case 2:// 6
                return R.mipmap.ic_item_cut_pic_style_2x3;
            case 3:// 2
                return R.mipmap.ic_item_cut_pic_style_1x2;
            case 4:// 4
                return R.mipmap.ic_item_cut_pic_style_2x2;
            case 5:// 9
                return R.mipmap.ic_item_cut_pic_style_3x3_round;
            case 6:// 3
                return R.mipmap.ic_item_cut_pic_style_1x3_round;
            case 7:// 6
                return R.mipmap.ic_item_cut_pic_style_2x3_round;
            case 8:// 2
                return R.mipmap.ic_item_cut_pic_style_1x2_round;
            case 9:// 4
                return R.mipmap.ic_item_cut_pic_style_2x2_round;
            default:
                // Ids outside 0 to 9 throw instead of falling back to a default icon.
                throw new IllegalStateException("Unexpected value: " + style);
        }
    }

    /**
     * Returns the display name for the same style ids as getStyleIcon; for example, 5 is the
     * rounded nine-cell grid.
     */
    @NonNull
    public static String getStyleName(int style) {
        switch (style) {
            case 0:// 9
                return "九宫格";
            case 1:// 3
                return "三格";
            case 2:// 6
                return "六格";
            case 3:// 2
                return "两格";
            case 4:// 4
                return "四格";
            case 5:// 9
                return "圆角九格";
            case 6:// 3
                return "圆角三格";
            case 7:// 6
                return "圆角六格";
            case 8:// 2
                return "圆角二格";
            case 9:// 4
                return "圆角四格";
            default:
                throw new IllegalStateException("Unexpected value: " + style);
        }
    }

    /**
     * Thirty opaque colors in six groups of five. The first group is a gray ramp, and each later
     * group steps one hue from dark to full brightness.
     */
    public static int getStyleColor(int index) {
        switch (index) {
            case 0:
                // Alpha is always 0xFF, so every color is fully opaque.
                return 0xFF181818;
            case 1:
                return 0xFF666666;
            case 2:
                return 0xFF999999;
            case 3:
                return 0xFFCCCCCC;
            case 4:
                return 0xFFFFFFFF;
            case 5:
                // Within a hue group, each channel is about 0.2, 0.4, 0.6, 0.8 and 1.0 of the
                // brightest entry. For example, 0x33080D is a fifth of 0xFF2641.
                return 0xFF33080D;
            case 6:
                return 0xFF660F1A;
            case 7:
                return 0xFF991727;
            case 8:
                return 0xFFCC1E34;
            case 9:
                return 0xFFFF2641;
            case 10:
                return 0xFF332600;
            case 11:
                return 0xFF664D00;
            case 12:
                return 0xFF997300;
            case 13:
                return 0xFFCC9A00;
            case 14:
                return 0xFFFFC000;
            case 15:
                // Worked example against index 19, 0x3888FF: 0x38 × 0.2 ≈ 0x0B, 0x88 × 0.2 ≈ 0x1B,
                // and 0xFF × 0.2 = 0x33.
                return 0xFF0B1B33;
            case 16:
                return 0xFF163666;
            case 17:
                return 0xFF225299;
            case 18:
                return 0xFF2D6DCC;
            case 19:
                return 0xFF3888FF;
            case 20:
                return 0xFF14290F;
            case 21:
                return 0xFF28511F;
            case 22:
                return 0xFF3D7A2E;
            case 23:
                return 0xFF51A33D;
            case 24:
                return 0xFF65CC4D;
            case 25:
                return 0xFF2A0A2E;
            case 26:
                return 0xFF54155B;
            case 27:
                return 0xFF7E1F89;
            case 28:
                return 0xFFA72AB6;
            case 29:
                return 0xFFD134E4;
            default:
                // Indexes outside 0 to 29 throw.
                throw new IllegalStateException("Unexpected value: " + index);
        }
    }

    /**
     * Returns the thumbnails for layouts with size pieces, as puzzle_size_k. Sizes 2 to 9 have 6,
     * 6, 7, 13, 12, 7, 10 and 6 layouts. A new array is built on every call.
     */
    public static int[] getPieceImages(int size) {
        if (size == 2) {
            return new int[]{
                    R.mipmap.puzzle_2_1, R.mipmap.puzzle_2_2,
                    R.mipmap.puzzle_2_3, R.mipmap.puzzle_2_4,
                    R.mipmap.puzzle_2_5, R.mipmap.puzzle_2_6,
            };
        } else if (size == 3) {
            return new int[]{
                    R.mipmap.puzzle_3_1, R.mipmap.puzzle_3_2,
                    R.mipmap.puzzle_3_3, R.mipmap.puzzle_3_4,
                    R.mipmap.puzzle_3_5, R.mipmap.puzzle_3_6,
            };
        } else if (size == 4) {
            return new int[]{
                    R.mipmap.puzzle_4_1, R.mipmap.puzzle_4_2,
                    R.mipmap.puzzle_4_3, R.mipmap.puzzle_4_4,
                    R.mipmap.puzzle_4_5, R.mipmap.puzzle_4_6,
                    R.mipmap.puzzle_4_7
            };
        } else if (size == 5) {
            return new int[]{
                    R.mipmap.puzzle_5_1, R.mipmap.puzzle_5_2,
                    R.mipmap.puzzle_5_3, R.mipmap.puzzle_5_4,
                    R.mipmap.puzzle_5_5, R.mipmap.puzzle_5_6,
                    R.mipmap.puzzle_5_7, R.mipmap.puzzle_5_8,
                    R.mipmap.puzzle_5_9, R.mipmap.puzzle_5_10,
                    R.mipmap.puzzle_5_11, R.mipmap.puzzle_5_12,
                    R.mipmap.puzzle_5_13
            };
        } else if (size == 6) {
            return new int[]{
                    R.mipmap.puzzle_6_1, R.mipmap.puzzle_6_2,
                    R.mipmap.puzzle_6_3, R.mipmap.puzzle_6_4,
                    R.mipmap.puzzle_6_5, R.mipmap.puzzle_6_6,
                    R.mipmap.puzzle_6_7, R.mipmap.puzzle_6_8,
                    R.mipmap.puzzle_6_9, R.mipmap.puzzle_6_10,
                    R.mipmap.puzzle_6_11, R.mipmap.puzzle_6_12
            };
        } else if (size == 7) {
            return new int[]{
                    R.mipmap.puzzle_7_1, R.mipmap.puzzle_7_2,
                    R.mipmap.puzzle_7_3, R.mipmap.puzzle_7_4,
                    R.mipmap.puzzle_7_5, R.mipmap.puzzle_7_6,
                    R.mipmap.puzzle_7_7
            };
        } else if (size == 8) {
            return new int[]{
                    R.mipmap.puzzle_8_1, R.mipmap.puzzle_8_2,
                    R.mipmap.puzzle_8_3, R.mipmap.puzzle_8_4,
                    R.mipmap.puzzle_8_5, R.mipmap.puzzle_8_6,
                    R.mipmap.puzzle_8_7, R.mipmap.puzzle_8_8,
                    R.mipmap.puzzle_8_9, R.mipmap.puzzle_8_10
            };
        } else if (size == 9) {
            return new int[]{
                    R.mipmap.puzzle_9_1, R.mipmap.puzzle_9_2,
                    R.mipmap.puzzle_9_3, R.mipmap.puzzle_9_4,
                    R.mipmap.puzzle_9_5, R.mipmap.puzzle_9_6
            };
        }
        // Any other size, including 0 or negative, yields an empty array rather than an exception.
        return new int[0];
    }
}
