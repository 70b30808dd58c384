/*
 * Shows a scrollable list of 30 titles with icons; tapping a row opens a reading screen for that
 * row's index or runs a share, offers or contact action. It also sets up the Play Billing client.
 * Once connected, it queries one in-app product and makes the stop-ads image start the purchase
 * flow for it. Purchase results clear the persisted "check" flag in the "payment" preferences and
 * its static mirror `check`. onStart reloads that flag from storage and assigns the preferences
 * object that the billing callbacks write through, so those callbacks rely on onStart having run
 * first.
 */
package com.example.newuser.laxmijiapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener because setupBillingClient passes this activity to
 * setListener, so every purchase result from launchBillingFlow is delivered to onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
  RecyclerView mRecyclerView;
  RecyclerView.Adapter mAdapter;
  RecyclerView.LayoutManager mLayoutManager;
  /**
   * Row titles in display order; a title's index is the adapter position whose click case decides
   * the action: 0 to 26 open twoActivity, 27 shares, 28 opens offers and 29 opens email. Both this
   * array and img hold 30 entries and must stay the same length, because onBindViewHolder reads
   * both at the same position.
   */
  String[] name = {"श्री लक्ष्मीजी की आरती", "श्री लक्ष्मी चालीसा", "श्री वैभव लक्ष्मी व्रत कथा",
      "श्री लक्ष्मी स्तुति", "श्री लक्ष्मी जी के मंत्र", "श्री लक्ष्मी जी के 108 नाम",
      "श्री लक्ष्मी माँ के अष्ट लक्ष्मी रूप", "श्री लक्ष्मी माँ का वास प्रेरक प्रसंग",

      "जब श्री विष्णु जी और श्री लक्ष्मी जी को बनना प\u095cा अश्व और अश्वी",
      "कमल के फूल पर ही क्यों बैठती हैं श्री लक्ष्मी माता?",
      "क्यों भगवान श्री विष्णु के पैरों की ओर बैठती हैं श्री लक्ष्मी माता?",

      "लक्ष्मी मंत्र", "महालक्ष्मी कवच", "धनदा लक्ष्मी - स्तोत्र", "श्री अष्टलक्ष्मी स्तोत्र",
      "वरलक्ष्मी व्रत", "वैभव लक्ष्मी व्रत", "श्री वैभव लक्ष्मी मंत्र", "वैभव लक्ष्मी व्रत कथा",

      "पंचमी व्रत", "रम्भा तृतीया व्रत", "अक्षय नवमी व्रत", "अशून्य शयन व्रत",
      "दिवाली पूजा", "दिवाली पूजा विधि", "दिवाली कथा", "लक्ष्मी की सगी बहन हैं अलक्ष्मी",

      "ऐप शेयर करें", "Gifts and Offers", "Contact Us"};
  // One icon per entry in name: the six list icons repeat, then share, offers and contact
  Integer[] img = {
      R.drawable.ic_one, R.drawable.ic_two, R.drawable.ic_three, R.drawable.ic_four,
      R.drawable.ic_five, R.drawable.ic_six, R.drawable.ic_one, R.drawable.ic_two,
      R.drawable.ic_three, R.drawable.ic_four, R.drawable.ic_five, R.drawable.ic_six,
      R.drawable.ic_one, R.drawable.ic_two, R.drawable.ic_three, R.drawable.ic_four,
      R.drawable.ic_five, R.drawable.ic_six, R.drawable.ic_one, R.drawable.ic_two,
      R.drawable.ic_three, R.drawable.ic_four, R.drawable.ic_five, R.drawable.ic_six,
      R.drawable.ic_one, R.drawable.ic_two, R.drawable.ic_three,
      R.drawable.shareapp, R.drawable.off, R.drawable.cont};
  int rate;
  SharedPreferences sp;
  ImageView image_aboutus;
  ImageView image_stopads;
  SharedPreferences sharedPreferencesStopAd;
  /**
   * True while no completed purchase is recorded, and set to false once one is. It is static, so
   * every instance shares it. onStart overwrites it from the stored "check" value, and each write
   * path updates the stored value and this field together.
   */
  static boolean check = true;

  private BillingClient mBillingClient;

  /**
   * setupBillingClient runs before image_stopads is looked up. Its callbacks arrive later on the
   * main thread, after onCreate has returned, so loadAllSKUs finds image_stopads already assigned
   * when it replaces the click listener.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    setupBillingClient();
    image_aboutus = findViewById(R.id.imgabout);
    image_stopads = findViewById(R.id.stop_ads);
    sp = getSharedPreferences("mypref1", MODE_PRIVATE);
    rate = sp.getInt("rate1", 0);

    // Replaced by the billing flow once the SKU details have loaded
    image_stopads.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });
    // Opens the Aboutus screen; this listener needs no billing state.
    image_aboutus.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent i = new Intent(MainActivity.this, Aboutus.class);
        startActivity(i);
      }
    });
    mRecyclerView = findViewById(R.id.my_recycler_view);
    // The list never changes after creation, so a fixed size lets RecyclerView skip relayout of
    // the list itself when item contents change.
    mRecyclerView.setHasFixedSize(true);
    mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mAdapter = new MyAdapter(name);
    mRecyclerView.setAdapter(mAdapter);
  }

  /**
   * Assigns sharedPreferencesStopAd here rather than in onCreate. Every billing callback writes
   * through this object, and purchases start from a tap on a started activity, so the object is
   * assigned by then.
   */
  @Override public void onStart() {
    super.onStart();
    sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);

    // A missing key defaults to true, so a fresh install counts as not purchased until a purchase
    // callback writes false.
    check = sharedPreferencesStopAd.getBoolean("check", true);
  }

  /**
   * Builds the client with this activity as the purchase listener and starts the asynchronous
   * connection. Only an OK setup result loads the product. A failed setup or a later disconnect
   * does nothing, so the stop-ads image keeps its empty click listener.
   */
  private void setupBillingClient() {
    mBillingClient = BillingClient.newBuilder(this)
        .enablePendingPurchases()
        .setListener(this)
        .build();

    // Start the setup. This is asynchronous and the specified listener will be called once setup
    // completes.
    mBillingClient.startConnection(new BillingClientStateListener() {
      @Override public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          // The BillingClient is setup and ready to use.
          loadAllSKUs();
        }
      }

      @Override public void onBillingServiceDisconnected() {
      }
    });
  }

  /**
   * On OK, records the purchase if any item is PURCHASED, restarts the screen, then consumes each
   * purchase. Example: a list with one PENDING purchase leaves purchased false and the flag
   * unchanged, but the screen still restarts. USER_CANCELED does nothing. ITEM_ALREADY_OWNED
   * clears the flag without restarting. Any other response code is ignored.
   */
  @Override public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
      boolean purchased = false;
      if (purchases != null) {
        for (Purchase purchase : purchases) {
          if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            purchased = true;
          }
        }
      }
      // The check guard skips the storage write when the flag is already false, so repeat results
      // do not rewrite it.
      if (purchased && check) {
        SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
        editor.putBoolean("check", false);
        editor.apply();
        check = false;
      }
      // finish only schedules this activity's destruction, so the consume loop below still runs.
      // Starting getIntent builds a fresh instance whose onStart reads the updated flag.
      finish();
      startActivity(getIntent());

      // Passes every purchase, including pending ones, because handlePurchase filters by state
      // itself.
      if (purchases != null) {
        for (Purchase purchase : purchases) {
          handlePurchase(purchase);
        }
      }
    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
      // Nothing to do when the user cancels the purchase flow.
    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
      if (check) {
        SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
        editor.putBoolean("check", false);
        editor.apply();
        check = false;
      }
    }
  }

  /**
   * Consumes a PURCHASED item by its token so the same in-app product can be bought again. Any
   * other state is ignored. The consume result comes back asynchronously, and an OK result clears
   * the flag too, guarded so an already-false flag is not written again.
   */
  void handlePurchase(Purchase purchase) {

    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
      ConsumeParams consumeParams = ConsumeParams.newBuilder()
          .setPurchaseToken(purchase.getPurchaseToken())
          .build();

      ConsumeResponseListener listener = new ConsumeResponseListener() {
        @Override public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
          if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (check) {
              SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
              editor.putBoolean("check", false);
              editor.apply();
              check = false;
            }
          }
        }
      };

      mBillingClient.consumeAsync(consumeParams, listener);
    }
  }

  /**
   * Queries details for the single in-app product "stop.ads". On an OK, non-null response it
   * replaces the stop-ads click listener so a tap launches the billing flow for the first returned
   * details. If the list comes back empty, get(0) throws on the tap, the catch absorbs the
   * exception, and the tap has no effect.
   */
  public void loadAllSKUs() {
    final List<String> list = new ArrayList<>();
    list.add("stop.ads");

    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(list).setType(BillingClient.SkuType.INAPP);
    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

      @Override public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
            && skuDetailsList != null) {
          image_stopads.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

              try {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.get(0))
                    .build();
                // The response code is read and dropped. The purchase outcome reaches
                // onPurchasesUpdated instead.
                mBillingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode();
              } catch (Exception e) {
                // Errors starting the purchase flow are ignored.
              }
            }
          });
        }
      }
    });
  }

  /**
   * Replaces the default back behaviour: opens First and finishes this activity, so back never
   * returns here from the history stack.
   */
  @Override public void onBackPressed() {
    Intent i = new Intent(MainActivity.this, First.class);
    startActivity(i);

    finish();
  }

  /**
   * Binds each title to a row inflated from the custom layout and dispatches taps by adapter
   * position, using the outer activity to start intents.
   */
  public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private String[] mDataset;

    public MyAdapter(String[] myDataset) {
      mDataset = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      // attachToRoot is false because RecyclerView attaches the returned row itself; attaching
      // here too would add the view to the parent twice.
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom, parent, false);
      return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
      // - get element from your dataset at this position
      // - replace the contents of the view with that element
      holder.mTextView.setText(mDataset[position]);
      // Uses the same position as the title, so img must hold an entry for every index of name or
      // this throws ArrayIndexOutOfBoundsException.
      holder.img.setImageResource(img[position]);
      // Alternates row backgrounds: odd positions are white and even ones get the eight-digit ARGB
      // tint with full alpha. For example, position 0 is tinted and position 1 is white.
      if (position % 2 == 1) {
        holder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
      } else {
        holder.linear.setBackgroundColor(Color.parseColor("#FFFAF8FD"));
      }
      // Rows are recycled, so each bind sets a new listener that captures this bind's position and
      // replaces the listener from the row's previous position.
      holder.linear.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Cases 0 to 26 each pass their own position as the "key" extra, so twoActivity receives
          // the title's index in name.
          switch (position) {
            case 0: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 0);
              startActivity(intent);
            }
            break;
            case 1: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 1);
              startActivity(intent);
            }
            break;
            case 2: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 2);
              startActivity(intent);
            }
            break;
            case 3: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 3);
              startActivity(intent);
            }
            break;
            case 4: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 4);
              startActivity(intent);
            }
            break;
            case 5: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 5);
              startActivity(intent);
            }
            break;
            case 6: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 6);
              startActivity(intent);
            }
            break;
            case 7: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 7);
              startActivity(intent);
            }
            break;
            case 8: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 8);
              startActivity(intent);
            }
            break;
            case 9: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 9);
              startActivity(intent);
            }
            break;
            case 10: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 10);
              startActivity(intent);
            }
            break;
            case 11: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 11);
              startActivity(intent);
            }
            break;
            case 12: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 12);
              startActivity(intent);
            }
            break;
            case 13: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 13);
              startActivity(intent);
            }
            break;
            case 14: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 14);
              startActivity(intent);
            }
            break;

            case 15: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 15);
              startActivity(intent);
            }
            break;
            case 16: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 16);
              startActivity(intent);
            }
            break;
            case 17: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 17);
              startActivity(intent);
            }
            break;
            case 18: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 18);
              startActivity(intent);
            }
            break;
            case 19: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 19);
              startActivity(intent);
            }
            break;
            case 20: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 20);
              startActivity(intent);
            }
            break;

            case 21: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 21);
              startActivity(intent);
            }

            break;

            case 22: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 22);
              startActivity(intent);
            }

            break;

            case 23: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 23);
              startActivity(intent);
            }
            break;

            case 24: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 24);
              startActivity(intent);
            }
            break;

            case 25: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 25);
              startActivity(intent);
            }
            break;

            case 26: {
              Intent intent = new Intent(getApplicationContext(), twoActivity.class);
              intent.putExtra("key", 26);
              startActivity(intent);
            }
            break;

            case 27: {
              // Builds a plain-text share of a message plus the store link and lets the user pick
              // a target through a chooser.
              Intent i = new Intent(Intent.ACTION_SEND);
              i.setType("text/plain");
              i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
              String sAux = "हमारे पास माँ लक्ष्मी का उपासना संग्रह है. अभी डाउनलोड करने के लिए लिंक पर क्लिक करें!\n ";
              sAux = sAux + "https://play.google.com/store/apps/details?id=com.samplevendor.pujabook";
              i.putExtra(Intent.EXTRA_SUBJECT, "माँ लक्ष्मी उपासना संग्रह");
              i.putExtra(Intent.EXTRA_TEXT, sAux);
              startActivity(Intent.createChooser(i, "Share link!"));
            }

            break;

            // The break inside the braces still leaves the switch, so this case behaves like the
            // others.
            case 28: {
              Intent i = new Intent(getApplicationContext(), GiftsAndOffers.class);
              startActivity(i);
              break;
            }

            case 29: {
              // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The
              // recipient, subject and body prefill the message, with the app name read from
              // resources.
              Intent Email = new Intent(Intent.ACTION_SENDTO);
              Email.setData(Uri.parse("mailto:"));
              Email.putExtra(Intent.EXTRA_EMAIL,
                  new String[]{ "support@samplevendor.example" });
              Email.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: "
                  + getResources().getString(R.string.app_name));
              Email.putExtra(Intent.EXTRA_TEXT, "Dear samplevendor.example Technical Support"
                  + "\n" + "I downloaded your App "
                  + getResources().getString(R.string.app_name) + " "
                  + "and I have following Query:" + "\n\n");
              // A missing handler throws ActivityNotFoundException; it is caught so the tap does
              // nothing instead of crashing.
              try {
                startActivity(Intent
                    .createChooser(Email, "Send mail..."));
              } catch (ActivityNotFoundException ex) {
                // No mail app available; nothing to do.
              }
            }

            break;

          }
        }
      });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override public int getItemCount() {
      // Equals the number of titles, 30, which bounds every position passed to onBindViewHolder.
      return mDataset.length;
    }

    /**
     * Holds references to the row's title, icon and clickable layout, looked up once per inflated
     * row so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
      public TextView mTextView;
      public ImageView img;

      public ImageView pro;
      LinearLayout linear;

      public ViewHolder(View v) {
        super(v);
        mTextView = v.findViewById(R.id.tv);
        img = v.findViewById(R.id.img);
        linear = v.findViewById(R.id.ll);

      }
    }
  }
}
