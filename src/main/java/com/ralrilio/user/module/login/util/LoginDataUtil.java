/*
 * Keeps small pieces of app and login state in SharedUtil key-value storage, and checks for
 * downloaded dictionary files in the app's files directory. A single lazily created instance
 * serves most of the getters and setters, and each of these reads or writes one SharedUtil key,
 * with a default supplied on read. Dictionary lists are written through JSONUtil.updateDict, and
 * their presence is checked as "<name>.dic" files. The Tencent login values are stored under keys
 * suffixed with DataModule's current logged-in user id, so they belong to whichever user is logged
 * in when they are saved.
 */
package com.ralrilio.user.module.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.data.SharedUtil;
import com.ralrilio.user.common.pub.AppUtil;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.common.util.JSONUtil;
import com.ralrilio.user.module.login.bean.UserBean;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class LoginDataUtil {

    private UserBean patientBean = null;


    /**
     * Declared volatile so that a thread seeing a non-null reference in getInstance also sees the
     * fully built object.
     */
    private static volatile LoginDataUtil instance;

    /**
     * Uses double-checked locking. The outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building an instance.
     */
    public static LoginDataUtil getInstance() {
        if (instance == null) {
            synchronized (LoginDataUtil.class) {
                if (instance == null) {
                    instance = new LoginDataUtil();
                }
            }
        }
        return instance;
    }





    /**
     * @param zfb 存储支付宝URL
     */
    public void saveZfbURl(String zfb) {
        // Blank input is ignored, so an earlier stored URL is not replaced by an empty one.
        if (!StringUtil.isBlank(zfb)) {
            SharedUtil.setString("zfbUrl", zfb);
        }
    }

    public String getZfbUrl() {
        return SharedUtil.getString("zfbUrl", "");
    }

    /**
     * 标记已启动
     */
    public void saveIsStarted() {
        SharedUtil.setInt("isstarted", 1);
    }

    public void saveDicSN(int sn) {
        // Zero is stored as 1, which matches getDicSN's default of 1 when nothing is stored; for
        // example, saveDicSN(0) followed by getDicSN() returns 1.
        sn = sn == 0 ? 1 : sn;
        SharedUtil.setInt("dicsn", sn);
    }

    public static void setLoginedUserId(int userId) {
        SharedUtil.setInt("session_userid", userId);
    }

    /**
     * 获取是否已启动的标记
     */
    public int getIsStarted() {
        return SharedUtil.getInt("isstarted", 0);
    }

    /**
     * 获取本地的dicsn
     */
    public int getDicSN() {
        return SharedUtil.getInt("dicsn", 1);
    }

    public String getUUID(Context ctx) {
        // The UUID comes from AppUtil only when none is stored, and it is then persisted, so later
        // calls return the stored value without calling AppUtil again.
        String uuid = SharedUtil.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = AppUtil.getUUID(ctx);
            SharedUtil.setString("uuid", uuid);
        }
        return uuid;
    }

    /**
     * 判断字典文件是否存在
     */
    public boolean checkDictFileExists() {

        //glucometers
        if (!checkDictFileExists("glucometers")) {
            return false;
        }
        //districts
        if (!checkDictFileExists("districts")) {
            return false;
        }
        //illnesss
        if (!checkDictFileExists("illnesss")) {
            return false;
        }
        //districts
        if (!checkDictFileExists("districts")) {
            return false;
        }
        //medicals
        if (!checkDictFileExists("medicals")) {
            return false;
        }
        //hospitals
        if (!checkDictFileExists("hospitals")) {
            return false;
        }
        //levels
        if (!checkDictFileExists("levels")) {
            return false;
        }
        //foods
        if (!checkDictFileExists("foods")) {
            return false;
        }

        // Reached only when every listed dictionary file exists; the first missing one returns
        // false without checking the rest.
        return true;
    }

    //dictName:glucometers..
    private boolean checkDictFileExists(String dictName) {
        String extension = "dic";
        try {
            // Builds the path as filesDir/name.dic, so "foods" becomes <filesDir>/foods.dic. Any
            // exception while building or checking the path is treated the same as a missing file.
            File f = new File(String.format(Locale.CHINESE, "%s/%s.%s",
                    MyApplication.getInstance().getFilesDir().toString(), dictName, extension));
            if (f.exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;

    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveList(List list, String fileName) {
        // A null or empty list causes no write at all.
        if (list != null && list.size() != 0) {
            JSONUtil.updateDict(list, fileName);
        }
    }


    public void saveTencentQuickLoginInfo(String openid, long expires, String access_token) {
        // Each key gets the current user id appended; for example, id 42 gives "tencent_openId42".
        // The id is read again for each of the three keys.
        SharedUtil.setString("tencent_openId" + DataModule.getInstance().getLoginedUserId(), openid);
        SharedUtil.setLong("tencent_expires" + DataModule.getInstance().getLoginedUserId(), expires);
        SharedUtil.setString("tencent_access_token" + DataModule.getInstance().getLoginedUserId(), access_token);
    }

    //保存系统参数init-推广url
    public void saveRecommendUrl(String recommendurl) {
        SharedUtil.setString("recommendurl", recommendurl);
    }

}
