/*
 * Adds the bubble view to the window when its animation starts, so the bubble is attached while
 * the animation runs.
 */
package com.cyvelor.common.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowBubbleListener extends AnimatorListenerAdapter
{
    final BubbleSeekBar seekBar;

    ShowBubbleListener(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void onAnimationStart(Animator animator)
    {
        seekBar.windowManager.addView(seekBar.bubbleView, seekBar.bubbleLayoutParams);
    }
}
