/*
 * Draws the pointed value bubble for a BubbleSeekBar: a circle of the bar's bubbleRadius r at the
 * top, narrowing to a tip near the bottom, with the text centered in the circle. Size and colors
 * come from the owning bar. onMeasure fixes the view at 3r square and fills bounds, which onDraw
 * reuses for the arc. setText only redraws when the text changes.
 */
package com.cyvelor.common.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class BubbleView extends View
{
    final BubbleSeekBar seekBar;
    private String text;
    private Paint paint;
    private Path path;
    private RectF bounds;
    private Rect textBounds;

    BubbleView(BubbleSeekBar bar, Context context)
    {
        this(bar, context, null);
    }

    BubbleView(BubbleSeekBar bar, Context context, AttributeSet attrs)
    {
        this(bar, context, attrs, 0);
    }

    BubbleView(BubbleSeekBar bar, Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        text = "";
        paint = new Paint();
        seekBar = bar;
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        path = new Path();
        bounds = new RectF();
        textBounds = new Rect();
    }

    void setText(String newText)
    {
        // Null and unchanged text are ignored, so repeated progress updates don't cause redraws.
        if(newText != null && !text.equals(newText))
        {
            text = newText;
            this.invalidate();
        }

    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        path.reset();
        float tipX = getMeasuredWidth() / 2f;
        // The tip sits r/3 above the bottom, e.g. r = 30 in a 90-pixel view puts it at y = 80.
        float tipY = getMeasuredHeight() - seekBar.bubbleRadius / 3f;
        path.moveTo(tipX, tipY);
        // Left join point at 150 degrees on the circle: center x minus (√3/2)·r, at y = 1.5r,
        // which is the center y r plus r·sin30.
        float leftX = (float) (getMeasuredWidth() / 2f - Math.sqrt(3) / 2 * seekBar.bubbleRadius);
        float sideY = seekBar.bubbleRadius * 1.5f;
        // The control point is shifted 2dp out and up, so the side bows outward on its way to the
        // circle.
        path.quadTo(leftX - (float)DisplayUtils.dpToPx(2), sideY - (float)DisplayUtils.dpToPx(2), leftX, sideY);
        // Sweeps 240 degrees clockwise from 150 to 30 degrees over the top, ending at the right
        // join point computed next.
        path.arcTo(bounds, 150.0F, 240.0F);
        float rightX = (float) (getMeasuredWidth() / 2f + Math.sqrt(3) / 2 * seekBar.bubbleRadius);
        path.quadTo(rightX + (float)DisplayUtils.dpToPx(2), sideY - (float)DisplayUtils.dpToPx(2), tipX, tipY);
        path.close();
        paint.setColor(seekBar.bubbleColor);
        canvas.drawPath(path, paint);
        paint.setTextSize((float)seekBar.bubbleTextSize);
        paint.setColor(seekBar.bubbleTextColor);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Puts the middle of the ascent–descent box on the circle's center at y = r; ascent is
        // negative, so the result is r − (ascent + descent)/2.
        float baseline = seekBar.bubbleRadius + (fontMetrics.descent - fontMetrics.ascent) / 2.0F - fontMetrics.descent;
        canvas.drawText(text, getMeasuredWidth() / 2f, baseline, paint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the parent's measurement, so the view is always 3r square, e.g. 90 by 90 for r
        // = 30.
        this.setMeasuredDimension(3 * seekBar.bubbleRadius, 3 * seekBar.bubbleRadius);
        // Bounding box of the circle, centered horizontally and spanning y 0 to 2r; onDraw's arcTo
        // depends on it being set here first.
        bounds.set(getMeasuredWidth() / 2f - seekBar.bubbleRadius, 0, getMeasuredWidth() / 2f + seekBar.bubbleRadius, seekBar.bubbleRadius * 2f);
    }
}
