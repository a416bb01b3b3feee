/*
 * WheelView calls this with the old and new index of each change.
 */
package com.cyvelor.common.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
