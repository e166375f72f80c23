// A stand-in for the billing library's ProductType, written from its caller (com.welrovo.InPurchaseActivity).
package com.brabelio.advertisementposter.flyers.flyerdesign.billingenums;

public enum ProductType {
    INAPP, SUBS, COMBINED
}
