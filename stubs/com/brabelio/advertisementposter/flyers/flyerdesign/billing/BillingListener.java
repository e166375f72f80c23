// A stand-in for the billing library's listener, written from its caller (com.welrovo.InPurchaseActivity).
package com.brabelio.advertisementposter.flyers.flyerdesign.billing;

import com.brabelio.advertisementposter.flyers.flyerdesign.billingenums.ProductType;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.BillingResult;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.ProductDetails;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.Purchase;

import java.util.List;

public interface BillingListener {
    void onProductsFetched(List<ProductDetails> productDetails);

    void onPurchasedProductsFetched(ProductType productType, List<Purchase> purchases);

    void onProductsPurchased(List<Purchase> purchases);

    void onPurchaseAcknowledged(Purchase purchase);

    void onPurchaseConsumed(Purchase purchase);

    void onBillingError(BillingConnector billingConnector, BillingResult billingResult);
}
