package com.rh.android.network_common.volley;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.rh.android.network_common.bean.ImageRequestBean;

import java.util.Map;

/**
 * Volley图片请求: GET of the bean's url with its headers and tag, decoded at full size with the
 * bean's decode config and delivered as a Bitmap.
 */
public class DefaultImageRequest extends ImageRequest {

    private ImageRequestBean requestBean;

    public DefaultImageRequest(ImageRequestBean requestBean, Response.Listener listener,
                               Response.ErrorListener errorListener) {
        super(requestBean.getUrl(), listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
                requestBean.getDecodeConfig(), errorListener);
        this.requestBean = requestBean;
        setTag(requestBean.getTag());
    }

    @Override
    public Map<String, String> getHeaders() {
        return requestBean.getHeaderMap();
    }
}
