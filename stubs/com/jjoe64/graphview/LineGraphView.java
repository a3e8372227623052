// Stand-in for the GraphView 3 library (the registry serves only GraphView 4, whose API differs):
// the members that ResultsFragment calls, written for this app.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws each series as a polyline through its points, in their order, with a dot on each point where asked. */
public class LineGraphView extends GraphView {
	private boolean drawDataPoints;
	private float dataPointsRadius = 10f;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawDataPoints(boolean drawDataPoints) {
		this.drawDataPoints = drawDataPoints;
	}

	public void setDataPointsRadius(float dataPointsRadius) {
		this.dataPointsRadius = dataPointsRadius;
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewSeries s, Transform t) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(s.style.color);
		paint.setStrokeWidth(s.style.thickness);
		for (int i = 0; i < s.values.length; i++) {
			float x = t.px(s.values[i].x), y = t.py(s.values[i].y);
			if (i > 0)
				canvas.drawLine(t.px(s.values[i - 1].x), t.py(s.values[i - 1].y), x, y, paint);
			if (drawDataPoints)
				canvas.drawCircle(x, y, dataPointsRadius, paint);
		}
	}
}
