// Stand-in for Play In-App Review's ReviewInfo: the Play Store can't run here.
package com.google.android.play.core.review;

public class ReviewInfo {
}
