/*
 * Settles the bar after its animation. On end or cancel, it calls hideBubble unless the bubble is
 * disabled or always shown. It then recomputes progress from the thumb position, clears animating,
 * sets animationFinished and redraws. Only a normal end reports onStopTrackingTouch to the
 * progress listener; a cancel does not.
 */
package com.cyvelor.common.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StateEndListener extends AnimatorListenerAdapter
{
    final BubbleSeekBar seekBar;

    StateEndListener(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void onAnimationCancel(Animator animator)
    {
        if(!seekBar.bubbleDisabled && !seekBar.alwaysShowBubble)
        {
            seekBar.hideBubble();
        }

        seekBar.currentProgress = seekBar.calculateProgress();
        seekBar.animating = false;
        seekBar.animationFinished = true;
        seekBar.invalidate();
    }

    public void onAnimationEnd(Animator animator)
    {
        if(!seekBar.bubbleDisabled && !seekBar.alwaysShowBubble)
        {
            seekBar.hideBubble();
        }

        seekBar.currentProgress = seekBar.calculateProgress();
        seekBar.animating = false;
        seekBar.animationFinished = true;
        seekBar.invalidate();
        if(seekBar.progressListener != null)
        {
            seekBar.progressListener.onStopTrackingTouch(seekBar, seekBar.getProgress(), seekBar.getProgressFloat(), true);
        }

    }
}
