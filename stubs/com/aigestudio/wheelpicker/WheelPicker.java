/*
 * Stand-in for the WheelPicker library, which no registry serves: it holds a list of the data as
 * text, a line a row, in which the picked item stays checked (drawn activated). A user's tap on an
 * item picks it and fires OnItemSelectedListener; setSelectedItemPosition moves the pick without
 * firing it. The look setters keep only what a list can show.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends FrameLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final ListView list;
    private List data = new ArrayList();
    private OnItemSelectedListener listener;
    private int visibleItemCount = 7;
    private boolean curved;
    private boolean atmospheric;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        });
        addView(list);
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
        list.setAdapter(new ArrayAdapter<Object>(getContext(),
                android.R.layout.simple_list_item_activated_1, data));
        setSelectedItemPosition(0, false);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        list.setItemChecked(position, true);
        list.setSelection(Math.max(0, position - visibleItemCount / 2));
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public void setIndicator(boolean hasIndicator) {
        list.setDividerHeight(hasIndicator ? 1 : 0);
    }

    public void setIndicatorSize(int size) {
        list.setDividerHeight(size);
    }

    public void setIndicatorColor(int color) {
        int height = list.getDividerHeight();
        list.setDivider(new ColorDrawable(color));
        list.setDividerHeight(height);
    }

    public void setSelectedItemTextColor(int color) {
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isAtmospheric() {
        return atmospheric;
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
    }
}
