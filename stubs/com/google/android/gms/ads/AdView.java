// Stand-in for Google Mobile Ads' AdView: the ad service can't run here. loadAd posts onAdLoaded to the
// listener on the main thread (the code sets the listener after loadAd), and a loaded AdView shows a plain
// banner placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  private AdListener adListener;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    new Handler(Looper.getMainLooper()).post(() -> {
      setText("Ad");
      setGravity(Gravity.CENTER);
      setTextColor(Color.BLACK);
      setBackgroundColor(Color.LTGRAY);
      if (adListener != null) {
        adListener.onAdLoaded();
      }
    });
  }

  /**
   * These do nothing here; the real AdView pauses, resumes and frees its ad.
   */
  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
  }
}
