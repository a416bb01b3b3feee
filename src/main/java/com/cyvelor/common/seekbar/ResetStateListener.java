/*
 * Whether its animation ends or is cancelled, clears the bar's animating flag and invalidates the
 * bar so the next frame reflects it.
 */
package com.cyvelor.common.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetStateListener extends AnimatorListenerAdapter
{
    final BubbleSeekBar seekBar;

    ResetStateListener(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void onAnimationCancel(Animator animator)
    {
        seekBar.animating = false;
        seekBar.invalidate();
    }

    public void onAnimationEnd(Animator animator)
    {
        seekBar.animating = false;
        seekBar.invalidate();
    }
}
