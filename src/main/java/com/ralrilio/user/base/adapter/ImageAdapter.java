/*
 * Banner adapter that loads each BannerNewBean's picture URL with Glide into a full-size,
 * center-cropped ImageView built in code.
 */
package com.ralrilio.user.base.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrilio.user.base.bean.BannerNewBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

public class ImageAdapter extends BannerAdapter<BannerNewBean, ImageAdapter.BannerViewHolder> {
    /**
     * Taken from the parent in onCreateHolder, which runs before any onBindView, so Glide has a
     * context when binding.
     */
    Context context;

    public ImageAdapter(ArrayList<BannerNewBean> datas) {
        super( datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ImageView imageView = new ImageView( parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2唯一支持的参数
        imageView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        // Center crop fills the banner and trims the overflow instead of leaving bars.
        imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
        return new BannerViewHolder( imageView );
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerNewBean data, int position, int size) {
        // Glide ties the load to this context's lifecycle and replaces any earlier request on the
        // same ImageView when a holder is rebound.
        Glide.with( context ).load(data.getPicURL()).into( holder.imageView );
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private  final ImageView imageView;

        public BannerViewHolder( ImageView itemView) {
            super( itemView );
            this.imageView = itemView;
        }
    }

}
