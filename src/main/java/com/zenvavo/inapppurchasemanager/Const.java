/*
 * Holds the library's enums: which API environment to use, how a product is sold, and the form of
 * postcodes. The two enums that carry API names map them back through withApiName, a linear search
 * over values().
 */
package com.zenvavo.inapppurchasemanager;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;

/**
 * Constants shared by the library. The enums keep their {@code toString()}: stored JSON holds the
 * constant names and is read back with {@code valueOf}, while the web API speaks {@code apiName}.
 */
public final class Const {

    /**
     * Private, so the class serves only as a namespace and is never instantiated.
     */
    private Const() { }

    /**
     * Which web API host the library talks to.
     */
    public enum Environment {
        Development,
        Production
    }

    /**
     * How a product is sold: once, or as a subscription.
     */
    public enum PurchaseType {
        /**
         * skuType ties each purchase type to the billing client's INAPP or SUBS type, and apiName
         * ties it to the web API's word for it.
         */
        OneTime(BillingClient.SkuType.INAPP, "oneTime"),
        Subscription(BillingClient.SkuType.SUBS, "subscription");

        /**
         * The billing client's SKU type of this purchase type.
         */
        @NonNull
        public final String skuType;

        /**
         * The name the web API uses for this purchase type.
         */
        @NonNull
        public final String apiName;

        PurchaseType(@NonNull String skuType, @NonNull String apiName) {
            this.skuType = skuType;
            this.apiName = apiName;
        }

        /**
         * @throws IllegalArgumentException when no purchase type has this API name.
         */
        @NonNull
        public static PurchaseType withApiName(@NonNull String apiName) {
            // Matching is exact and case-sensitive: "subscription" gives Subscription, but the
            // constant name "Subscription" throws.
            for (PurchaseType type : values()) {
                if (type.apiName.equals(apiName)) {
                    return type;
                }
            }

            throw new IllegalArgumentException("Unknown purchase type: " + apiName);
        }
    }

    /**
     * The form of a country's postcodes.
     */
    public enum PostcodeType {
        None("none"),
        Numeric("numeric"),
        Alphanumeric("alphanumeric");

        /**
         * Private here, so withApiName is its only reader.
         */
        @NonNull
        private final String apiName;

        PostcodeType(@NonNull String apiName) {
            this.apiName = apiName;
        }

        /**
         * @throws IllegalArgumentException when no postcode type has this API name.
         */
        @NonNull
        public static PostcodeType withApiName(@NonNull String apiName) {
            // Uses the same exact match as PurchaseType. For example, "numeric" gives Numeric,
            // while "Numeric" throws.
            for (PostcodeType type : values()) {
                if (type.apiName.equals(apiName)) {
                    return type;
                }
            }

            throw new IllegalArgumentException("Unknown postcode type: " + apiName);
        }
    }
}
