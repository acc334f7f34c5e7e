/*
 * Single-choice list adapter that shows each IllnessBean's name in a recycled row, with data and
 * delete handling inherited from BaseAdapter.
 */
package com.ralrilio.user.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilio.user.R;
import com.ralrilio.user.common.bean.IllnessBean;

public class SingleAdapter extends BaseAdapter<IllnessBean> {

    public SingleAdapter(Context context) {
        super( context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder mHolder;
        if (convertView == null) {
            // Rows are inflated only when no view is recycled; the holder in the tag saves repeat
            // lookups.
            convertView = inflater.inflate(R.layout.layout_singlechoice_lvitem, parent, false);
            mHolder = new CategoryHolder();
            mHolder.tv_name = convertView.findViewById(R.id.singlechoice_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CategoryHolder) convertView.getTag();
        }
        // getView is reached only for positions below getCount, so dataList is set here.
        mHolder.tv_name.setText(dataList.get(position).getName());
        return convertView;
    }
}
