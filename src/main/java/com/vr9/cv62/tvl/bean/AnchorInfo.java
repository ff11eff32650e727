/*
 * Records a view's on-screen rectangle (left, top, width, height) so it can travel in a Parcel.
 * Later it is turned into FrameLayout layout params that place a new view over the same spot.
 * newInstance takes a one-time snapshot, so it must run after the view is laid out; before layout,
 * width and height are 0.
 */
package com.vr9.cv62.tvl.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import app.photo.edit.common.preview.util.ScreenInfo;

public class AnchorInfo implements Parcelable {

  public int left;

  public int top;

  public int width;

  public int height;

  public AnchorInfo() {
  }

  public static AnchorInfo newInstance(View view) {
    AnchorInfo anchorInfo = new AnchorInfo();
    int[] location = new int[2];
    // Fills location with x at index 0 and y at index 1, in screen coordinates.
    view.getLocationOnScreen(location);
    anchorInfo.left = location[0];
    anchorInfo.top = location[1];
    anchorInfo.width = view.getWidth();
    anchorInfo.height = view.getHeight();
    return anchorInfo;
  }

  public FrameLayout.LayoutParams genInitLayoutParams() {
    // Uses the captured size unchanged; the margins below move the view to the captured position.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
    params.leftMargin = left;
    // below KitKat the on-screen position still includes the status bar
    params.topMargin = ScreenInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT ? top : top - ScreenInfo.statusBarHeight;
    return params;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order left, top, width, height must match the reads in the Parcel constructor.
    dest.writeInt(this.left);
    dest.writeInt(this.top);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
  }

  public AnchorInfo(Parcel in) {
    this.left = in.readInt();
    this.top = in.readInt();
    this.width = in.readInt();
    this.height = in.readInt();
  }

  public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
    @Override
    public AnchorInfo createFromParcel(Parcel source) {
      return new AnchorInfo(source);
    }

    @Override
    public AnchorInfo[] newArray(int size) {
      return new AnchorInfo[size];
    }
  };
}
