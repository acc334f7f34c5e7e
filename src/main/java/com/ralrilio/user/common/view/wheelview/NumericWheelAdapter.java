package com.ralrilio.user.common.view.wheelview;

import android.content.Context;

/**
 * Items min..max for a WheelView. Index 0 is min; each text is the number (in format when one is
 * given, e.g. "%02d") followed by the label.
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return text + label;
    }
}
