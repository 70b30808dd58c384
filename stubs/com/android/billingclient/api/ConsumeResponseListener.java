// Stand-in for Play Billing's ConsumeResponseListener: the billing service can't run here.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
