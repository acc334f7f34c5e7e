/*
 * Draws a one-pixel light gray dashed horizontal line through the vertical middle of the view,
 * across its full width.
 */
package com.ralrilio.user.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DashedLine extends View {

  // 构造函数
  public DashedLine(Context context, AttributeSet attrs) {
    super(context, attrs);
    namespace = "http://namespace.example";
  }

  // 绘制函数
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    Rect rect = new Rect();
    getDrawingRect(rect);

    // Paint and path are built anew on every draw; nothing is kept between draws.
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.argb(255, 220, 220, 220));
    paint.setStrokeWidth(1);

    Path path = new Path();
    // rect.height()/2 is integer division, so an odd height puts the line on the upper of the two
    // middle rows.
    path.moveTo(0, rect.height()/2);
    path.lineTo(rect.width(), rect.height()/2);

    // Dashes of 10 px with 5 px gaps, starting 1 px into the pattern.
    PathEffect effects = new DashPathEffect(new float[] { 10, 5 }, 1);
    paint.setPathEffect(effects);
    canvas.drawPath(path, paint);
  }

  private final String namespace;
  private Rect mRect;
  private float startX, startY, endX, endY;
}
