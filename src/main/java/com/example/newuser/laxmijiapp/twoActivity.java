/*
 * Shows one text from a string array, picked by the int "key" intent extra, with two banner ads
 * that load only while the stored "check" flag in the "payment" preferences is true. A billing
 * client queries the one-time "stop.ads" product and makes the stop-ads image launch its purchase
 * flow. A successful purchase writes check=false and relaunches the activity with the same intent,
 * so onCreate skips both ads. On back press a rating dialog appears while the stored "rate1" value
 * is 0. The dialog's buttons and the in-app review write "rate1" and "key1" in "mypref1", and
 * onStart reads them back into rate and rate1.
 */
package com.example.newuser.laxmijiapp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

 public class twoActivity extends AppCompatActivity  implements PurchasesUpdatedListener {
     private AdView mAdViewone, mAdViewtwo;
     ImageView image_stopads     ;
     View view;
     private BillingClient mBillingClient;
     SharedPreferences sharedPreferencesStopAd;
     SharedPreferences pref;
     SharedPreferences sp;
     AlertDialog dialog;
     /**
      * Mirrors "rate1" in "mypref1": 0 makes back press open the rating dialog, and 7 (written by
      * the store and reason paths) makes it just finish.
      */
     int rate;
     /**
      * Mirrors "key1": 0 means the in-app review has not finished successfully, so the rating
      * choices try it first; 3 means it did, so they open the store page instead.
      */
     int rate1;
     /**
      * True means ads are shown; it defaults to true when nothing has been stored yet.
      */
     boolean check = true;


     String applink = "https://play.google.com/store/apps/details?id=com.sendgroupsms.LakshmiPoojaBook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two);
        // The extra defaults to 0, and it indexes the array directly, so a value past the array's
        // end throws ArrayIndexOutOfBoundsException.
        int key = getIntent().getIntExtra("key", 0);
        TextView text = findViewById(R.id.text);
        text.setText(getResources().getStringArray(R.array.texts)[key]);
        image_stopads = findViewById(R.id.stop_ads);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Must be read before FirstAdShow and SecondAdShow, which both test it.
        check = sharedPreferencesStopAd.getBoolean("check", true);
        // Must be assigned here, because onBackPressed reads datePref and would hit a null
        // reference otherwise.
        datePref = getSharedPreferences(date, MODE_PRIVATE);
        setupBillingClient();
        FirstAdShow();
        SecondAdShow();
    }

    /**
     * The banner stays GONE until onAdLoaded makes it visible, so a failed load leaves no empty
     * space. When check is false, mAdViewone stays null.
     */
    public void FirstAdShow() {
        if (check) {

            mAdViewone = findViewById(R.id.adViewone);
            mAdViewone.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdViewone.loadAd(adRequest);
            mAdViewone.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdViewone.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    private void showRateDialog(){

        // The content view is set after show(), and the dialog is not cancelable, so only its own
        // buttons close it.
        dialog = new AlertDialog.Builder(twoActivity.this).create();
        dialog.show();
        dialog.setContentView(R.layout.rateus);
        dialog.setCancelable(false);
        dialog.setTitle("");

        LinearLayout BtnAwesome = dialog.findViewById(R.id.bawesome);
        LinearLayout BtnReason = dialog.findViewById(R.id.breason);
        LinearLayout BtnLater = dialog.findViewById(R.id.blater);
        LinearLayout StarLinear = dialog.findViewById(R.id.StarLinear);

        StarLinear.setOnClickListener(view -> {

            // The first choice goes to the in-app review. Once showRateApp has stored 3 in key1
            // and onStart has reloaded it, the same tap stores rate 7 and opens the store listing
            // instead.
            if (rate1 == 0){
                showRateApp();
                dialog.dismiss();
            }else {
                rate = 7;
                pref = getSharedPreferences("mypref1", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("rate1",rate);
                editor.apply();
                dialog.dismiss();
                // finish() does not return early, so the store intent below still starts.
                finish();

                Uri uri = Uri.parse(applink);

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                startActivity(intent);

            }
        }); // rate
        BtnAwesome.setOnClickListener(view -> {
            if (rate1 == 0){
                showRateApp();
                dialog.dismiss();
            }else {
                rate = 7;
                pref = getSharedPreferences("mypref1", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("rate1",rate);
                editor.apply();
                dialog.dismiss();
                finish();

                Uri uri = Uri.parse(applink);

                Intent intent = new Intent(Intent.ACTION_VIEW,uri);

                startActivity(intent);
            }
        });
        BtnLater.setOnClickListener(view -> {
            finish();
            // Storing 0 keeps the dialog coming back on the next back press.
            rate = 0;
            pref = getSharedPreferences("mypref1", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("rate1",rate);
            editor.apply();
            dialog.dismiss();
        }); //later

        BtnReason.setOnClickListener(view -> {

            // Stores 7 so later back presses finish directly, and opens nothing.
            rate=7;
            pref = getSharedPreferences("mypref1", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("rate1",rate);
            editor.apply();
            dialog.dismiss();
            finish();

        });
    }

    /**
     * Runs in two async steps: it requests a review info, then launches the flow with it. Whatever
     * the outcome, the result goes to "key1": 3 after a successful launch and 0 otherwise. Only
     * the launch callback finishes the activity. When the request fails, "key1" gets 0 and the
     * activity stays open.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(task1 -> {

                    if (task1.isSuccessful()){
                        rate1 = 3;
                        finish();
                    }else {
                        rate1 = 0;
                        finish();
                    }

                    SharedPreferences.Editor editor;
                    pref = this.getSharedPreferences("mypref1", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key1",rate1);
                    editor.apply();
                });

            } else {
                rate1 = 0;
                SharedPreferences.Editor editor;
                pref = this.getSharedPreferences("mypref1", MODE_PRIVATE);
                editor = pref.edit();
                editor.putInt("key1",rate1);
                editor.apply();
            }
        });
    }
     String date = "date";
     SharedPreferences datePref;

     public void SecondAdShow() {
         if (check){

         mAdViewtwo = findViewById(R.id.adViewtwo);
         mAdViewtwo.setVisibility(View.GONE);
         AdRequest adRequest = new AdRequest.Builder().build();

         mAdViewtwo.loadAd(adRequest);
         mAdViewtwo.setAdListener(new AdListener() {
             @Override
             public void onAdLoaded() {
                 super.onAdLoaded();
                 mAdViewtwo.setVisibility(View.VISIBLE);
             }
         });
        }
     }



    @Override
    public void onBackPressed() {


        date = datePref.getString("date", "date");


            // rate comes from onStart or from a dialog choice in this session; any value other
            // than 0 skips the dialog.
            if (rate == 0){
                showRateDialog();
            }else {
                finish();
            }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start, so values a dialog choice wrote before a relaunch take effect.
        sp = getSharedPreferences("mypref1", MODE_PRIVATE);
        rate = sp.getInt("rate1",0);
        rate1 = sp.getInt("key1",0);
    }
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The product query needs a connected client, so it runs only when setup returns
                // OK.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadAllSKUs();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Any purchase in the PURCHASED state clears check for good. finish() plus
        // startActivity(getIntent()) then recreates the screen with the same "key" extra, and
        // onCreate there reads check=false and loads no ads. Each purchase is consumed after that.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            boolean purchased = false;
            if (list != null) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased && check) {
                SharedPreferences.Editor editorstopads = sharedPreferencesStopAd.edit();
                editorstopads.putBoolean("check", false);
                editorstopads.apply();
                check = false;
            }

            finish();
            startActivity(getIntent());

            if (list != null) {
                for (Purchase purchase : list) {

                    handlePurchase(purchase);
                }            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if( check) {
                SharedPreferences.Editor editorstopads = sharedPreferencesStopAd.edit();
                editorstopads.putBoolean("check", false);
                editorstopads.apply();
                check = false;
            }

        }
    }

    void handlePurchase(Purchase purchase) {
        // Purchases in other states, such as pending ones, are not consumed.
        if (purchase.getPurchaseState() ==Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // After consuming, the product can be bought again. This writes the flag a
                    // second time; it is usually already false from onPurchasesUpdated.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Handle the success of the consume operation.
                        if (check) {

                            SharedPreferences.Editor editorstopads = sharedPreferencesStopAd.edit();
                            editorstopads.putBoolean("check", false);
                            editorstopads.apply();
                            check = false;
                        }
                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    public  void loadAllSKUs() {


        List<String> skuList = new ArrayList<>();
        // The one in-app product whose purchase turns off ads.
        skuList.add("stop.ads");

        final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {

                // The stop-ads image gets a click listener only after a successful query, so a tap
                // before that, or after a failed query, does nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                   image_stopads.setOnClickListener(view -> {
                           try {

                               // An empty details list makes get(0) throw. The catch absorbs that
                               // along with any launch error, so the tap just does nothing.
                               BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                               mBillingClient.launchBillingFlow(this, flowParams).getResponseCode();


                           } catch (Exception e) {
                           }

                               });
                    }

        });
            }
     @Override
     public void onPause() {
         // Both banners are assigned under the same check test, so both are null or both are set.
         // When check was false at creation, nothing is paused.
         if (mAdViewone != null && mAdViewtwo != null) {
             mAdViewone.pause();
             mAdViewtwo.pause();
         }
         super.onPause();
     }

     @Override
     public void onResume() {
         super.onResume();
         if (mAdViewone != null && mAdViewtwo != null) {
             mAdViewone.resume();
             mAdViewtwo.resume();
         }
     }

     @Override
     public void onDestroy() {
         // Releasing both ad views before super.onDestroy follows the same both-or-neither rule as
         // pause and resume.
         if (mAdViewone != null && mAdViewtwo != null) {
             mAdViewone.destroy();
             mAdViewtwo.destroy();
         }
         super.onDestroy();
     }
 }
