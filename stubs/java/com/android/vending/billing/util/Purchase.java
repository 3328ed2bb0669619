// Stand-in for the Play billing sample's record of a bought item.
package com.android.vending.billing.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
