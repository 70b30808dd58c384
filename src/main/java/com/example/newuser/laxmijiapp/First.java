package com.example.newuser.laxmijiapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// The launcher screen: its one button opens the list and closes this screen.
public class First extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first);
    findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent i = new Intent(First.this, MainActivity.class);
        startActivity(i);
        // Finishing keeps First off the back stack; back from the list starts First again itself
        // instead.
        finish();
      }
    });
  }
}
