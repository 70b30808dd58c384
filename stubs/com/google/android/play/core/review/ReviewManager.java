// Stand-in for Play In-App Review's ReviewManager: the Play Store can't run here. Both flows complete at once;
// the tasks are the served play-services-tasks ones.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
  public Task<ReviewInfo> requestReviewFlow() {
    return Tasks.forResult(new ReviewInfo());
  }

  public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
    return Tasks.forResult(null);
  }
}
