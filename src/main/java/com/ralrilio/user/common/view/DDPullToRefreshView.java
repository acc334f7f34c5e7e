/*
 * Hosts a pull-down refresh header above a list or scroll view. At construction it inflates the
 * header, measures it and adds it as the first child with a negative top margin equal to its
 * height, so it sits hidden above the content; once inflation finishes, the content child is
 * located. A mostly vertical downward drag that starts while the content is at its top is
 * intercepted, and the rest of the drag moves the header's top margin. Releasing with the header
 * fully shown starts a refresh and calls the listener; the caller ends it with
 * onHeaderRefreshComplete, which hides the header again.
 */
package com.ralrilio.user.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrilio.user.R;

 /**下拉刷新的View*/
public class DDPullToRefreshView extends LinearLayout
{
	private static final String TAG = "DDPullToRefreshView";

	// refresh states
	private static final int REFRESH_STATE_NONE = 0;
	private static final int REFRESH_STATE_PULL_TO_REFRESH = 1;
	private static final int REFRESH_STATE_RELEASE_TO_REFRESH = 2;
	private static final int REFRESH_STATE_REFRESHING = 3;

	// pull states
	private static final int PULL_STATE_NONE = 0;
	private static final int PULL_STATE_DOWN = 1;
	private static final int PULL_STATE_UP = 2;

	// for header view
	private View _headerView;
	private ImageView _headerImageView; // handle
	private TextView _headerTextView; // handle
	/**
	 * Natural height from measureView; the hidden position is a top margin of minus this value.
	 */
	private int _headerViewHeight;

	private ScrollView _scrollView;
	// for content view
	private AdapterView<?> _adapterView;

	/**
	 * Starts at NONE, becomes PULL or RELEASE while dragging and REFRESHING once a refresh starts,
	 * then returns to PULL_TO_REFRESH, not NONE, after onHeaderRefreshComplete.
	 */
	private int _refreshState = REFRESH_STATE_NONE;
	/**
	 * Set to DOWN by isRefreshViewScroll when a downward pull is accepted and reset on each
	 * ACTION_DOWN; onTouchEvent moves the header only in that state.
	 */
	private int _pullState = PULL_STATE_NONE;

	// for motion
	private int _lastMotionX;
	/**
	 * Raw screen Y, set on ACTION_DOWN in onInterceptTouchEvent and advanced on each move handled
	 * in onTouchEvent, so deltas there are per event.
	 */
	private int _lastMotionY;
	private boolean _bDownEvent = false;

	private OnHeaderRefreshListener _onHeaderRefreshListener;

	private LayoutInflater _inflater;

	public DDPullToRefreshView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		init();
	}

	public DDPullToRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init();
	}

	public DDPullToRefreshView(Context context)
	{
		super(context);

		init();
	}

	/**
	 * Runs from every constructor, so the header becomes child 0 before any children declared in
	 * XML are added.
	 */
	private void init()
	{
		_inflater = LayoutInflater.from(getContext());

		addHeaderView();

	}

	private void addHeaderView()
	{
		// Inflated against this view without attaching it, so the header gets LinearLayout params
		// that measureView can read.
		_headerView = _inflater.inflate(R.layout.refresh_header, this, false);

		_headerImageView = (ImageView) _headerView.findViewById(R.id.pull_to_refresh_image);
		
		// The header image's background must be an AnimationDrawable; it is held on its first
		// frame until a refresh starts.
		AnimationDrawable ad = (AnimationDrawable) _headerImageView.getBackground();
        ad.stop();
        ad.selectDrawable(0);

		_headerTextView = (TextView) _headerView.findViewById(R.id.pull_to_refresh_text);

		// measure
		measureView(_headerView);

		// Measured before any layout pass, because the hiding margin needs the height right away.
		_headerViewHeight = _headerView.getMeasuredHeight();

		// set autual view layout
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, _headerViewHeight);

		// topMargin = -(headerHeight)
		params.topMargin = -_headerViewHeight;

		// Added at index 0 above the content; with a margin of minus its height it is laid out
		// entirely above the visible area.
		addView(_headerView, params);

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Children declared in XML exist only from this point, so the content lookup cannot run in
		// the constructor.
		initContentAdapterView();
	}

	private void initContentAdapterView()
	{
		int count = getChildCount();
		// Two children means the header plus at least one content view.
		if (count < 2)
		{
			throw new IllegalArgumentException("this layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
		}

		AdapterView<?> adapterView = null;
		ScrollView scrollView = null;
		// If several children match, the last AdapterView and the last ScrollView found are kept,
		// and both fields may end up set.
		for (int index = 0; index < count; ++index)
		{
			View embeddedChild = getChildAt(index);
			if (embeddedChild instanceof AdapterView)
			{
				adapterView = (AdapterView<?>) embeddedChild;
			}
			if (embeddedChild instanceof ScrollView)
			{
				scrollView = (ScrollView) embeddedChild;
			}
		}

		if (adapterView == null && scrollView == null)
		{
			throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
		}

		if (adapterView != null)
		{
			_adapterView = adapterView;
		}

		if (scrollView != null)
		{
			_scrollView = scrollView;
		}
	}

	private void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A zero parent spec is UNSPECIFIED, so the width follows the params without a parent
		// bound; the height is exact only for a fixed positive height, otherwise the view reports
		// its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		int y = (int) ev.getRawY();
		int x = (int) ev.getRawX();

		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				_lastMotionY = y;
				_lastMotionX = x;
				// A new gesture clears any earlier pull, so the content keeps the drag until
				// isRefreshViewScroll accepts it.
				_pullState = PULL_STATE_NONE;
			}
			break;
			// 这部分处理逻辑和onTouch里面基本类似，只是对y移动的处理
			case MotionEvent.ACTION_MOVE:
			{
				int deltaY = y - _lastMotionY;
				int deltaX = x - _lastMotionX;

				// Only mostly vertical moves are considered, so horizontal swipes stay with the
				// content. _lastMotionY is not advanced here, so the first move that reaches
				// onTouchEvent is measured from the down point.
				if (Math.abs(deltaY) > Math.abs(deltaX))
				{
					// Returning true takes the rest of the gesture from the content and sends it
					// to onTouchEvent.
					if (isRefreshViewScroll(deltaY)) return true;
				}

			}
			break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// Delta from the previous handled event, not from the gesture start, because
				// _lastMotionY is advanced below.
				int deltaY = y - _lastMotionY;

				if (_pullState == PULL_STATE_DOWN)
				{
					headerPrepareToRefresh(deltaY);
				}
				else if (_refreshState == REFRESH_STATE_REFRESHING)
				{
					// While refreshing, moves that are not part of a new pull are not consumed.
					return false;
				}

				_lastMotionY = y;
				return super.onTouchEvent(event);

			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{

				int topMargin = getHeaderTopMargin();

				if (_pullState == PULL_STATE_DOWN)
				{
					// A margin of 0 or more means the whole header was dragged into view; for
					// example, a header 60 px high needs about 200 px of downward drag at the 0.3
					// factor.
					if (topMargin >= 0)
					{
						// 拖动距离超出刷新栏高度
						headerRefreshing();
					}
					else
					{
						// 没有拖到可刷新的距离
						setHeaderTopMargin(-_headerViewHeight);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	// 判断内容是否已到顶部，是则拦截下拉以拉出头部
	private boolean isRefreshViewScroll(int deltaY)
	{

		// During a refresh every vertical move is intercepted, so the content does not scroll.
		if (_refreshState == REFRESH_STATE_REFRESHING)
		{
			return true;
		}

		if (_adapterView != null)
		{
			if (deltaY > 0)
			{
				View child = _adapterView.getChildAt(0);
				// An adapter view with no children never starts a pull, and this return also skips
				// the scroll view check below.
				if (child == null)
				{
					return false;
				}
				// Counts as the top only when the first item is both the first visible position
				// and flush with the top edge.
				if (_adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0)
				{
					_pullState = PULL_STATE_DOWN;
					return true;
				}
			}
		}

		if (_scrollView != null)
		{
			// deltaY > 0 是向下运动,< 0是向上运动
			if (deltaY > 0 && _scrollView.getScrollY() == 0)
			{
				_pullState = PULL_STATE_DOWN;
				return true;
			}
		}

		return false;
	}

	private void headerPrepareToRefresh(int deltaY)
	{

		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// 当header view的topMargin>=0时，说明已经完全显示出来了,修改header view 的提示状态
		if (_refreshState != REFRESH_STATE_REFRESHING)
		{

			// The extra state test stops the text being set again on every move once release is
			// reached; at a margin of exactly minus the height neither branch runs and the state
			// stays as it was.
			if (newTopMargin >= 0 && _refreshState != REFRESH_STATE_RELEASE_TO_REFRESH)
			{

				_headerTextView.setText("释放刷新...");
				_refreshState = REFRESH_STATE_RELEASE_TO_REFRESH;
			}
			else if (newTopMargin < 0 && newTopMargin > -_headerViewHeight)
			{
				_headerTextView.setText("下拉刷新...");

				_refreshState = REFRESH_STATE_PULL_TO_REFRESH;

			}
		}
	}

	private int changingHeaderViewTopMargin(int deltaY)
	{
		LayoutParams params = (LayoutParams) _headerView.getLayoutParams();

		float newTopMargin = params.topMargin;

		if (deltaY > 0)
		{
			// Downward drags move the header at 0.3 of the finger distance, so it lags the finger;
			// upward moves are applied in full. For a height of 60 at margin -60, a 50 px drag
			// gives -45.
			newTopMargin = params.topMargin + deltaY * 0.3f;
		}
		else
		{
			newTopMargin = params.topMargin + deltaY;
		}

		// 这里对上拉做一下限制,因为当前上拉后然后不释放手指直接下拉,会把下拉刷新给拉住,这里对上拉距离做一下限制

		if ((int) newTopMargin < -_headerViewHeight)
		{
			// Clamped so an upward drag cannot push the header higher than its hidden position;
			// there is no upper bound, so it can be pulled past 0.
			newTopMargin = -_headerViewHeight;
		}
		params.topMargin = (int) newTopMargin;

		_headerView.setLayoutParams(params);

		invalidate();

		// Returns the integer margin actually stored, which headerPrepareToRefresh compares
		// against 0.
		return params.topMargin;
	}

	/**
	 * Public, so a refresh can also be started from code without a drag.
	 */
	public void headerRefreshing()
	{
		_refreshState = REFRESH_STATE_REFRESHING;
		setHeaderTopMargin(0);

		AnimationDrawable ad = (AnimationDrawable) _headerImageView.getBackground();
        ad.start();
        
		_headerTextView.setText(ResLoader.String(getContext(), R.string.basic_data_loading));

		// The listener runs last, after the header is shown and animating, so it may end the
		// refresh at once with onHeaderRefreshComplete.
		if (_onHeaderRefreshListener != null)
		{
			_onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin)
	{
		LayoutParams params = (LayoutParams) _headerView.getLayoutParams();
		params.topMargin = topMargin;
		_headerView.setLayoutParams(params);
		invalidate();

	}

	private void setHeaderTopMarginWithAnimation(final int topMargin)
	{
		// Moves the header on screen by topMargin pixels over 500 ms; the real margin is applied
		// only when the animation ends.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, topMargin);
		animation.setDuration(500);
		animation.setRepeatCount(1);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				setHeaderTopMargin(topMargin);
			}
		});
		_headerView.startAnimation(animation);
	}

	/**
	 * 下拉事件处理完成
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated)
	{
		// The text argument is not used; this only delegates.
		onHeaderRefreshComplete();
	}

	/**
	 * 下拉事件处理完成
	 * 
	 */
	public void onHeaderRefreshComplete()
	{						
		setHeaderTopMargin(-_headerViewHeight);
		_headerTextView.setText("加载完成!");
		AnimationDrawable ad = (AnimationDrawable) _headerImageView.getBackground();
        ad.stop();
        ad.selectDrawable(0);
		// Leaves the state at PULL_TO_REFRESH rather than NONE; both let the next drag update the
		// header.
		_refreshState = REFRESH_STATE_PULL_TO_REFRESH;
	}

	public void refreshError(String msg)
	{
	}

	/**
	 * get show state of header view
	 */
	private int getHeaderTopMargin()
	{
		LayoutParams params = (LayoutParams) _headerView.getLayoutParams();
		return params.topMargin;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener)
	{
		this._onHeaderRefreshListener = headerRefreshListener;
	}

	public interface OnHeaderRefreshListener
	{
		public void onHeaderRefresh(DDPullToRefreshView view);
	}

}
