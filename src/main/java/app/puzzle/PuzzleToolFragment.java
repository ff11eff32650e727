/*
 * Turns five edit buttons on a puzzle screen into calls to UndoRedoManager.applyEdit, using code 1
 * for replace, 2 for to-left, 3 for to-right, 4 for mirror and 5 for flip. Only replace needs
 * input. It works out which storage and camera permissions are still missing and asks for them
 * through PermissionHelper. Once they are granted, it decodes the returned file, turns it upright
 * by its EXIF orientation and passes it as the new bitmap. readExifRotation is static and keeps no
 * state.
 */
package app.puzzle;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.image.MessageUtil;
import app.image.PermissionHelper;
import app.image.UndoRedoManager;

import app.photo.editor.core.splice.picker.SplicePicker;

import java.io.IOException;

@SuppressLint("NonConstantResourceId")
public class PuzzleToolFragment extends BaseFragment {
    /**
     * Rebuilt on every replace tap before PermissionHelper is called, so it only ever holds the
     * most recent request's permission list.
     */
    public String[] permissions; //权限

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tem_puzzle_tool_for_edit;
    }


    @Override
    public void finishCreateView(Bundle state) {
        // One listener serves all five buttons and branches on the view id; an id listed here
        // without a matching case below does nothing when tapped.
        addClick(new int[]{R.id.tv_replace, R.id.tv_to_left, R.id.tv_to_right, R.id.tv_mirror, R.id.tv_flip}, view -> {
            switch (view.getId()) {
                case R.id.tv_replace://替换

                    // Repeat taps are dropped whenever BaseActivity.isFastClick reports true, so a
                    // burst of taps starts only one permission request.
                    if (BaseActivity.isFastClick()) return;


                    //路径和权限都是动态的

                    String permissionTag = "";
                    String content;
                    // Four cases come from two checks: storage, where read and write must both be
                    // granted, and camera. For example, with storage granted but camera missing,
                    // only CAMERA is asked for under key tem_camera; with everything granted, all
                    // three are still passed, with an empty key and text.
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                    ) {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
                            permissions = new String[]{Manifest.permission.CAMERA};
                            permissionTag = "tem_camera";
                            content = "相机权限：用于拍摄照片。";
                        } else {
                            permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                            };
                            content = "";
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
                            permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                            };
                            permissionTag = "tem_storage_camera";
                            content = "存储权限：用于获取相册和保存功能。\n相机权限：用于拍摄照片。";
                        } else {
                            permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                            };
                            permissionTag = "tem_storage";
                            content = "存储权限：用于获取相册和保存功能。";
                        }
                    }

                    // The callback's flag reports whether the request ended with the permissions
                    // granted; 1025 is the request code passed along with it.
                    PermissionHelper.requestPermissions(requireContext(), permissionTag, 1025, content, permissions, granted -> {
                        if (granted) {

                            // Only one path is expected, since the callback below reads index 0
                            // alone.
                            int maxCount = 1;//最大选择图片数量

                            // The settings on picker below are applied before the result
                            // callback is attached, and the final call with 0 comes last.
                            SplicePicker picker = SplicePicker.with(PuzzleToolFragment.this);//选择图片

                            picker.setMaxCount(maxCount);

                            picker.setRowCount(4);

                            picker.setMinCount(1);

                            picker.setType(3);

                            picker.setCallback(pathList -> {

                                // Decodes the file at its full pixel size, with no sampling.
                                Bitmap pickedBitmap = BitmapFactory.decodeFile(pathList.get(0));

                                int rotateDegree = readExifRotation(pathList.get(0));//读取EXIF角度，纠正照片方向

                                // Example: a photo tagged rotate-90 is redrawn through a matrix
                                // turned 90 degrees, so a 4000x3000 bitmap becomes 3000x4000; an
                                // image needing no turn goes straight to applyEdit.
                                if (rotateDegree != 0) {
                                    // 旋转图片 动作
                                    Matrix m = new Matrix();
                                    m.postRotate(rotateDegree);
                                    Bitmap replaceBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), m, true);
                                    // Code 1 is the only one that passes a bitmap; the four other
                                    // buttons pass null.
                                    UndoRedoManager.applyEdit(requireContext(), 1, replaceBitmap, null);
                                }else {
                                    UndoRedoManager.applyEdit(requireContext(), 1, pickedBitmap, null);
                                }
                            });

                            picker.start(0);
                        } else {

                            // The hint about enabling storage and camera permissions in settings
                            // only shows when BFYConfig.getTenseCity() is true; otherwise a
                            // refusal passes silently.
                            if (BFYConfig.getTenseCity())
                                MessageUtil.showMessage(requireContext(), "请到设置-应用-权限管理中开启存储和相机权限");
                        }

                    });

                    break;
                case R.id.tv_to_left:
                    // Codes 2 to 5 need no input bitmap, so they run at once, with no permission
                    // check and no fast-click filter.
                    UndoRedoManager.applyEdit(requireContext(), 2, null, null);

                    break;
                case R.id.tv_to_right:
                    UndoRedoManager.applyEdit(requireContext(), 3, null, null);
                    break;
                case R.id.tv_mirror:
                    UndoRedoManager.applyEdit(requireContext(), 4, null, null);

                    break;
                case R.id.tv_flip:

                    UndoRedoManager.applyEdit(requireContext(), 5, null, null);
                    break;
            }

        });

    }


    /*原理就是读取Exif中的角度，纠正照片的方向*/
    public static int readExifRotation(String imgPath) {

        // Returns 0, 90, 180 or 270, the degrees the image must turn. If the file cannot be read,
        // the failure is only logged, exifInterface stays null, and the method falls through to 0.
        // A missing tag, read as -1, also gives 0, as do normal and mirrored orientation values.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imgPath);
        } catch (IOException e) {
            Log.d("hyh", "cannot read exif" + e);
        }

        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        break;
                }
            }
        }

        // Default is no rotation
        return 0;
    }


}
