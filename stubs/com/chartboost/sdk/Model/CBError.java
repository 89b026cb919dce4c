// Stand-in for the Chartboost SDK (ad service, not rebuilt): load errors, none of which this stand-in raises.
package com.chartboost.sdk.Model;

public final class CBError {
	public enum CBImpressionError {
	}
}
