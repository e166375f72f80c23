// A stand-in for the billing library's ProductDetails, written from its caller (com.welrovo.InPurchaseActivity):
// one offer with one pricing phase that carries the formatted price.
package com.brabelio.advertisementposter.flyers.flyerdesign.billingmodel;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final List<OfferDetails> offerDetails;

    public ProductDetails(String productId, String formattedPrice) {
        this.productId = productId;
        this.offerDetails = Collections.singletonList(new OfferDetails(formattedPrice));
    }

    public String getProductId() {
        return productId;
    }

    public List<OfferDetails> getOfferDetails() {
        return offerDetails;
    }

    public static class OfferDetails {
        private final List<PricingPhase> pricingPhases;

        OfferDetails(String formattedPrice) {
            pricingPhases = Collections.singletonList(new PricingPhase(formattedPrice));
        }

        public List<PricingPhase> getPricingPhases() {
            return pricingPhases;
        }
    }

    public static class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
