package com.cyvelor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's items, carried by NumberPicker. The listeners hear of every change of
 * the current item, by the user or by setCurrentItem.
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener((picker, oldIndex, newIndex) -> notifyChanged(oldIndex, newIndex));
    }

    /**
     * NumberPicker always shows three items, the only count that callers ask for.
     */
    public void setVisibleItems(int count) {
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(adapter.items.length - 1);
        setDisplayedValues(adapter.items);
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        int oldIndex = getValue();
        setValue(index);
        if (getValue() != oldIndex)
            notifyChanged(oldIndex, getValue());
    }

    private void notifyChanged(int oldIndex, int newIndex) {
        for (OnWheelChangedListener listener : changedListeners)
            listener.onChanged(this, oldIndex, newIndex);
    }
}
