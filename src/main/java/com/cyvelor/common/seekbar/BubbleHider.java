/*
 * Clears the bar's animationFinished flag, then calls its startAdjustAnimation.
 */
package com.cyvelor.common.seekbar;

class BubbleHider implements Runnable
{
    final BubbleSeekBar seekBar;

    BubbleHider(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void run()
    {
        seekBar.animationFinished = false;
        seekBar.startAdjustAnimation();
    }
}
