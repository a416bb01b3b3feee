/*
 * Runnable that asks the seek bar to lay itself out again.
 */
package com.cyvelor.common.seekbar;

class LayoutRequester implements Runnable
{
    final BubbleSeekBar seekBar;

    LayoutRequester(BubbleSeekBar bar)
    {
        seekBar = bar;
    }

    public void run()
    {
        seekBar.requestLayout();
    }
}
