/*
 * Calls the bar's initPosition, then sets positionReady to true, in that order.
 */
package com.cyvelor.common.seekbar;

class ReadyRunnable implements Runnable
{
    final BubbleSeekBar seekBar;

    ReadyRunnable(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void run()
    {
        seekBar.initPosition();
        seekBar.positionReady = true;
    }
}
