/*
 * Generic list adapter that keeps a List<T> for subclasses to render and, when built with an
 * Activity, becomes the long-click listener of ListViews in that Activity's content view. The base
 * getView returns the recycled view unchanged, so subclasses build the rows. With delete mode on,
 * a long press on a data row opens a confirm dialog, and OK hands the position to the
 * OnDeleteListener and then refreshes the list. The ListView must already be in the content view
 * when the constructor runs, because the lookup happens only there.
 */
package com.ralrilio.user.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrilio.user.R;
import com.ralrilio.user.common.util.DialogUtil;

import java.util.List;

public class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterView.OnItemLongClickListener {
    protected Context context = null;
    /**
     * Off by default, so long presses do nothing until setDelete(true).
     */
    private boolean isDelete = false;
    public LayoutInflater inflater;
    public List<T> dataList;
    private OnDeleteListener deleteListener;
    private ListView listview;

    public BaseAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.findListView( context );
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before setData.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
    public void findListView( Context context ) {

        if( context == null ) {

            return;
        }

        if( !(context instanceof Activity) ) {

            return;
        }

        ViewGroup layout = (ViewGroup) ( (Activity) context ).getWindow().findViewById( android.R.id.content );

        this.findListViewOfLayout( layout );
    }
    /**
     * Depth-first walk: finding a ListView stops only the current level, so later branches are
     * still searched and listview ends on the last one reached.
     */
    private void findListViewOfLayout( ViewGroup layout ) {

        int count = layout.getChildCount();

        for( int i = 0; i < count; i++ ) {

            View v = layout.getChildAt( i );

            if( v instanceof ListView ) {

                this.listview = (ListView) v;

                this.listview.setOnItemLongClickListener( this );

                return;

            } else if( v instanceof ViewGroup ) {

                this.findListViewOfLayout( (ViewGroup) v );
            }
        }
    }
    /**
     * Positions include header rows. With 1 header, 5 data rows and 1 footer, getCount is 7:
     * position 0 is a header, position 6 fails because 6 >= 7 - 1, and positions 1 to 5 go on.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        if( !this.isDelete ) {

            return false;
        }

        int headCount = this.listview.getHeaderViewsCount();

        if( headCount != 0 && position < headCount ) {

            return false;
        }

        int footCount = this.listview.getFooterViewsCount();

        if( footCount != 0 && position >= ( this.listview.getCount() - footCount ) ) {

            return false;
        }

        DialogUtil.confirmDialog( this.context,
                this.context.getString( R.string.basic_notice ),
                this.context.getString( R.string.basic_delete_tips ),
                this.context.getString( R.string.basic_confirm ) ,
                this.context.getString( R.string.basic_cancel ),
                new DialogUtil.ConfirmDialog() {

                    @Override
                    public void onOKClick(Bundle data) {

                        if( BaseAdapter.this.deleteListener != null ) {

                            // The raw list position is passed, so with one header the first data
                            // row arrives as 1.
                            BaseAdapter.this.deleteListener.deleteData( position );
                        }

                        BaseAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancleClick() {

                    }
                } ).show();

        // Returning true consumes the press, while the false returns above let it pass on.
        return true;
    }

    public interface OnDeleteListener {

        public void deleteData(int position );
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener( OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
