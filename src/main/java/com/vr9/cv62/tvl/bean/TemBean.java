/*
 * A template read with Gson from assets/json_<title>.json: a background (colour or asset picture)
 * and a list of items placed by fractions of the canvas. Item types are "image" (photo slot),
 * "text" (text slot, at most text_num characters) and "tem" (decoration). The transient fields of
 * an item are runtime state of the editor and are never read from JSON.
 */
package com.vr9.cv62.tvl.bean;

import com.vr9.cv62.tvl.view.CustomTextView;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;

public class TemBean {

    public String backgroundColor;
    public String background;
    public List<ItemsBean> items;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackground() {
        return background;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        public String type;
        public String img;
        public String text;
        public float textSize;
        public String color;
        public String font;
        public float width;
        public float height;
        public float x;
        public float y;
        public String coorType;
        public int text_num;

        /**
         * Editor state: the selection mark, the history records (one per step) and the views
         * built for the item.
         */
        public transient boolean select;
        public transient List<ActivityRecordBean> activityRecordBeans = new ArrayList<>();
        public transient CustomTextView customTextView;
        public transient PuzzleView puzzleVie;

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public float getTextSize() {
            return textSize;
        }

        public String getColor() {
            return color;
        }

        public String getFont() {
            return font;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public String getCoorType() {
            return coorType;
        }

        public int getText_num() {
            return text_num;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<ActivityRecordBean> getActivityRecordBeans() {
            return activityRecordBeans;
        }

        public CustomTextView getCustomTextView() {
            return customTextView;
        }

        public void setCustomTextView(CustomTextView customTextView) {
            this.customTextView = customTextView;
        }

        public PuzzleView getPuzzleVie() {
            return puzzleVie;
        }

        public void setPuzzleVie(PuzzleView puzzleVie) {
            this.puzzleVie = puzzleVie;
        }
    }
}
