/*
 * Shows the gifts and offers screen's layout on creation; it has no logic of its own.
 */
package com.example.newuser.laxmijiapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GiftsAndOffers extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gifts_and_offers);
  }
}
