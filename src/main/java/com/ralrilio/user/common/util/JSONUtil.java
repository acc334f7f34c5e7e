package com.ralrilio.user.common.util;

import com.google.gson.Gson;
import com.ralrilio.user.common.data.DataModule;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

/**
 * JSON工具
 */
public class JSONUtil {

    /**
     * 保存字典：writes list as a JSON array (UTF-8) to "<filesDir>/<fileName>.dic", the file
     * DataModule.loadDict reads back, replacing what was there.
     */
    @SuppressWarnings("rawtypes")
    public static void updateDict(List list, String fileName) {
        String filePath = String.format(Locale.CHINESE, "%s/%s.%s",
                DataModule.getDictFilePath(), fileName, "dic");
        try {
            OutputStream os = new FileOutputStream(filePath);
            try {
                os.write(new Gson().toJson(list).getBytes("UTF-8"));
            } finally {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
