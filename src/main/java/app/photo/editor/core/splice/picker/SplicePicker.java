/*
 * The one photo-picker builder of the app. A caller (activity or fragment) sets the counts and the
 * kind of pick, optionally a callback, and start opens PhotoPickerActivity with its PARAM_ extras.
 * Without a callback the picker is the splice picker, whose next button opens LineSplicingActivity.
 * With one, the callback waits here under a key that travels to the picker inside a
 * FileChooseInterceptor; when the picker confirms, the interceptor hands the chosen paths to it,
 * so they arrive even when the caller has finished meanwhile.
 */
package app.photo.editor.core.splice.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.vr9.cv62.tvl.PhotoPickerActivity;
import com.vr9.cv62.tvl.view.picker.FileChooseInterceptor;

import app.image.picker.PickerResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SplicePicker {

    /**
     * Receives the chosen paths, in the order the user picked (or arranged) them.
     */
    public interface OnPickListener {
        void onPicked(ArrayList<String> paths);
    }

    /**
     * Callbacks waiting for their picker; only the latest picker can answer, so starting one drops
     * the callbacks of pickers left without a choice.
     */
    static final Map<Integer, OnPickListener> PENDING = new HashMap<>();
    static int lastKey;

    public final Activity activity;
    public final Fragment fragment;
    /**
     * The caller's kind of pick: 1 splice or cut, 2 collage, 3 template photo. Every kind uses the
     * same picker screen.
     */
    public int type = 1;
    public int maxCount = 9;
    public int minCount = 1;
    public int rowCount = 3;
    public OnPickListener listener;

    public SplicePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static SplicePicker with(Activity activity) {
        return new SplicePicker(activity, null);
    }

    public static SplicePicker with(Fragment fragment) {
        return new SplicePicker(null, fragment);
    }

    public SplicePicker setType(int type) {
        this.type = type;
        return this;
    }

    public SplicePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SplicePicker setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public SplicePicker setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    public SplicePicker setCallback(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(int requestCode) {
        Context context = activity != null ? activity : fragment.requireContext();
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("PARAM_MAX_COUNT", maxCount);
        intent.putExtra("PARAM_MIN_COUNT", minCount);
        intent.putExtra("PARAM_ROW_COUNT", rowCount);
        intent.putExtra("PARAM_MODE", 1);
        PENDING.clear();
        if (listener != null) {
            PENDING.put(++lastKey, listener);
            intent.putExtra("PARAM_FILE_CHOOSE_INTERCEPTOR", new CallbackInterceptor(lastKey));
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Carries the key of a waiting callback into the picker and calls it with the confirmed paths.
     */
    public static class CallbackInterceptor implements FileChooseInterceptor {
        public final int key;

        public CallbackInterceptor(int key) {
            this.key = key;
        }

        @Override
        public boolean intercept(Context context, ArrayList<String> result, boolean original, int resultCode, PickerResultHandler callback) {
            OnPickListener listener = PENDING.remove(key);
            if (listener != null && result != null && !result.isEmpty()) {
                listener.onPicked(new ArrayList<>(result));
            }
            return true;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(key);
        }

        public static final Creator<CallbackInterceptor> CREATOR = new Creator<CallbackInterceptor>() {
            @Override
            public CallbackInterceptor createFromParcel(Parcel source) {
                return new CallbackInterceptor(source.readInt());
            }

            @Override
            public CallbackInterceptor[] newArray(int size) {
                return new CallbackInterceptor[size];
            }
        };
    }
}
