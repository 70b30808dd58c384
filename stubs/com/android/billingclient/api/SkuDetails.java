// Stand-in for Play Billing's SkuDetails: the billing service can't run here.
package com.android.billingclient.api;

public class SkuDetails {
  final String sku;

  SkuDetails(String sku) {
    this.sku = sku;
  }
}
