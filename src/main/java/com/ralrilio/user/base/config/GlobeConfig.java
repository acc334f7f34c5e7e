/*
 * Holds the logged-in user's profile, device and app identifiers, settings flags and dictionary
 * lists in static fields, so any screen can read them without passing objects around. init fills
 * most fields at once. Each getter re-reads its field from DataModule, LoginDataUtil or AppUtil
 * while the field is still null, blank or 0, so the values also load lazily when init has not run.
 * The GPS, push and answer-window setters write both the static field and DataModule, keeping the
 * two in step. logout clears the user-scoped fields and DataModule's login so the next reads fetch
 * the new session's values.
 */
package com.ralrilio.user.base.config;

import android.content.Context;

import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.common.bean.DistrictBean;
import com.ralrilio.user.common.bean.GlucometerBean;
import com.ralrilio.user.common.bean.HospitalBean;
import com.ralrilio.user.common.bean.IllnessBean;
import com.ralrilio.user.common.bean.LevelBean;
import com.ralrilio.user.common.bean.TroubleitemBean;
import com.ralrilio.user.common.data.DataModule;
import com.ralrilio.user.common.pub.AppUtil;
import com.ralrilio.user.common.pub.StringUtil;
import com.ralrilio.user.module.login.bean.UserBean;
import com.ralrilio.user.module.login.util.LoginDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.保存登录者信息
 * 2.保存常用字典数据
 */
public class GlobeConfig {
    public static final boolean DEPLOY_MODE = true;
    public static final boolean BLUETOOTH_MODE = false;//蓝牙模式
    public static final boolean TESTIN_MODE = false;//测试模式
    public static final boolean BEICHEN_MODE = false;
    public static final boolean ECG_MODE = true;
    public static final String PACKAGE_NAME = "com.ralrilio.user";
    public static final boolean SKIP_INIT_DATA = false;

    /**
     * 用户相关信息
     */
    private static UserBean patient;

    private static String rongToken;//融云token

    /**
     * 0 means not yet read: getIsStarted reloads it from LoginDataUtil while it stays 0.
     */
    private static int isStarted;

    private static int userId;// 用户ID

    private static int provinceId;// 省份ID

    private static int channel;// 渠道ID

    private static int quickask_window_time;// 抢答更新问题列表时间

    /**
     * Public and mutable, so it can be changed directly or through setRestart; nothing in this
     * class acts on its value.
     */
    public static int restart; //判断是否需要重启

    /**
     * Kept as Strings rather than booleans so that null can mean not yet read, as distinct from a
     * stored false.
     */
    private static String isGPSEnable;//是否打开GPS
    private static String isMSGPushEnable;//是否接收消息推送

    /**
     * Starts as an empty string, which counts as blank, so the first getProvinceName call still
     * reads from DataModule.
     */
    private static String provinceName="";// 省份名称

    private static String mobile;// 手机号码

    private static String uuid;// 设备id

    private static String imsi;// 设备imsi

    private static String imei;// 设备imei

    private static String version;// app版本名

    private static int versionCode;// app版本号

    private static String zfbUrl;// 支付宝地址

    private static String location;// 地址

    private static String fileDir;// 文件路径

    private static String userHeadImage;// 用户头像

    /**
     * 常用字典数据
     */
    private static List<DistrictBean> provinceList;//省份列表
    /**
     * Same district data as provinceList, but formatDistrict has added "不限" (no limit) entries at
     * the head of each city and area list, for use in filter pickers.
     */
    private static List<DistrictBean> provinceListForSelect;//省份列表（筛选）
    private static List<HospitalBean> hospitalList;// 医院列表
    private static List<LevelBean> levelList;//等级列表
    private static List<GlucometerBean> glucometerList;//血糖仪列表
    private static List<IllnessBean> illnessList;//患者既往病史列表
    private static List<TroubleitemBean> troubleList;//患者多问题列表

    /**
     * Eager load of the user, ids, device and app info and all dictionaries; rongToken, isStarted,
     * location, userHeadImage, zfbUrl, the GPS and push flags and the answer-window time are not
     * read here and load on the first call to their getters.
     */
    public static void init(Context context) {
        patient = DataModule.getInstance().getLoginUserInfo();
        userId = DataModule.getInstance().getLoginedUserId();
        provinceId = DataModule.getInstance().getProvinceId();
        provinceName = DataModule.getInstance().getProvinceName();
        channel = DataModule.getInstance().getChannelId();
        fileDir = MyApplication.getInstance().getFilesDir().toString();
        mobile = DataModule.getInstance().getMobile();
        uuid = LoginDataUtil.getInstance().getUUID(context);
        version = AppUtil.getVersionName(context);
        versionCode = AppUtil.getVersionCode(context);
        imei = AppUtil.getIMEI(context);
        imsi = AppUtil.getIMSI(context);
        provinceList = DataModule.loadDict("districts", DistrictBean.class);
        // The district dictionary is loaded a second time and passed to formatDistrict, so the
        // "不限" entries are written into this list's objects rather than the ones in provinceList.
        provinceListForSelect = formatDistrict(DataModule.loadDict("districts", DistrictBean.class));
        hospitalList = DataModule.loadDict("hospitals", HospitalBean.class);
        levelList = DataModule.loadDict("levels", LevelBean.class);
        glucometerList = DataModule.loadDict("glucometers", GlucometerBean.class);
        illnessList = DataModule.loadDict("illnesss", IllnessBean.class);
        troubleList = DataModule.loadDict("troubleitems", TroubleitemBean.class);
    }

    /**
     * @return 用户信息
     */
    public static UserBean getUser() {
        // May still return null when DataModule holds no logged-in user; callers such as
        // isBasicInfoComplete check for that.
        if (patient == null) {
            patient = DataModule.getInstance().getLoginUserInfo();
        }
        return patient;
    }

    /**
     * @param patient 设置用户信息
     */
    public static void setUser(UserBean patient) {
        // A null argument is ignored, so setUser cannot clear the user; logout is the call that
        // sets patient to null.
        if (patient == null) {
            return;
        }
        GlobeConfig.patient = patient;
    }

    /**
     * @return userId
     */
    public static int getUserId() {
        // 0 marks an unloaded id, so a stored id of 0 makes every call go back to DataModule.
        if (userId == 0) {
            userId = DataModule.getInstance().getLoginedUserId();
        }
        return userId;
    }

    /**
     * @return province id
     */
    public static int getProvinceId() {
        if (provinceId == 0) {
            provinceId = DataModule.getInstance().getProvinceId();
        }
        return provinceId;
    }

    /**
     * @return province name
     */
    public static String getProvinceName() {
        // An empty or whitespace-only name counts as blank and is reloaded, including the null
        // that logout leaves.
        if (StringUtil.isBlank(provinceName)) {
            provinceName = DataModule.getInstance().getProvinceName();
        }
        return provinceName;
    }

    /**
     * @return channel id
     */
    public static int getChannel() {
        if (channel == 0) {
            channel = DataModule.getInstance().getChannelId();
        }
        return channel;
    }

    public static int getIsStarted() {
        if (isStarted == 0){
            isStarted = LoginDataUtil.getInstance().getIsStarted();
        }
        return isStarted;
    }

    /**
     * @return 当前位置
     */
    public static String getLocation() {
        if (StringUtil.isBlank(location)) {
            // The stored address is passed through StrTrim before it is cached.
            location = StringUtil.StrTrim(DataModule.getInstance().getAddress());
        }
        return location;
    }

    /**
     * @return 用户头像
     */
    public static String getUserHeadImage() {
        if (StringUtil.isBlank(userHeadImage)) {
            userHeadImage = StringUtil.StrTrim(DataModule.getInstance().getUserHeadImage());
        }
        return userHeadImage;
    }

    /**
     * @return 用户存储文件夹地址
     */
    public static String getFileDir() {
        if (StringUtil.isBlank(fileDir)) {
            fileDir = StringUtil.StrTrim(MyApplication.getInstance().getFilesDir());
        }
        return fileDir;
    }

    /**
     * @return 手机号码
     */
    public static String getMobile() {
        if (StringUtil.isBlank(mobile)) {
            mobile = StringUtil.StrTrim(DataModule.getInstance().getMobile());
        }
        return mobile;
    }

    /**
     * @return uuid 设备ID
     */
    public static String getUUID(Context context) {
        if (StringUtil.isBlank(uuid)) {
            uuid = StringUtil.StrTrim(LoginDataUtil.getInstance().getUUID(context));
        }
        return uuid;
    }

    /**
     * @return imei 设备ID
     */
    public static String getIMEI(Context context) {
        if (StringUtil.isBlank(imei)) {
            imei = StringUtil.StrTrim(AppUtil.getIMEI(context));
        }
        return imei;
    }

    /**
     * @return imsi 设备ID
     */
    public static String getIMSI(Context context) {
        if (StringUtil.isBlank(imsi)) {
            imsi = StringUtil.StrTrim(AppUtil.getIMSI(context));
        }
        return imsi;
    }

    /**
     * @return app 版本名
     */
    public static String getVersion(Context context) {
        if (StringUtil.isBlank(version)) {
            version = StringUtil.StrTrim(AppUtil.getVersionName(context));
        }
        return version;
    }

    /**
     * @return app 版本号
     */
    public static int getVersionCode(Context context) {
        if (versionCode == 0) {
            versionCode = AppUtil.getVersionCode(context);
        }
        return versionCode;
    }

    /**
     * @return zfb url
     */
    public static String getZfbUrl() {
        if (StringUtil.isBlank(zfbUrl)) {
            zfbUrl = StringUtil.StrTrim(LoginDataUtil.getInstance().getZfbUrl());
        }
        return zfbUrl;
    }

    public static List<DistrictBean> getDistrict() {
        if (provinceList == null) {
            provinceList = DataModule.loadDict("districts", DistrictBean.class);
        }
        return provinceList;
    }

    public static List<DistrictBean> getDistrictForSelect() {
        if (provinceListForSelect == null) {
            // The field is briefly assigned the raw list, then replaced by formatDistrict's
            // result, which is that same list object after the "不限" entries have been inserted.
            provinceListForSelect = formatDistrict(provinceListForSelect = DataModule.loadDict("districts", DistrictBean.class));
        }
        return provinceListForSelect;
    }

    /**
     * @return hospital list
     */
    public static List<HospitalBean> getHospital() {
        if (hospitalList == null) {
            hospitalList = DataModule.loadDict("hospitals", HospitalBean.class);
        }
        return hospitalList;
    }

    /**
     * @return level list
     */
    public static List<LevelBean> getLevel() {
        if (levelList == null) {
            levelList = DataModule.loadDict("levels", LevelBean.class);
        }
        return levelList;
    }

    /**
     * @return glucometer list
     */
    public static List<GlucometerBean> getGlucometer() {
        if (glucometerList == null) {
            glucometerList = DataModule.loadDict("glucometers", GlucometerBean.class);
        }
        return glucometerList;
    }

    /**
     * @return illness list
     */
    public static List<IllnessBean> getIllnessList() {
        if (illnessList == null) {
            illnessList = DataModule.loadDict("illnesss", IllnessBean.class);
        }
        return illnessList;
    }

    /**
     * @return trouble item list
     */
    public static List<TroubleitemBean> getTroubleList() {
        if (troubleList == null) {
            troubleList = DataModule.loadDict("troubleitems", TroubleitemBean.class);
        }
        return troubleList;
    }

    /**
     * @return 基础信息是否完善
     */
    public static boolean isBasicInfoComplete() {
        // getUser is called again for each check, so each call may trigger its own lazy reload.
        if (getUser() == null) {
            return false;
        }
        if (StringUtil.isBlank(getUser().getNickName()))
            return false;
        return true;
    }

    /**
     * @return 详细信息是否完善
     */
    public static boolean isDetailInfoComplete() {
        if (getUser() == null) {
            return false;
        }
        // Detail info is complete only when name, ID card and type are all non-blank; any one
        // blank value returns false.
        if (StringUtil.isBlank(getUser().getName())) {
            return false;
        }
        if (StringUtil.isBlank(getUser().getIdcard())) {
            return false;
        }
        if (StringUtil.isBlank(getUser().getType())) {
            return false;
        }

        return true;
    }

    /**
     * @param mDistricts 格式化地址
     */
    private static List<DistrictBean> formatDistrict(List<DistrictBean> mDistricts) {
        // Edits the given list in place and returns it. For example, a province whose cities are A
        // (areas [x]) and B (areas null) ends up with cities [不限 (areas [不限]), A (areas [不限, x]),
        // B (areas null)]; a province whose city list is null is left unchanged.
        if (mDistricts == null) {
            return null;
        }
        for (int i = 0; i < mDistricts.size(); i++) {
            DistrictBean mDistrictBean = mDistricts.get(i);
            List<DistrictBean> mCitys = mDistrictBean.getCitys();
            if (mCitys != null) {
                for (int j = 0; j < mCitys.size(); j++) {
                    // Cities without an area list get no "不限" area, because there is no list to
                    // insert it into.
                    if (mCitys.get(j).getAreas() != null) {
                        DistrictBean mAreaBean = new DistrictBean();
                        mAreaBean.setId(0);
                        mAreaBean.setName("不限");
                        mCitys.get(j).getAreas().add(0, mAreaBean);
                    }
                }
                // The "不限" city is always given a one-item area list holding "不限", so choosing it
                // still yields an area entry.
                DistrictBean mCityBean = new DistrictBean();
                mCityBean.setId(0);
                mCityBean.setName("不限");
                List<DistrictBean> mAreas = new ArrayList<>();
                DistrictBean mAreaBean = new DistrictBean();
                mAreaBean.setId(0);
                mAreaBean.setName("不限");
                mAreas.add(mAreaBean);
                mCityBean.setAreas(mAreas);
                mDistrictBean.getCitys().add(0, mCityBean);
            }
        }

        return mDistricts;
    }

    /**
     * @return 判断GPS是否打开
     */
    public static boolean isGPSEnable() {
        // Stored as the text of DataModule's boolean, so Boolean.valueOf turns "true" into true
        // and any other value, such as "false", into false.
        if (isGPSEnable == null) {
            isGPSEnable = String.valueOf(DataModule.getInstance().isGPSEnable());
        }
        return Boolean.valueOf(isGPSEnable);
    }

    /**
     * @param state 设置GPS打开状态
     */
    public static void setGPSState(boolean state) {
        // Updates the cache and the persisted setting together, so later isGPSEnable calls return
        // the new state without reading DataModule.
        isGPSEnable = String.valueOf(state);
        DataModule.getInstance().setGPSState(state);
    }

    /**
     * @return 判断消息接收是否打开
     */
    public static boolean isMsgPushEnable() {
        // Same null-means-unread caching as isGPSEnable, read through DataModule's push setting.
        if (isMSGPushEnable == null) {
            isMSGPushEnable = String.valueOf(DataModule.getInstance().isMsgPushEnable());
        }
        return Boolean.valueOf(isMSGPushEnable);
    }

    /**
     * @param state 设置消息接收状态
     */
    public static void setMsgPushState(boolean state) {
        isMSGPushEnable = String.valueOf(state);
        DataModule.getInstance().setMessagePushState(state);
    }

    /**
     * @return 是否需要重启
     */
    public static int getRestart() {
        return restart;
    }

    public static void setRestart(int restart) {
        GlobeConfig.restart = restart;
    }

    /**
     * Clears only the session fields listed below; mobile, channel, uuid, imei, imsi, version,
     * fileDir, zfbUrl, isStarted, the answer-window time and the dictionary lists keep their
     * values until they are set again.
     */
    public static void logout() {
        patient = null;
        isGPSEnable = null;
        isMSGPushEnable = null;
        rongToken = null;
        provinceId = 0;
        // null counts as blank, so the next getProvinceName reads from DataModule after its logout
        // has run.
        provinceName = null;
        userHeadImage = null;
        location = null;
        DataModule.getInstance().logout();
        userId = 0;
    }

    /**
     * @param time 设置抢答问题列表更新时间
     */
    public static void setQuickask_window_time(int time) {
        // Written both to memory and to DataModule so the value survives a restart of the process.
        quickask_window_time = time;
        DataModule.getInstance().setQuickask_window_time(time);
    }

    /**
     * @return 抢答问题列表更新时间
     */
    public static int getQuickask_window_time() {
        // 0 means not yet read, so a stored time of 0 is fetched again from DataModule on every
        // call.
        if (quickask_window_time == 0) {
            quickask_window_time = DataModule.getInstance().getQuickask_window_time();
        }
        return quickask_window_time;
    }
}
