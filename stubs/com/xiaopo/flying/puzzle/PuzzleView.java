/*
 * Stand-in for the flying-puzzle library's PuzzleView: draws a PuzzleLayout's areas, each holding
 * one piece (photo) centre-cropped into it, with the piece padding as a gap around every area and
 * the piece radian as the areas' corner radius; the background shows through the gaps. A tap on a
 * piece selects it and calls the piece listener; setSelected(i) selects without the listener. The
 * selected piece can be replaced, rotated, mirrored (flipHorizontally) and flipped
 * (flipVertically); its frame is drawn while needDrawSelectedFrame is set.
 */
package com.xiaopo.flying.puzzle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    /** Draw the selected piece's frame. */
    public boolean needDrawSelectedFrame;

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private float piecePadding;
    private float pieceRadian;
    private boolean touchEnable = true;
    private boolean canMoveLine;
    private int animateDuration;
    private int selectedLineColor = 0xFF99BBFB;
    private int lineSize = 4;
    private OnPieceSelectedListener onPieceSelectedListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Matrix drawMatrix = new Matrix();
    private final RectF areaRect = new RectF();
    private final RectF pieceBounds = new RectF();
    private final int touchSlop;
    private float downX;
    private float downY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets (and cuts again) the layout; the pieces keep their order and move to the new areas. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        if (puzzleLayout != null) {
            puzzleLayout.reset();
            puzzleLayout.layout();
        }
        invalidate();
    }

    /** Puts the bitmap into the next free area; ignored when every area holds a piece. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout != null && puzzlePieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        puzzlePieces.add(new PuzzlePiece(bitmap, null));
        invalidate();
    }

    /** Replaces the selected piece's photo, dropping its rotation and flips. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null) return;
        handlingPiece.bitmap = bitmap;
        handlingPiece.path = path;
        handlingPiece.transform.reset();
        invalidate();
    }

    public void rotate(float degree) {
        if (handlingPiece == null) return;
        handlingPiece.transform.postRotate(degree);
        invalidate();
    }

    /** Mirrors the selected piece left to right. */
    public void flipHorizontally() {
        if (handlingPiece == null) return;
        handlingPiece.transform.postScale(-1f, 1f);
        invalidate();
    }

    /** Flips the selected piece upside down. */
    public void flipVertically() {
        if (handlingPiece == null) return;
        handlingPiece.transform.postScale(1f, -1f);
        invalidate();
    }

    public void clearPieces() {
        puzzlePieces.clear();
        handlingPiece = null;
        invalidate();
    }

    /** Clears the selection. */
    public void clearHandlingPieces() {
        handlingPiece = null;
        invalidate();
    }

    /** Selects the piece at position, without calling the piece listener. */
    public void setSelected(int position) {
        if (position >= 0 && position < puzzlePieces.size()) {
            handlingPiece = puzzlePieces.get(position);
            invalidate();
        }
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** Kept for the callers; the lines between areas don't move in this stand-in. */
    public void setCanMoveLine(boolean canMoveLine) {
        this.canMoveLine = canMoveLine;
    }

    /** Kept for the callers; changes are drawn at once in this stand-in. */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    /** Width of the selected piece's frame. */
    public void setLineSize(int size) {
        lineSize = size;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    /** The area of the piece at index in view pixels, padding taken off; false when it has none. */
    private boolean areaOf(int index, RectF out) {
        if (puzzleLayout == null || index >= puzzleLayout.getAreaCount()) return false;
        RectF f = puzzleLayout.getArea(index);
        int w = getWidth();
        int h = getHeight();
        out.set(f.left * w + piecePadding, f.top * h + piecePadding,
                f.right * w - piecePadding, f.bottom * h - piecePadding);
        return out.width() > 0 && out.height() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < puzzlePieces.size(); i++) {
            PuzzlePiece piece = puzzlePieces.get(i);
            Bitmap bitmap = piece.bitmap;
            if (bitmap == null || bitmap.isRecycled() || !areaOf(i, areaRect)) continue;
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            pieceBounds.set(-bw / 2f, -bh / 2f, bw / 2f, bh / 2f);
            piece.transform.mapRect(pieceBounds);
            // centre crop: the turned photo covers the whole area
            float scale = Math.max(areaRect.width() / pieceBounds.width(), areaRect.height() / pieceBounds.height());
            drawMatrix.setTranslate(-bw / 2f, -bh / 2f);
            drawMatrix.postConcat(piece.transform);
            drawMatrix.postScale(scale, scale);
            drawMatrix.postTranslate(areaRect.centerX(), areaRect.centerY());
            canvas.save();
            clipPath.reset();
            clipPath.addRoundRect(areaRect, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.clipPath(clipPath);
            canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
            canvas.restore();
        }
        int selected = puzzlePieces.indexOf(handlingPiece);
        if (needDrawSelectedFrame && selected >= 0 && areaOf(selected, areaRect)) {
            framePaint.setColor(selectedLineColor);
            framePaint.setStrokeWidth(lineSize);
            float inset = lineSize / 2f;
            areaRect.inset(inset, inset);
            canvas.drawRoundRect(areaRect, pieceRadian, pieceRadian, framePaint);
        }
    }

    private int pieceAt(float x, float y) {
        for (int i = 0; i < puzzlePieces.size(); i++) {
            if (areaOf(i, areaRect) && areaRect.contains(x, y)) return i;
        }
        return -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    int position = pieceAt(event.getX(), event.getY());
                    if (position >= 0) {
                        handlingPiece = puzzlePieces.get(position);
                        invalidate();
                        if (onPieceSelectedListener != null) {
                            onPieceSelectedListener.onPieceSelected(handlingPiece, position);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
