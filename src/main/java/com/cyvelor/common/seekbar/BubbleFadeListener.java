/*
 * Finishes the bubble fade started by BubbleFadeRunnable. On either cancel or end, it calls
 * hideBubble unless the bar keeps its bubble always shown. It then clears the bar's animating flag
 * and invalidates the bar so it redraws.
 */
package com.cyvelor.common.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleFadeListener extends AnimatorListenerAdapter
{
    final BubbleFadeRunnable runnable;

    BubbleFadeListener(BubbleFadeRunnable fadeRunnable)
    {
        runnable = fadeRunnable;
    }

    public void onAnimationCancel(Animator animator)
    {
        if(!runnable.seekBar.alwaysShowBubble)
        {
            runnable.seekBar.hideBubble();
        }

        runnable.seekBar.animating = false;
        runnable.seekBar.invalidate();
    }

    public void onAnimationEnd(Animator animator)
    {
        if(!runnable.seekBar.alwaysShowBubble)
        {
            runnable.seekBar.hideBubble();
        }

        runnable.seekBar.animating = false;
        runnable.seekBar.invalidate();
    }
}
