// A stand-in for the billing library's BillingConnector, written from its caller (com.welrovo.InPurchaseActivity).
// No store is reached: connect() reports every registered product id with a price from a small table, and
// purchase() never completes a purchase; it reports BILLING_UNAVAILABLE, so the user stays unpaid.
package com.brabelio.advertisementposter.flyers.flyerdesign.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabelio.advertisementposter.flyers.flyerdesign.billingenums.ErrorType;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.BillingResult;
import com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel.ProductDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillingConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> productIds = new ArrayList<>();
    /** The screen's listener; only a test may hand it a purchase (the stand-in never does). */
    public BillingListener listener;

    public BillingConnector(Context context, String base64Key) {
    }

    public BillingConnector setInAppIds(List<String> ids) {
        productIds.addAll(ids);
        return this;
    }

    public BillingConnector setSubscriptionIds(List<String> ids) {
        productIds.addAll(ids);
        return this;
    }

    public BillingConnector setProductIds(List<String> ids) {
        productIds.addAll(ids);
        return this;
    }

    public BillingConnector enableAutoAcknowledge() {
        return this;
    }

    public BillingConnector enableAutoConsume() {
        return this;
    }

    public BillingConnector enableLogging() {
        return this;
    }

    /** Reports the products on the main thread, after the caller has set its listener. */
    public BillingConnector connect() {
        handler.post(() -> {
            List<ProductDetails> details = new ArrayList<>();
            for (String id : productIds) {
                details.add(new ProductDetails(id, priceOf(id)));
            }
            if (listener != null) {
                listener.onProductsFetched(details);
            }
        });
        return this;
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public void purchase(Activity activity, String productId) {
        if (listener == null) {
            return;
        }
        listener.onBillingError(this, new BillingResult(ErrorType.BILLING_UNAVAILABLE));
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static String priceOf(String productId) {
        String id = productId.toLowerCase(Locale.ROOT);
        if (id.contains("year")) {
            return "$19.99";
        }
        return id.contains("six") || id.contains("6") ? "$9.99" : "$2.99";
    }
}
