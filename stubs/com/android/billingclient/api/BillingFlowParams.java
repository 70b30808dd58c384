// Stand-in for Play Billing's BillingFlowParams: the billing service can't run here. It is its own builder.
package com.android.billingclient.api;

public class BillingFlowParams {
  SkuDetails skuDetails;

  public static BillingFlowParams newBuilder() {
    return new BillingFlowParams();
  }

  public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
    this.skuDetails = skuDetails;
    return this;
  }

  public BillingFlowParams build() {
    return this;
  }
}
