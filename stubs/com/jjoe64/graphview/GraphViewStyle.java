// Stand-in for the GraphView 3 library (the registry serves only GraphView 4, whose API differs):
// the members that ResultsFragment calls, written for this app.
package com.jjoe64.graphview;

/** Text size of the axis labels and how many labels each axis carries. */
public class GraphViewStyle {
	float textSize = 20f;
	int numVerticalLabels = 5;
	int numHorizontalLabels = 5;

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setNumVerticalLabels(int numVerticalLabels) {
		this.numVerticalLabels = numVerticalLabels;
	}

	public void setNumHorizontalLabels(int numHorizontalLabels) {
		this.numHorizontalLabels = numHorizontalLabels;
	}
}
