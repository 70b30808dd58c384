// Stand-in for Play Billing's Purchase: the billing service can't run here. It stands for a bought item.
package com.android.billingclient.api;

public class Purchase {
  public interface PurchaseState {
    int PURCHASED = 1;
  }

  private final String purchaseToken;

  Purchase(String purchaseToken) {
    this.purchaseToken = purchaseToken;
  }

  public int getPurchaseState() {
    // Always PURCHASED here; real purchases can also be pending.
    return PurchaseState.PURCHASED;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }
}
