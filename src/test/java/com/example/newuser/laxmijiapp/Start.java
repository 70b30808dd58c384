package com.example.newuser.laxmijiapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start, not a test: Robolectric, the app's host here, starts the launcher activity that the
// manifest names, and this prints what its screen shows. `mvn -q test -Dtest=Start` runs it (see README).
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // The launcher comes from the manifest, so changing it needs no change here.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
    System.out.println("Screen " + launcher.getSimpleName() + ", title: " + screen.getTitle());
    print(screen.getWindow().getDecorView());
  }

  private static void print(View view) {
    // isShown also checks the ancestors, so hidden views and their whole subtrees are skipped and
    // only visible text prints.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    }
    // Children print in their layout order, depth first.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
