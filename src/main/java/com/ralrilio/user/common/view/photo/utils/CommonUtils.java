package com.ralrilio.user.common.view.photo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * A photo file name from the current time, without extension, e.g. "IMG_20240131_142530".
     */
    public static String getPhotoFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }
}
