/*
 * Turns an image into a dial the user rotates by dragging around its center. Each move computes
 * the signed angle between the previous and the current touch point. If the sum stays within the
 * range derived from the value limits, it is added to curDegree, the image matrix is rotated and
 * the listener is notified. The static degree2value and value2degree convert between rotation and
 * a value in which 15 degrees equal one unit and 0 degrees equals 7.
 */
package com.ralrilio.user.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DiscView extends ImageView
{
	public DiscView(Context context)
	{
		super(context);
		this.setScaleType(ScaleType.MATRIX);
		m = new Matrix();
	}

	public DiscView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setScaleType(ScaleType.MATRIX);
		// Each constructor creates the matrix and sets MATRIX scaling. Rotation calls depend on
		// both.
		m = new Matrix();
	}

	public DiscView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setScaleType(ScaleType.MATRIX);
		m = new Matrix();
	}

	/**
	 * Value limits; through value2degree, 25 maps to -270 degrees and 2 maps to 75 degrees, and
	 * these bound curDegree.
	 */
	private static final float MIN_VALUE = 2.0f;
	private static final float MAX_VALUE = 25.0f;

	private static final float fBaseValue = 7.0f;
	private static final float fUnitValue = 0.1f;
	private static final float fUnitDegree = 1.5f; // 每0.1单位值对应的旋转角度
	/**
	 * Accumulated rotation in degrees; higher degrees correspond to lower values.
	 */
	private float curDegree = 0.0f;
	private float curTouchX, curTouchY, saveX, saveY;
	private Matrix m;
	private float centerX, centerY;
	private float changeDegree;
	private DiscViewOnChangedListener _onChangedListener = null;

	public interface DiscViewOnChangedListener
	{
		public void onDegreeChanged(float newDegree);
	}

	public void setDiscViewOnChangedListener(DiscViewOnChangedListener listener)
	{
		_onChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		int width = getDrawable().getBounds().width();
		int height = getDrawable().getBounds().height();
		// The pivot ends up at the center of the drawable's bounds, recomputed on each draw;
		// before the first draw it is 0,0, so rotations requested earlier pivot on that point.
		centerX = width / 2;
		centerY = height / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(getParent() != null)
		{
			// Stops scrolling parents from intercepting, so the drag stays with the dial.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		handleTouch(event);
		// Every event is consumed, including events that only save the touch point.
		return true;
	}

	private void handleTouch(MotionEvent event)
	{
		curTouchX = event.getX();
		curTouchY = event.getY();
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				saveTouchPoint();
				break;
			case MotionEvent.ACTION_MOVE:
				handleTouchMove();
				break;
			default:
				break;
		}
	}

	private void handleTouchMove()
	{
		changeDegree = (float) getActionDegrees(centerX, centerY, saveX, saveY, curTouchX, curTouchY);
		float newDegree = curDegree + changeDegree;
		// Half a degree of slack on each side; for example, at 74.8 a change of 0.6 gives 75.4,
		// which passes and leaves curDegree slightly above 75. A NaN angle fails both tests and is
		// dropped.
		if(newDegree + 0.5 >= getMinDegree() && newDegree - 0.5 <= getMaxDegree())
		{
			curDegree += changeDegree;
			m.setRotate(curDegree, centerX, centerY);
			setImageMatrix(m);
			if(_onChangedListener != null)
			{
				_onChangedListener.onDegreeChanged(curDegree);
			}
		}
		// Saved even when the move was rejected, so the next move measures from here and rejected
		// motion is not applied later.
		saveTouchPoint();
	}

	// 记录当前点击坐标
	private void saveTouchPoint()
	{
		saveX = curTouchX;
		saveY = curTouchY;
	}

	private double getActionDegrees(float centerX, float centerY, float saveX, float saveY, float touchX, float touchY)
	{
		// 保存点到点击点间边的长度的平方
		float lenSqrSaveTouch = (saveX - touchX) * (saveX - touchX) + (saveY - touchY) * (saveY - touchY);

		double lenSaveTouch = Math.sqrt(lenSqrSaveTouch);

		float lenSqrCenterTouch = (centerX - touchX) * (centerX - touchX) + (centerY - touchY) * (centerY - touchY);

		double lenCenterTouch = Math.sqrt(lenSqrCenterTouch);

		float lenSqrSaveCenter = (saveX - centerX) * (saveX - centerX) + (saveY - centerY) * (saveY - centerY);

		double lenSaveCenter = Math.sqrt(lenSqrSaveCenter);

		// 余弦定理
		double cosSaveCenterTouch = (lenCenterTouch * lenCenterTouch + lenSaveCenter * lenSaveCenter - lenSaveTouch * lenSaveTouch) / (2 * lenCenterTouch * lenSaveCenter);

		// Unsigned angle at the center between the two points, from 0 to 180; if a point coincides
		// with the center, the division yields NaN.
		double angle = Math.acos(cosSaveCenterTouch) * 180 / Math.PI;

		// The sign depends on which axis the finger crossed: positive for clockwise motion on
		// screen, where y grows downward, as when moving from left to right above the center.
		if(saveY < centerY & touchY < centerY)
		{
			if(saveX < centerX && touchX > centerX)
			{
				return angle;
			}
			else if(saveX >= centerX && touchX <= centerX)
			{
				return -angle;
			}
		}

		if(saveY > centerY && touchY > centerY)
		{
			if(saveX < centerX && touchX > centerX)
			{
				return -angle;
			}
			else if(saveX > centerX && touchX < centerX)
			{
				return angle;
			}
		}

		if(saveX < centerX && touchX < centerX)
		{
			if(saveY < centerY && touchY > centerY)
			{
				return -angle;
			}
			else if(saveY > centerY && touchY < centerY)
			{
				return angle;
			}
		}

		if(saveX > centerX && touchX > centerX)
		{
			if(saveY > centerY && touchY < centerY)
			{
				return -angle;
			}
			else if(saveY < centerY && touchY > centerY)
			{
				return angle;
			}
		}

		// Reached when no crossing test matched; with both points in the same quadrant, a
		// saved-point slope larger than the touch slope gives a negative angle.
		float slopeSaveCenter = (saveY - centerY) / (saveX - centerX);
		float slopeCenterTouch = (touchY - centerY) / (touchX - centerX);

		if((saveX > centerX && saveY > centerY && touchX > centerX && touchY > centerY && slopeSaveCenter > slopeCenterTouch) || (saveX > centerX && saveY < centerY && touchX > centerX && touchY < centerY && slopeSaveCenter > slopeCenterTouch) || (saveX < centerX && saveY < centerY && touchX < centerX && touchY < centerY && slopeSaveCenter > slopeCenterTouch)
				|| (saveX < centerX && saveY > centerY && touchX < centerX && touchY > centerY && slopeSaveCenter > slopeCenterTouch))
		{
			return -angle;
		}
		return angle;
	}

	public float getCurDegree()
	{
		return curDegree;
	}

	public void setCurDegree(float new_curDegree)
	{
		// Strict bounds without the touch slack; a value outside them is ignored without any
		// signal.
		if(new_curDegree >= getMinDegree() && new_curDegree <= getMaxDegree())
		{
			curDegree = new_curDegree;
			m.setRotate(curDegree, centerX, centerY);
			setImageMatrix(m);
		}

	}

	public void setDegree(float new_curDegree, boolean bAnimation)
	{
		if(bAnimation)
		{
			// Animates only the matrix from the old angle to the new one, after a 200 ms delay and
			// over 500 ms.
			ValueAnimator _anim = ValueAnimator.ofFloat(curDegree, new_curDegree);
			_anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					float floatValue = (Float) animation.getAnimatedValue();
					m.setRotate(floatValue, centerX, centerY);
					DiscView.this.setImageMatrix(m);
				}

			});

			_anim.setDuration(500);
			_anim.setStartDelay(200);
			_anim.start();
			// curDegree jumps to the target at once, without the range check of setCurDegree, and
			// the listener is not called.
			curDegree = new_curDegree;
		}
		else
		{
			setCurDegree(new_curDegree);
		}
	}

	public static float degree2value(float degree)
	{
		// Rounds to the nearest 1.5-degree step, with halves going away from zero; for example,
		// 4.0 gives 3 steps and a value of 6.7, while -4.0 gives -3 steps and 7.3.
		int steps = degree > 0 ? (int) ((degree + fUnitDegree / 2) / fUnitDegree) : (int) ((degree - fUnitDegree / 2) / fUnitDegree);
		return fBaseValue - steps * fUnitValue;
	}

	public static float value2degree(float deltaValue)
	{
		// Each 0.1 below 7 adds 1.5 degrees; for example, 6.0 gives 15 degrees and 25 gives -270.
		return (fBaseValue - deltaValue) / fUnitValue * fUnitDegree;
	}

	// 角度随数值减小而增大，最大角度对应最小数值
	private float getMaxDegree()
	{
		return value2degree(MIN_VALUE);
	}

	private float getMinDegree()
	{
		return value2degree(MAX_VALUE);
	}
}
