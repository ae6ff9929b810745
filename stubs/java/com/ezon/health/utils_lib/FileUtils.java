// Replacement for the private com.ezon.health utils_lib: FileUtils, written from its callers.
package com.ezon.health.utils_lib;

import java.io.File;

public class FileUtils {

    /** true when the directory exists afterwards. */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
