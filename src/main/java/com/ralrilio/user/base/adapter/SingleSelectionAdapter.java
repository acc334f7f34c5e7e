/*
 * Same row pattern as SingleAdapter, built on the same single-choice layout, but showing each
 * SingleSelectionBean's name.
 */
package com.ralrilio.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.common.bean.SingleSelectionBean;

/**
 * @description 单选条目
 */

public class SingleSelectionAdapter extends BaseAdapter<SingleSelectionBean> {

    public SingleSelectionAdapter(Context context) {
        super( context );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder mHolder;
        if (convertView == null) {
            // A new row gets a CategoryHolder in its tag; later binds of a recycled row read it
            // back instead of searching the view.
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
            mHolder = new CategoryHolder();
            mHolder.tv_name = convertView.findViewById(R.id.singlechoice_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CategoryHolder) convertView.getTag();
        }
        // A null list gives a count of 0, so this line runs only once data is set.
        mHolder.tv_name.setText(dataList.get(position).getName());
        return convertView;
    }
}
