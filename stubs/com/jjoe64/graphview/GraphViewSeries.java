// Stand-in for the GraphView 3 library (the registry serves only GraphView 4, whose API differs):
// the members that ResultsFragment calls, written for this app.
package com.jjoe64.graphview;

/** One line of a graph: its title, colour and thickness, and its points. */
public class GraphViewSeries {
	final String description;
	final GraphViewSeriesStyle style;
	final GraphView.GraphViewData[] values;

	public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
		this.description = description;
		this.style = style;
		this.values = values;
	}

	public static class GraphViewSeriesStyle {
		final int color;
		final int thickness;

		public GraphViewSeriesStyle(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}
	}
}
