package com.cyvelor.common.widget;

/**
 * The items a WheelView shows.
 */
public class ArrayWheelAdapter {
    final String[] items;

    public ArrayWheelAdapter(String[] items) {
        this.items = items;
    }
}
