/*
 * Parcelable hook given the chosen file paths, an original flag, a result code and a PickerResultHandler; it
 * returns a boolean.
 */
package com.vr9.cv62.tvl.view.picker;

import android.content.Context;
import android.os.Parcelable;

import app.image.picker.PickerResultHandler;

import java.util.ArrayList;

public interface FileChooseInterceptor extends Parcelable {

    boolean intercept(Context context, ArrayList<String> result, boolean original, int resultCode, PickerResultHandler callback);
}
