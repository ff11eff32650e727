/*
 * Drawn over the grid cut's crop square: it shows how the cut will come out. The square (the
 * largest rectangle of the given ratio centred in the view, like the crop rectangle under it) is
 * divided into rows x columns cells with white gaps between them, as the stitched image has; each
 * cell gets the border of the chosen width (percent of the cell) and colour, and round corners in
 * the rounded presets. The setters only store; update() redraws.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class CropFrameView extends View {
    public float ratio = 1f;
    public int rows = 3;
    public int columns = 3;
    public int borderColor = Color.WHITE;
    public int borderWidth;
    public boolean round;

    public final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path gapPath = new Path();

    public CropFrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gapPaint.setColor(Color.WHITE);
        gapPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void update() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0 || rows <= 0 || columns <= 0) {
            return;
        }
        float frameWidth = getWidth();
        float frameHeight = getHeight();
        if (frameWidth / frameHeight > ratio) {
            frameWidth = frameHeight * ratio;
        } else {
            frameHeight = frameWidth / ratio;
        }
        float left = (getWidth() - frameWidth) / 2f;
        float top = (getHeight() - frameHeight) / 2f;
        // The stitched image puts 4dp per screen width between the pieces; the same share of the
        // frame here. The corner radius is the whole width / 30, as on the pieces.
        float gap = SizeUtils.dp2px(4) * frameWidth / ScreenUtils.getScreenWidth();
        float radius = round ? frameWidth / 30f : 0f;
        float cellWidth = (frameWidth - gap * (columns - 1)) / columns;
        float cellHeight = (frameHeight - gap * (rows - 1)) / rows;
        float stroke = borderWidth / 200f * cellWidth;
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(stroke);

        gapPath.reset();
        gapPath.setFillType(Path.FillType.EVEN_ODD);
        gapPath.addRect(left, top, left + frameWidth, top + frameHeight, Path.Direction.CW);
        RectF cell = new RectF();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                float cellLeft = left + column * (cellWidth + gap);
                float cellTop = top + row * (cellHeight + gap);
                cell.set(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight);
                gapPath.addRoundRect(cell, radius, radius, Path.Direction.CW);
                if (borderWidth > 0) {
                    // The stroke lies inside the cell, so the gaps drawn after it don't cover it.
                    cell.inset(stroke / 2f, stroke / 2f);
                    canvas.drawRoundRect(cell, radius, radius, borderPaint);
                }
            }
        }
        canvas.drawPath(gapPath, gapPaint);
    }
}
