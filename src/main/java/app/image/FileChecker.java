/*
 * Reports whether anything, file or directory, exists at the given path.
 */
package app.image;

import java.io.File;

public class FileChecker {
    //检查文件是否存在，传递路径
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }
}
