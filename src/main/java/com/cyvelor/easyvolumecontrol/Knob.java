/*
 * A touch-driven rotary control that maps the angle of its knob image to an integer step. Each
 * drag event turns the finger position into an angle around the image centre, adds the change to
 * currentAngle, clamps it to the sweep and derives value. The listener hears only real step
 * changes, plus the final value on release. setPosition goes the other way, from a step to an
 * angle. updateRotation draws the angle through an image matrix, and onMeasure repeats it once
 * sizes are known.
 */
package com.cyvelor.easyvolumecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Rotary control whose image turns between midAngle and endAngle (a 300 degree sweep) over stepCount
 * positions; angles are stored relative to startAngle.
 */
public class Knob extends LinearLayout {
    private ImageView knobImage;
    private RelativeLayout backgroundLayout;

    private KnobListener listener;

    /**
     * Current step; dragging keeps it between 0 and stepCount - 1.
     */
    private int value = 0;
    private int stepCount = 10;

    private float startAngle = 90f;
    private float midAngle = 120f;
    private float endAngle = 420f;

    /**
     * Starts at the lower limit of the sweep, 30, which corresponds to value 0.
     */
    private float currentAngle = midAngle - startAngle;

    /**
     * Raw angle of the last touch from computeAngle, so it stays within -180 to 180; each move
     * measures its change from here.
     */
    float lastTouchAngle = midAngle;

    /**
     * onValueChanged fires only when a drag moves value to a different step; onValueReleased fires
     * on every lift with the last value, even if nothing changed.
     */
    public interface KnobListener {
        void onValueChanged(int value);
        void onValueReleased(int value);
    }

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initViews(context);
    }

    public int getValue() {
        return value;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = layoutInflater.inflate(R.layout.layout_knob, this, true);

        backgroundLayout = rootView.findViewById(R.id.Layout_BG);

        knobImage = rootView.findViewById(R.id.IV_Knob);
        knobImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                final int actionCode = action & MotionEvent.ACTION_MASK;
                // A press only records where the finger is, so the first move measures from here
                // and the knob does not jump to the finger; the listener is not told of the value
                // recomputed below.
                if (actionCode == MotionEvent.ACTION_DOWN) {
                    float currentX = event.getX(0);
                    float currentY = event.getY(0);
                    lastTouchAngle = computeAngle(currentX, currentY);
                    // With stepCount 11 and currentAngle 180, value = 10 * 150 / 300 = 5; the
                    // same scale as the move branch and setPosition, rounded to the nearest step.
                    value = Math.round((stepCount - 1) * (currentAngle + startAngle - midAngle) / (endAngle - midAngle));
                } else if (actionCode == MotionEvent.ACTION_MOVE) {
                    float currentX = event.getX(0);
                    float currentY = event.getY(0);

                    float currentTouchAngle = computeAngle(currentX, currentY);

                    // unwrap the jump across the +/-180 degree boundary
                    float unwrappedAngle = currentTouchAngle;
                    if (lastTouchAngle >= 0 && currentTouchAngle < 0 && lastTouchAngle - currentTouchAngle > 180) {
                        unwrappedAngle = currentTouchAngle + 360;
                        DebugLogger.log("revised:" + (int) unwrappedAngle);
                    } else if (lastTouchAngle <= 0 && currentTouchAngle > 0 && currentTouchAngle - lastTouchAngle > 180) {
                        unwrappedAngle = currentTouchAngle - 360;
                        DebugLogger.log("revised:" + (int) unwrappedAngle);
                    }

                    // delta uses the unwrapped angle, but lastTouchAngle keeps the raw one so the
                    // next comparison stays within -180 to 180. Example: from 170 to -170 the gap
                    // exceeds 180, so unwrapped is 190 and delta is 20 rather than -340.
                    float delta = unwrappedAngle - lastTouchAngle;
                    lastTouchAngle = currentTouchAngle;

                    // Screen y grows downward, so a positive delta is a clockwise drag, the same
                    // direction postRotate turns for positive degrees.
                    currentAngle += delta;

                    // Clamp to 30 to 330 relative to startAngle; dragging past an end leaves the
                    // knob there, and turning back moves it at once because only deltas are added.
                    if (currentAngle < midAngle - startAngle) {
                        currentAngle = (midAngle - startAngle);
                    } else if (currentAngle > endAngle - startAngle) {
                        currentAngle = (endAngle - startAngle);
                    }
                    // With stepCount 11: currentAngle 30 gives 0, 330 gives 10, and 45 gives 10 *
                    // 15 / 300 = 0.5, which rounds to 1.
                    int newValue = Math.round((stepCount - 1) * (currentAngle + startAngle - midAngle) / (endAngle - midAngle));
                    if (value != newValue) {
                        value = newValue;
                        if (listener != null) {
                            listener.onValueChanged(value);
                        }
                    }
                    updateRotation();
                } else if (actionCode == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onValueReleased(value);
                    }
                }
                // Consuming the press is what lets the image receive the move and up events that
                // follow.
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // updateRotation scales by measured sizes, which are only valid after measuring, so the
        // matrix is rebuilt here.
        updateRotation();
    }

    public void setListener(KnobListener listener) {
        this.listener = listener;
    }

    public void setStepCount(int stepCount) {
        // The argument counts intervals: setStepCount(10) gives 11 positions, values 0 to 10.
        this.stepCount = stepCount+1;
    }

    /**
     * updateRotation does nothing while the image has no drawable, so the rotation appears only
     * after this sets one and a later measure or setPosition runs.
     */
    public void setImageResources(int knobImage, int backImage) {
        this.knobImage.setImageResource(knobImage);
        backgroundLayout.setBackgroundResource(backImage);
    }

    public boolean setPosition(int index) {
        // An index at or above stepCount returns false and leaves value and angle unchanged; the
        // listener is never called here.
        if (index < stepCount) {
            value = index;
            // The last index is put exactly at endAngle, free of rounding error.
            if (index == stepCount - 1) {
                currentAngle = endAngle - startAngle;
            } else {
                // With stepCount 11 and index 5: 120 + 5 * 300 / 10 - 90 = 180.
                currentAngle = midAngle + index * (endAngle - midAngle) / (stepCount - 1) - startAngle;
            }

            updateRotation();
            return true;
        } else {
            return false;
        }
    }

    private void updateRotation() {
        if (knobImage.getDrawable() == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // These scales stretch the drawable to fill the measured view exactly, ignoring its aspect
        // ratio, before it is rotated about the view centre.
        float scaleX = (float) knobImage.getMeasuredWidth() / knobImage.getDrawable().getIntrinsicWidth();
        float scaleY = (float) knobImage.getMeasuredHeight() / knobImage.getDrawable().getIntrinsicHeight();
        matrix.postScale(scaleX, scaleY);

        matrix.postRotate(currentAngle, knobImage.getMeasuredWidth() / 2, knobImage.getMeasuredHeight() / 2);

        // The MATRIX scale type makes the image use setImageMatrix instead of its own fitting.
        knobImage.setScaleType(ImageView.ScaleType.MATRIX);
        knobImage.setImageMatrix(matrix);
    }

    // angle in degrees of the point relative to the knob's centre
    private float computeAngle(float x, float y) {
        float originX = x - knobImage.getWidth() / 2f;
        float originY = y - knobImage.getHeight() / 2f;
        // atan2 takes the offsets directly, so the exact centre gives 0 rather than NaN.
        float rad = (float)Math.atan2(originY, originX);
        // Radians to degrees (180 / pi); the result runs from -180 to 180, with 0 to the right of
        // the centre and 90 below it.
        return rad * 57.29578f;
    }
}
