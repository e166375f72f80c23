// A stand-in for the billing library's BillingResult, written from its caller (com.welrovo.InPurchaseActivity).
package com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel;

import com.brabelio.advertisementposter.flyers.flyerdesign.billingenums.ErrorType;

public class BillingResult {
    private final ErrorType errorType;

    public BillingResult(ErrorType errorType) {
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
