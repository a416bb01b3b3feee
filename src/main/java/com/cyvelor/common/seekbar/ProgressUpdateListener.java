/*
 * Moves the thumb during a progress animation. Each frame sets thumbCenterX from the animated
 * value and recomputes progress from it. When the bubble is shown, it also moves the bubble window
 * and updates its text. Finally it redraws the bar and reports the change to the progress listener
 * as user-driven.
 */
package com.cyvelor.common.seekbar;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final BubbleSeekBar seekBar;

    ProgressUpdateListener(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        seekBar.thumbCenterX = (float) animator.getAnimatedValue();
        seekBar.currentProgress = seekBar.calculateProgress();
        // The window update is skipped unless the bubble view is attached, since updateViewLayout
        // requires a view already added to the window.
        if(!seekBar.bubbleDisabled && seekBar.bubbleView.getParent() != null)
        {
            seekBar.bubbleCenterX = seekBar.calculateBubbleCenterX();
            // Adding 0.5 before the cast rounds non-negative x to the nearest pixel, e.g. 12.6
            // gives 13.
            seekBar.bubbleLayoutParams.x = (int)(seekBar.bubbleCenterX + 0.5F);
            seekBar.windowManager.updateViewLayout(seekBar.bubbleView, seekBar.bubbleLayoutParams);

            if(seekBar.floatType)
            {
                seekBar.bubbleView.setText(String.valueOf(seekBar.getProgressFloat()));
            } else
            {
                seekBar.bubbleView.setText(String.valueOf(seekBar.getProgress()));
            }
        }

        seekBar.invalidate();
        if(seekBar.progressListener != null)
        {
            seekBar.progressListener.onProgressChanged(seekBar, seekBar.getProgress(), seekBar.getProgressFloat(), true);
        }
    }
}
