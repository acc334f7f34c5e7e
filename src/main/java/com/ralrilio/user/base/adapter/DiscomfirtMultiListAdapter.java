/*
 * Lists TroubleitemBean names, each row built in code with the name on the left and a checkbox on
 * the right, and no layout file. setData loads the items and pre-checks those whose names appear
 * in the chosen list. isSelected and selectedItems both use the item's position as key, so any
 * change to one must also be made to the other. getSelectedItemList and getSelectedText read only
 * selectedItems, whose keys a SparseArray keeps in ascending order, so both results follow list
 * order.
 */
package com.ralrilio.user.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrilio.user.common.bean.TroubleitemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice list of TroubleitemBean names, one checkbox per row. The row's tag is its
 * MultiChoiceHolder; the list's click handler toggles the checkbox and keeps isSelected and the
 * selected-item array in step, both keyed by position.
 */
public class DiscomfirtMultiListAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<TroubleitemBean> dataList;
    /**
     * Checked flag per position; a position that was never put reads as false.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();
    /**
     * Checked items keyed by position; SparseArray keeps its keys sorted, which is what gives the
     * list order used below.
     */
    private SparseArray<TroubleitemBean> selectedItems = new SparseArray<TroubleitemBean>();

    public DiscomfirtMultiListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Items whose name is among the chosen ones start checked.
     */
    public void setData(List<TroubleitemBean> items, List<TroubleitemBean> chosen) {
        dataList = items;
        // Both maps are cleared because their keys are positions in the previous list and would
        // point at the wrong rows of the new one.
        isSelected.clear();
        selectedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            // Matching is by name, not identity, so chosen beans that are different objects with
            // the same name still match; the break stops at the first match, so each item is put
            // at most once.
            for (TroubleitemBean bean : chosen) {
                // TextUtils.equals counts two nulls as equal, so an item with no name matches a
                // chosen bean with no name.
                if (TextUtils.equals(bean.getName(), items.get(i).getName())) {
                    isSelected.put(i, true);
                    selectedItems.put(i, items.get(i));
                    break;
                }
            }
        }
        // Redraws the rows so getView reads the new isSelected.
        notifyDataSetChanged();
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public SparseArray<TroubleitemBean> getSelectedItemSparseArray() {
        return selectedItems;
    }

    /**
     * The selected items in list order.
     */
    public ArrayList<TroubleitemBean> getSelectedItemList() {
        ArrayList<TroubleitemBean> list = new ArrayList<TroubleitemBean>();
        // valueAt walks keys in ascending order, e.g. positions 3 and 1 selected give item 1 and
        // then item 3.
        for (int i = 0; i < selectedItems.size(); i++) {
            list.add(selectedItems.valueAt(i));
        }
        return list;
    }

    /**
     * The selected names in list order, joined by commas, e.g. "头晕,乏力".
     */
    public String getSelectedText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selectedItems.size(); i++) {
            // A comma goes before every name but the first; nothing selected gives "".
            if (i > 0) {
                text.append(",");
            }
            text.append(selectedItems.valueAt(i).getName());
        }
        return text.toString();
    }

    @Override
    public int getCount() {
        // Before setData runs dataList is null, and a count of 0 keeps the list empty instead of
        // failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiChoiceHolder holder;
        // A row is built only when there is no recycled view; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new MultiChoiceHolder();
            holder.layout = new RelativeLayout(context);
            // 12dp is turned into pixels for the screen density, e.g. at density 2.0 it becomes
            // 24px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            holder.layout.setPadding(padding, padding, padding, padding);
            holder.tv_name = new TextView(context);
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.tv_name.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.layout.addView(holder.tv_name, nameParams);
            // The list row takes the click; the checkbox only shows the state.
            holder.cb = new CheckBox(context);
            // A focusable checkbox inside a row would take focus, and the ListView would then not
            // deliver the row's item click.
            holder.cb.setFocusable(false);
            holder.cb.setClickable(false);
            RelativeLayout.LayoutParams cbParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            cbParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.layout.addView(holder.cb, cbParams);
            convertView = holder.layout;
            convertView.setTag(holder);
        } else {
            holder = (MultiChoiceHolder) convertView.getTag();
        }
        holder.tv_name.setText(dataList.get(position).getName());
        // Set on every bind because a recycled row still shows the checked state of the row it
        // last held.
        holder.cb.setChecked(isSelected.get(position));
        return convertView;
    }
}
