/*
 * Opens reader entries as a user would, through First, the list and a row click, so every test
 * here also checks the launch path. Tests cover the entry text, the two ad banners, the rate-us
 * dialog that back shows, and the stop-ads purchase. The dialog's choices are read back from the
 * mypref1 preferences, and a purchase from the check flag in payment. Billing answers are posted,
 * so tests idle the main looper before asserting.
 */
package com.example.newuser.laxmijiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadTest {

  // Opens entry key from the list, as a user does from First.
  private twoActivity read(int key) {
    return Robolectric.buildActivity(twoActivity.class, ListTest.click(ListTest.list(), key)).setup().get();
  }

  private static String text(twoActivity reader, int id) {
    return ((TextView) reader.findViewById(id)).getText().toString();
  }

  /**
   * When loaded is true, each banner must show the stub's "Ad" text and be visible; when false, it
   * must be empty and not visible.
   */
  private static void assertBanners(twoActivity reader, boolean loaded) {
    for (int id : new int[]{ R.id.adViewone, R.id.adViewtwo }) {
      assertEquals(loaded ? "Ad" : "", text(reader, id));
      assertEquals(loaded, reader.findViewById(id).getVisibility() == View.VISIBLE);
    }
  }

  // Presses back and taps the given row of the rate-us dialog that it shows.
  private static void backAndTap(twoActivity reader, int row) {
    reader.onBackPressed();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Fails unless back shows a dialog; the tap's posted effects run when the main looper is idled
    // below.
    assertTrue(dialog.isShowing());
    dialog.findViewById(row).performClick();
    shadowOf(reader.getMainLooper()).idle();
  }

  private static SharedPreferences rating(twoActivity reader) {
    // Holds the dialog's stored choices: rate1, and key1 after the stars are tapped.
    return reader.getSharedPreferences("mypref1", 0);
  }

  @Test public void entryShowsItsTextTitleFirst() {
    twoActivity reader = read(5);
    String[] texts = reader.getResources().getStringArray(R.array.texts);
    assertEquals(texts[5], text(reader, R.id.text));
    String[] name = ListTest.list().name;
    // Each of the 27 texts must begin with its row title and a blank line, for example texts[0]
    // starts with name[0] followed by two newlines.
    assertEquals(27, texts.length);
    for (int key = 0; key < texts.length; key++) {
      assertTrue(texts[key].startsWith(name[key] + "\n\n"));
    }
  }

  @Test public void bothBannersShowWhileAdsAreNotBought() {
    assertBanners(read(3), true);
  }

  @Test public void laterClosesAndTheDialogComesAgain() {
    twoActivity reader = read(1);
    backAndTap(reader, R.id.blater);
    assertTrue(reader.isFinishing());
    // Later stores 0 under rate1 and finishes, and reopening entry 1 must show the dialog again.
    assertEquals(0, rating(reader).getInt("rate1", -1));
    backAndTap(read(1), R.id.blater);
  }

  @Test public void reasonStoresSevenThenBackJustCloses() {
    twoActivity reader = read(2);
    backAndTap(reader, R.id.breason);
    assertTrue(reader.isFinishing());
    // Reason stores 7, after which back only finishes, so the latest dialog is still the earlier
    // one.
    assertEquals(7, rating(reader).getInt("rate1", 0));
    Dialog dialog = ShadowDialog.getLatestDialog();
    reader = read(2);
    reader.onBackPressed();
    assertTrue(reader.isFinishing());
    assertEquals(dialog, ShadowDialog.getLatestDialog());
  }

  @Test public void starsRunTheReviewThenAwesomeOpensTheStorePage() {
    twoActivity reader = read(4);
    backAndTap(reader, R.id.StarLinear);
    assertTrue(reader.isFinishing());
    // Tapping the stars stores 3 under key1 and starts no activity, because the review stub
    // completes at once.
    assertEquals(3, rating(reader).getInt("key1", 0));
    assertNull(shadowOf(reader).getNextStartedActivity());

    reader = read(4);
    backAndTap(reader, R.id.bawesome);
    Intent store = shadowOf(reader).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // Awesome opens the reader's applink with ACTION_VIEW and also stores 7 under rate1.
    assertEquals(reader.applink, store.getDataString());
    assertEquals(7, rating(reader).getInt("rate1", 0));
  }

  @Test public void stopAdsCancelledKeepsTheBanners() {
    twoActivity reader = read(6);
    // With no endNextFlowInPurchase call, the stub ends the flow cancelled, so check stays unset
    // and the banners remain.
    reader.findViewById(R.id.stop_ads).performClick();
    shadowOf(reader.getMainLooper()).idle();
    assertFalse(reader.isFinishing());
    assertFalse(reader.getSharedPreferences("payment", 0).contains("check"));
    assertBanners(reader, true);
  }

  @Test public void stopAdsBoughtRestartsWithoutBanners() {
    twoActivity reader = read(6);
    BillingClient.endNextFlowInPurchase();
    reader.findViewById(R.id.stop_ads).performClick();
    shadowOf(reader.getMainLooper()).idle();
    assertFalse(reader.getSharedPreferences("payment", 0).getBoolean("check", true));
    assertTrue(reader.isFinishing());
    Intent restart = shadowOf(reader).getNextStartedActivity();
    // The restart carries the same key, 6, so the rebuilt reader shows the same entry, now without
    // banners.
    assertEquals(6, restart.getIntExtra("key", -1));
    assertBanners(Robolectric.buildActivity(twoActivity.class, restart).setup().get(), false);
  }
}
