/*
 * Callbacks for progress changes and touch tracking. Each receives the bar, integer and float
 * progress, and a from-user flag.
 */
package com.cyvelor.common.seekbar;

public interface OnBubbleSeekListener
{
    void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

    void onStartTrackingTouch(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser);

    void onStopTrackingTouch(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser);
}
