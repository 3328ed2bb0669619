// Stand-in for the Play billing sample's result of a billing call: 0 is success.
package com.android.vending.billing.util;

public class IabResult {

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
