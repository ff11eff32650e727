/*
 * What a FileChooseInterceptor may call to close the photo picker with a selection: the paths,
 * the original flag and the result code go back to the picker's caller.
 */
package app.image.picker;

import java.util.ArrayList;

public interface PickerResultHandler {

    void finishWithResult(ArrayList<String> selection, boolean isOriginal, int resultCode);
}
