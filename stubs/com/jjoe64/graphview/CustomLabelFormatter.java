// Stand-in for the GraphView 3 library (the registry serves only GraphView 4, whose API differs):
// the members that ResultsFragment calls, written for this app.
package com.jjoe64.graphview;

/** Turns an axis value into its label. */
public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
