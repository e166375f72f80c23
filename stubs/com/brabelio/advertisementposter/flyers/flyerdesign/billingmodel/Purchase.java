// A stand-in for the billing library's Purchase, written from its caller (com.welrovo.InPurchaseActivity).
package com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel;

public class Purchase {
    private final String productId;

    public Purchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
