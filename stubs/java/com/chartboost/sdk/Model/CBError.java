// Stand-in for the Chartboost SDK's error kinds, named in its delegate's callbacks.
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
    }

    public enum CBClickError {
    }
}
