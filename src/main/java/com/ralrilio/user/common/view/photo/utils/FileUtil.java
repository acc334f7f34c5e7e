package com.ralrilio.user.common.view.photo.utils;

import com.ralrilio.user.base.application.MyApplication;

import java.io.File;

public class FileUtil {

    /**
     * Folders under the app's external files dir (shared through the FileProvider's
     * external-files-path).
     */
    public enum PATH {
        ETC_PHOTO("etc/photo"); //拍照图片

        private final String dir;

        PATH(String dir) {
            this.dir = dir;
        }
    }

    /**
     * The file name in the folder path, with the folder created when missing. The file itself is
     * left for its writer (e.g. the camera) to create.
     */
    public static File createFile(PATH path, String name) {
        File dir = new File(MyApplication.getInstance().getExternalFilesDir(null), path.dir);
        dir.mkdirs();
        return new File(dir, name);
    }
}
