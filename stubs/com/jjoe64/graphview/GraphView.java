// Stand-in for the GraphView 3 library (the registry serves only GraphView 4, whose API differs):
// the members that ResultsFragment calls, written for this app.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph of series of points: axes with labels made by the label formatter, and each series drawn
 * by the subclass over the range that all the series span.
 */
public abstract class GraphView extends View {
	protected final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle style = new GraphViewStyle();
	private final String title;
	private CustomLabelFormatter labelFormatter = new CustomLabelFormatter() {
		@Override
		public String formatLabel(double value, boolean isValueX) {
			return String.valueOf(value);
		}
	};

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
	}

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
		labelFormatter = formatter;
	}

	private String formatLabel(double value, boolean isValueX) {
		return labelFormatter.formatLabel(value, isValueX);
	}

	/** Draws one series; t turns data values into view coordinates. */
	protected abstract void drawSeries(Canvas canvas, GraphViewSeries s, Transform t);

	@Override
	protected void onDraw(Canvas canvas) {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries s : series) {
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.x);
				maxX = Math.max(maxX, d.x);
				minY = Math.min(minY, d.y);
				maxY = Math.max(maxY, d.y);
			}
		}
		if (minX > maxX)
			return;
		if (maxX == minX)
			maxX = minX + 1;
		if (maxY == minY)
			maxY = minY + 1;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(style.textSize);
		paint.setColor(Color.DKGRAY);
		float left = paint.measureText(formatLabel(maxY, false)) + style.textSize;
		float top = title.isEmpty() ? style.textSize : 2 * style.textSize;
		float bottom = getHeight() - 2 * style.textSize;
		float right = getWidth() - style.textSize;
		if (!title.isEmpty())
			canvas.drawText(title, left, style.textSize, paint);

		Transform t = new Transform(minX, maxX, minY, maxY, left, top, right, bottom);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < style.numVerticalLabels; i++) {
			double y = minY + (maxY - minY) * i / Math.max(1, style.numVerticalLabels - 1);
			canvas.drawText(formatLabel(y, false), left - style.textSize / 4, t.py(y), paint);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < style.numHorizontalLabels; i++) {
			double x = minX + (maxX - minX) * i / Math.max(1, style.numHorizontalLabels - 1);
			canvas.drawText(formatLabel(x, true), t.px(x), bottom + 1.5f * style.textSize, paint);
		}
		for (GraphViewSeries s : series)
			drawSeries(canvas, s, t);
	}

	/** Maps data values onto the plotting area. */
	protected static class Transform {
		private final double minX, maxX, minY, maxY;
		private final float left, top, right, bottom;

		Transform(double minX, double maxX, double minY, double maxY, float left, float top, float right, float bottom) {
			this.minX = minX;
			this.maxX = maxX;
			this.minY = minY;
			this.maxY = maxY;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

		float px(double x) {
			return (float) (left + (x - minX) / (maxX - minX) * (right - left));
		}

		float py(double y) {
			return (float) (bottom - (y - minY) / (maxY - minY) * (bottom - top));
		}
	}

	/** One point of a series. */
	public static class GraphViewData {
		final double x;
		final double y;

		public GraphViewData(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public double getX() {
			return x;
		}
	}
}
