/*
 * Adapts request beans to an HTTP and bitmap loading library: each public entry point turns a
 * bean's method, headers, body and files into library parameters, then sends them. XutilsCallBack
 * and CustomBitmapLoadCallBack relay library events to the bean's own callback, keyed by its URL
 * joined with its tag. One HttpUtils instance serves every request, so interceptors and the
 * handler of the latest transfer are shared state. cancelFile works only after httpUploadFile or
 * httpDownloadFile has stored a handler.
 */
package com.rh.android.network_common.Management;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rh.android.network_common.Interface.IHttpManagment;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.ImageRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;
import com.rh.android.network_common.xutils.BitmapUtils;
import com.rh.android.network_common.xutils.HttpUtils;
import com.rh.android.network_common.xutils.bitmap.BitmapCommonUtils;
import com.rh.android.network_common.xutils.bitmap.BitmapDisplayConfig;
import com.rh.android.network_common.xutils.bitmap.callback.BitmapLoadFrom;
import com.rh.android.network_common.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.rh.android.network_common.xutils.exception.HttpException;
import com.rh.android.network_common.xutils.http.HttpHandler;
import com.rh.android.network_common.xutils.http.RequestParams;
import com.rh.android.network_common.xutils.http.ResponseInfo;
import com.rh.android.network_common.xutils.http.callback.RequestCallBack;
import com.rh.android.network_common.xutils.http.client.HttpRequest.HttpMethod;
import com.rh.android.network_common.xutils.util.BitmapHelp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class XutilsManagement<T> implements IHttpManagment<T> {

	private Context context;

	/**
	 * Shared by all requests on this instance; an interceptor set by one bean stays in place until
	 * another bean supplies a non-null one.
	 */
	private HttpUtils httpUtil = new HttpUtils();

	private BitmapUtils bitmapUtil;

	/**
	 * Overwritten by every upload or download, so it always refers to the most recently started
	 * file transfer.
	 */
	private HttpHandler<File> handler;

	public XutilsManagement(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void httpPerformRequest(final HttpRequestBean<T> httpRequestBean) {
		// A null or unrecognised method on the bean becomes POST.
		HttpMethod method = preProcessing(httpRequestBean);
		RequestParams params = new RequestParams();
		if (httpRequestBean.getHeaderMap() != null) {
			for (Map.Entry<String, String> entry : httpRequestBean
					.getHeaderMap().entrySet()) {
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		// Body map entries go into the query string, not a form body, even when the method is
		// POST.
		if (httpRequestBean.getBodyMap() != null) {
			for (Map.Entry<String, String> entry : httpRequestBean.getBodyMap()
					.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), entry.getValue());
			}
		}
		if (httpRequestBean.getHttpInterceptor() != null) {
			httpUtil.setInterceptor(httpRequestBean.getHttpInterceptor());
		}
		httpUtil.send(method, httpRequestBean.getUrl(), params,
				new XutilsCallBack(httpRequestBean));
	}

	@Override
	public void httpPerformRequestJson(final HttpRequestBean<T> httpRequestBean) {
		HttpMethod method = preProcessing(httpRequestBean);
		RequestParams params = new RequestParams();
		if (httpRequestBean.getHeaderMap() != null) {
			for (Map.Entry<String, String> entry : httpRequestBean
					.getHeaderMap().entrySet()) {
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		// 使用gson转化
		if (httpRequestBean.getJsonObject() != null) {
			// The object is serialised with Gson, then re-parsed through JSONObject before being
			// wrapped as the string entity; a parse failure surfaces as IllegalArgumentException.
			Gson g = new Gson();
			// 转换成json数据
			String input = g.toJson(httpRequestBean.getJsonObject());
			if (httpRequestBean.isShowLog()) {
				Log.e(BaseManagment.TAG, "input===" + input);
			}
			try {
				params.setBodyEntity(paramsToJsonEntity(
						new JSONObject(input).toString(),
						httpRequestBean.getCharset()));
			} catch (JSONException e) {
				throw new IllegalArgumentException("json转化异常");
			}
		} else {
			// Without a JSON object, the body map itself is turned into a JSON object and sent as
			// the request entity.
			if (httpRequestBean.isShowLog()) {
				Log.e(BaseManagment.TAG,
						"input==="
								+ new JSONObject(httpRequestBean.getBodyMap())
										.toString());
			}
			// 使用jsonObject转化
			params.setBodyEntity(paramsToJsonEntity(new JSONObject(
					httpRequestBean.getBodyMap()).toString(),
					httpRequestBean.getCharset()));
		}
		if (httpRequestBean.getHttpInterceptor() != null) {
			httpUtil.setInterceptor(httpRequestBean.getHttpInterceptor());
		}
		// The callback receives each event under the key of URL plus tag.
		httpUtil.send(method, httpRequestBean.getUrl(), params,
				new XutilsCallBack(httpRequestBean));
	}

	@Override
	public void httpPerformRequestBitmap(
			final ImageRequestBean imageRequestBean) {
		// A new ImageView is created only so the display pipeline has a target; the decoded bitmap
		// reaches the caller through the bean's success callback.
		imageRequestBean.setImageView(new ImageView(context));
		httpPerformRequestImageView(imageRequestBean);
	}

	@Override
	public void httpPerformRequestImageView(
			final ImageRequestBean imageRequestBean) {
		// The bitmap utility is fetched and reconfigured on every call, so these defaults are
		// reset each time before display runs.
		bitmapUtil = BitmapHelp.getBitmapUtils(context.getApplicationContext());
		// 加载中默认图
		bitmapUtil
				.configDefaultLoadingImage(imageRequestBean.getDefaultImageID());
		// 加载失败图
		bitmapUtil
				.configDefaultLoadFailedImage(imageRequestBean.getErrorImageID());
		// 解析图片
		bitmapUtil
				.configDefaultBitmapConfig(imageRequestBean.getDecodeConfig());
		// 获取图片最大尺寸
		bitmapUtil.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context));
		// 设置自定义回调
		bitmapUtil.display(imageRequestBean.getImageView(),
				imageRequestBean.getUrl(), new CustomBitmapLoadCallBack(
						imageRequestBean));
	}

	@Override
	public void httpCancelRequest(final HttpRequestBean<T> httpRequestBean) {

	}

	@Override
	public void httpUploadFile(
			final UploadAndDownloadFile<String> uploadFileBean) {
		HttpMethod method = preProcessing(uploadFileBean);
		RequestParams params = new RequestParams();
		if (uploadFileBean.getHeaderMap() != null) {
			for (Map.Entry<String, String> entry : uploadFileBean.getHeaderMap()
					.entrySet()) {
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		if (uploadFileBean.getBodyMap() != null) {
			for (Map.Entry<String, String> entry : uploadFileBean.getBodyMap()
					.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), entry.getValue());
			}
		}
		// A single path takes priority; only when it is empty is the batch list used, and an empty
		// or null list throws IllegalArgumentException.
		if (TextUtils.isEmpty(uploadFileBean.getUploadAndDownloadUrl())) {
			// 批量操作
			if (uploadFileBean.getBatchUrl() == null
					|| uploadFileBean.getBatchUrl().isEmpty()) {
				throw new IllegalArgumentException("上传路径不许为空");
			} else {
				for (String filePath : uploadFileBean.getBatchUrl()) {
					// Every file is added under the same "file" key, so a batch of three paths
					// yields three parts sharing that name.
					params.addBodyParameter("file", new File(
							filePath));
				}
			}
		} else {
			params.addBodyParameter("file", new File(
					uploadFileBean.getUploadAndDownloadUrl()));
		}
		if (uploadFileBean.getHttpInterceptor() != null) {
			httpUtil.setInterceptor(uploadFileBean.getHttpInterceptor());
		}
		handler = httpUtil.send(method, uploadFileBean.getUrl(), params,
				new XutilsCallBack(uploadFileBean));
	}

	@Override
	public void httpDownloadFile(
			final UploadAndDownloadFile<File> downLoadFileBean) {
		// The upload-and-download field holds the local target path; an empty path throws
		// IllegalArgumentException before anything is sent.
		if (TextUtils.isEmpty(downLoadFileBean.getUploadAndDownloadUrl())) {
			throw new IllegalArgumentException("下载路径不许为空");
		} else {
			// The bean's resume flag is passed through so the library can continue a partial file.
			handler = httpUtil.download(downLoadFileBean.getUrl(),
					downLoadFileBean.getUploadAndDownloadUrl(),
					downLoadFileBean.isResume(), false, new XutilsCallBack(
							downLoadFileBean));
		}
	}

	/**
	 * Bridges library events to the bean's callback; the key passed on is URL concatenated with
	 * tag, so URL "/list" and tag "2" give "/list2".
	 */
	class XutilsCallBack<T> extends RequestCallBack<T> {

		HttpRequestBean<T> httpBean;

		public XutilsCallBack(HttpRequestBean<T> httpBean) {
			this.httpBean = httpBean;
		}

		@Override
		public void onSuccess(ResponseInfo<T> responseInfo) {
			// getCallBack is used without a null check here, so every bean sent through this path
			// needs a callback.
			httpBean.getCallBack().onSuccessCallBack(
					responseInfo.result,
					httpBean.getUrl() + httpBean.getTag());
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The library's error and message are dropped; the caller always receives the same
			// fixed network message.
			httpBean.getCallBack().onFailureCallBack(
					"当前网络无法正常使用，请查看您的网络连接方式",
					httpBean.getUrl() + httpBean.getTag());

		}

		@Override
		public void onStart() {
			super.onStart();
			httpBean.getCallBack().onStartCallBack(
					httpBean.getUrl() + httpBean.getTag());
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			httpBean.getCallBack().onCancelCallBack(
					httpBean.getUrl() + httpBean.getTag());
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			super.onLoading(total, current, isUploading);
			// Progress is forwarded only when the callback also implements the upload-and-download
			// interface, so plain callbacks never see it.
			if (httpBean.getCallBack() instanceof IHttpUploadAndDownloadCallBack) {
				((IHttpUploadAndDownloadCallBack) httpBean.getCallBack())
						.onLoading(total, current, isUploading);
			}
		}
	}

	/**
	 * 只能取消文件
	 */
	public void cancelFile() {
		// Null until the first upload or download, in which case the call does nothing.
		if (handler != null) {
			handler.cancel();
		}
	}

	/**
	 * 自定义图片加载回调
	 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {

		/**
		 * Image callbacks are optional, so each event below checks for null before forwarding.
		 */
		private ImageRequestBean imageBean;

		public CustomBitmapLoadCallBack(ImageRequestBean imageBean) {
			this.imageBean = imageBean;
		}

		@Override
		public void onLoadStarted(ImageView container, String uri,
				BitmapDisplayConfig config) {
			super.onLoadStarted(container, uri, config);
			if (imageBean.getCallBack() != null) {
				imageBean.getCallBack().onStartCallBack(
						imageBean.getUrl() + imageBean.getTag());
			}
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			// The superclass call runs first so the bitmap is set on the view before the caller is
			// notified.
			super.onLoadCompleted(container, uri, bitmap, config, from);
			if (imageBean.getCallBack() != null) {
				imageBean.getCallBack().onSuccessCallBack(
						bitmap,
						imageBean.getUrl() + imageBean.getTag());
			}
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
			if (imageBean.getCallBack() != null) {
				// Failures report the fixed text "failed" rather than the drawable or any cause.
				imageBean.getCallBack().onFailureCallBack(
						"failed",
						imageBean.getUrl() + imageBean.getTag());
			}
		}

		/**
		 * Image progress is not forwarded to callers.
		 */
		@Override
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {
		}

	}

	/**
	 * Encodes the JSON text with the bean's charset; an unsupported charset prints the stack trace
	 * and returns null.
	 */
	private HttpEntity paramsToJsonEntity(String json, String charset) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(json, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * Maps the bean's method enum onto the library's; only GET is kept, and every other value,
	 * including null, becomes POST.
	 */
	private HttpMethod preProcessing(HttpRequestBean httpRequestBean) {
		HttpMethod method = null;
		if (httpRequestBean.getMethod() == null) {
			method = HttpMethod.POST;
		} else {
			switch (httpRequestBean.getMethod()) {
			case POST:
				method = HttpMethod.POST;
				break;
			case GET:
				method = HttpMethod.GET;
				break;
			default:
				method = HttpMethod.POST;
				break;
			}
		}
		return method;
	}
}
