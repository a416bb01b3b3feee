/*
 * Animates the bubble's alpha to 1 when the bubble is always shown, otherwise to 0, over the bar's
 * animation duration.
 */
package com.cyvelor.common.seekbar;

class BubbleFadeRunnable implements Runnable
{
    final BubbleSeekBar seekBar;

    BubbleFadeRunnable(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void run()
    {
        seekBar.bubbleView.animate().alpha(seekBar.alwaysShowBubble ? 1f : 0f).setDuration(seekBar.animationDuration).setListener(new BubbleFadeListener(this)).start();
    }


}
