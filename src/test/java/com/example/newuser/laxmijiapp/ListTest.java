/*
 * Drives the list screen under Robolectric, starting from First's button, and checks each kind of
 * row and the two icons. list() is the shared entry point: it clicks First's start button, checks
 * the intent and that First finishes, then builds MainActivity from that same intent. row() binds
 * a holder through the list's adapter without any scrolling, and click() taps that holder and
 * returns the intent it started. ReadTest reuses list() and click(). Billing answers arrive as
 * posted callbacks, so the purchase test idles the main looper before checking.
 */
package com.example.newuser.laxmijiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

  /**
   * Any test that calls this also fails unless the click starts MainActivity and finishes First.
   */
  static MainActivity list() {
    First first = Robolectric.buildActivity(First.class).setup().get();
    first.findViewById(R.id.start).performClick();
    Intent next = shadowOf(first).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(first.isFinishing());
    return Robolectric.buildActivity(MainActivity.class, next).setup().get();
  }

  // Binds row position through the list's own adapter, as the RecyclerView does while scrolling.
  private static RecyclerView.ViewHolder row(MainActivity list, int position) {
    RecyclerView recycler = list.findViewById(R.id.my_recycler_view);
    RecyclerView.ViewHolder holder = list.mAdapter.createViewHolder(recycler, 0);
    list.mAdapter.bindViewHolder(holder, position);
    return holder;
  }

  static Intent click(MainActivity list, int position) {
    row(list, position).itemView.performClick();
    // Gives null when the tap starts nothing, because Robolectric has no queued intent to return.
    return shadowOf(list).getNextStartedActivity();
  }

  @Test public void rowsShowTheirTitleIconAndAlternatingColour() {
    MainActivity list = list();
    // 27 entry rows at 0 to 26, then share at 27, offers at 28 and contact at 29.
    assertEquals(30, list.mAdapter.getItemCount());
    // The first, second and last rows cover both colours and the end of both arrays.
    for (int position : new int[]{ 0, 1, 29 }) {
      RecyclerView.ViewHolder holder = row(list, position);
      assertEquals(list.name[position], ((TextView) holder.itemView.findViewById(R.id.tv)).getText().toString());
      ImageView icon = holder.itemView.findViewById(R.id.img);
      // Compares the resource id that Robolectric records for the drawable, not its pixels.
      assertEquals((int) list.img[position], shadowOf(icon.getDrawable()).getCreatedFromResId());
      // Odd rows are white and even rows 0xFFFAF8FD: row 29 gives 29 % 2 = 1, so white; row 0
      // gives the tint.
      int colour = position % 2 == 1 ? 0xFFFFFFFF : 0xFFFAF8FD;
      assertEquals(colour, ((ColorDrawable) holder.itemView.getBackground()).getColor());
    }
  }

  @Test public void entryRowsOpenTheReaderWithTheirKey() {
    MainActivity list = list();
    // The first and last entry rows; row 27 is already the share row.
    for (int position : new int[]{ 0, 26 }) {
      Intent intent = click(list, position);
      assertEquals(twoActivity.class.getName(), intent.getComponent().getClassName());
      // The -1 default makes a missing extra fail instead of matching key 0.
      assertEquals(position, intent.getIntExtra("key", -1));
    }
  }

  @Test public void shareRowOpensAChooserForTheLink() {
    Intent chooser = click(list(), 27);
    // The chooser carries the actual send intent inside EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
  }

  @Test public void offersRowAndAboutIconOpenTheirScreens() {
    MainActivity list = list();
    assertEquals(GiftsAndOffers.class.getName(), click(list, 28).getComponent().getClassName());
    list.findViewById(R.id.imgabout).performClick();
    Intent about = shadowOf(list).getNextStartedActivity();
    assertEquals(Aboutus.class.getName(), about.getComponent().getClassName());
    // Building both screens only checks that their layouts inflate.
    Robolectric.buildActivity(Aboutus.class, about).setup();
    Robolectric.buildActivity(GiftsAndOffers.class).setup();
  }

  @Test public void contactRowOpensAMailChooserNamingTheApp() {
    MainActivity list = list();
    // Row 29's chooser wraps the mail intent, just as the share row's chooser does.
    Intent mail = click(list, 29).getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:", mail.getDataString());
    String appName = list.getString(R.string.app_name);
    assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(appName));
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(appName));
  }

  @Test public void backReturnsToFirst() {
    MainActivity list = list();
    // Back must start First again and finish the list, not merely close it.
    list.onBackPressed();
    assertEquals(First.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    assertTrue(list.isFinishing());
  }

  @Test public void stopAdsIconBuysOnceTheItemHasLoaded() {
    MainActivity list = list();
    list.findViewById(R.id.stop_ads).performClick();
    // Runs the posted billing answers; with no paid flow queued, the stub ends the flow cancelled.
    shadowOf(list.getMainLooper()).idle();
    assertFalse(list.isFinishing());
    assertFalse(list.getSharedPreferences("payment", 0).contains("check"));

    // Only the next flow is paid, because launchBillingFlow clears the flag as it reads it.
    BillingClient.endNextFlowInPurchase();
    list.findViewById(R.id.stop_ads).performClick();
    shadowOf(list.getMainLooper()).idle();
    // The default of true makes this fail unless the purchase stored false under check.
    assertFalse(list.getSharedPreferences("payment", 0).getBoolean("check", true));
    assertTrue(list.isFinishing());
    assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
  }
}
