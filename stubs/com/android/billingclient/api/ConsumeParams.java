// Stand-in for Play Billing's ConsumeParams: the billing service can't run here. It is its own builder.
package com.android.billingclient.api;

public class ConsumeParams {
  String purchaseToken;

  public static ConsumeParams newBuilder() {
    return new ConsumeParams();
  }

  public ConsumeParams setPurchaseToken(String purchaseToken) {
    this.purchaseToken = purchaseToken;
    return this;
  }

  public ConsumeParams build() {
    return this;
  }
}
