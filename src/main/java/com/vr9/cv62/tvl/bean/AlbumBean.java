/*
 * Describes one media album (bucket) by its id, cover image id, display name, item count and data
 * path. An instance is built from a cursor row or restored from a Parcel. The id "-1" marks the
 * all-photos album, which is labelled by ALBUM_NAME_ALL_RES_ID. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order: id, coverId, displayName, count,
 * data.
 */
package com.vr9.cv62.tvl.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.annotation.StringRes;

import com.vr9.cv62.tvl.R;

public class AlbumBean implements Parcelable {

  @StringRes
  public static final int ALBUM_NAME_ALL_RES_ID = R.string.system_album;

  /**
   * isAll compares by string, so any album whose bucket id is "-1" counts as the all album.
   */
  public static final String ALBUM_ID_ALL = String.valueOf(-1);

  public final String id;
  public final long coverId;
  public final String displayName;
  public final String data;

  /**
   * Unlike the other fields it is not final, so addCaptureCount can raise it after construction.
   */
  public long count;

  public AlbumBean(String id, long coverId, String displayName, long count, String data) {
    this.id = id;
    this.coverId = coverId;
    this.displayName = displayName;
    this.count = count;
    this.data = data;
  }

  /**
   * transform {@link Cursor} to {@link AlbumBean}.{@link Cursor} needs to follow all
   * album-projections.
   * @param cursor the target cursor
   * @return album entity
   */
  public static AlbumBean valueOf(Cursor cursor) {
    // The count is read from column index 4 by position, not by name, so the cursor projection
    // must put the count column fifth. The other columns are looked up by name, and getColumnIndex
    // returns -1 when a column is missing.
    return new AlbumBean(
        cursor.getString(cursor.getColumnIndex("bucket_id")),
        cursor.getLong(cursor.getColumnIndex("_id")),
        cursor.getString(cursor.getColumnIndex("bucket_display_name")),
        cursor.getLong(4),
        cursor.getString(cursor.getColumnIndex("_data")));
  }

  public void addCaptureCount() {
    this.count++;
  }

  public Uri buildCoverUri() {
    // Appends coverId to the external images content URI, so a coverId of 42 gives that URI ending
    // in /42.
    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, coverId);
  }

  public long getCount() {
    return count;
  }

  public String getData() {
    return data;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getId() {
    return id;
  }

  public boolean isAll() {
    return ALBUM_ID_ALL.equals(id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeLong(this.coverId);
    dest.writeString(this.displayName);
    dest.writeLong(this.count);
    dest.writeString(this.data);
  }

  /**
   * The reads must mirror the write order in writeToParcel exactly. Swapping two reads would shift
   * every later field.
   */
  public AlbumBean(Parcel in) {
    this.id = in.readString();
    this.coverId = in.readLong();
    this.displayName = in.readString();
    this.count = in.readLong();
    this.data = in.readString();
  }

  public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
    @Override
    public AlbumBean createFromParcel(Parcel source) {
      return new AlbumBean(source);
    }

    @Override
    public AlbumBean[] newArray(int size) {
      return new AlbumBean[size];
    }
  };
}
