/*
 * Keeps app-wide user and settings state behind one lazily created singleton, and stores most of
 * it through SharedUtil keys. Saving a login writes the user name first, and other keys are built
 * from that name or from the stored session id: the user bean is read back under "user" plus the
 * saved name, and the Tencent entries under their prefix plus the session id. logout depends on
 * that order, clearing the entries keyed by id and name before it removes the id itself. The class
 * also loads JSON dictionary files from internal storage and computes BMI.
 */
package com.ralrilio.user.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrilio.user.R;
import com.ralrilio.user.base.application.MyApplication;
import com.ralrilio.user.base.config.GlobeConfig;
import com.ralrilio.user.common.pub.FileUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.module.login.bean.BranchOfficeYearBean;
import com.ralrilio.user.module.login.bean.UserBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataModule {
	
	/**
	 * Public maps shared through the singleton; callers put and read entries directly, and nothing
	 * here stores them.
	 */
	public HashMap<String, Object> registerInfoMap = new HashMap<String,Object>();
	public HashMap<String, Object> activityMap = new HashMap<String,Object>();
    /**
     * Set by saveLoginedUserInfo and cleared by a null save or by removal; getLoginUserInfo reads
     * storage, not this field.
     */
    private UserBean userBean;
    private static volatile DataModule instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * only one instance is built when threads race on the first call.
     */
    public static DataModule getInstance(){
        if(instance==null){
            synchronized (DataModule.class){
                if(instance==null){
                    instance = new DataModule();
                }
            }
        }
        return instance;
    }

    /**
     * A null user clears the in-memory bean and stores an empty user name, but leaves the
     * serialized user, head image and mobile keys in place. Otherwise the name is written first,
     * because the serialized bean and later lookups are keyed by it. The head image is stored only
     * when non-empty and the mobile only when non-null, so older values survive otherwise.
     */
    public void saveLoginedUserInfo(UserBean userInfo){
        if(userInfo==null){
            userBean=null;
            SharedUtil.setString("username","");
        }else {
            userBean = userInfo;
            SharedUtil.setString("username",userInfo.getUserName());
            if(!TextUtils.isEmpty(userInfo.getImage()))
                SharedUtil.setString("headimage",userInfo.getImage());
            saveLoginUserInfo(userInfo);
            if(userInfo!=null&&userInfo.getMobile()!=null)
                SharedUtil.setString("mobile", userInfo.getMobile());

            MyUtil.showLog("patientId",GlobeConfig.getUserId()+"==save===");
        }
    }

    private void saveLoginUserInfo(UserBean userInfo){//用户详情
        if(userInfo==null)
            return;
        try {
            // The key is "user" plus the user name, the same key getLoginUserInfo and
            // removeLoginedUserInfo build from the stored name; a failed write is only logged.
            SharedUtil.serialize(userInfo, "user"+userInfo.getUserName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveBranch(BranchOfficeYearBean branchOfficeYearBean){//机构信息
        if(branchOfficeYearBean==null)
            return;
        try {
            SharedUtil.serialize(branchOfficeYearBean, "branchoffice");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BranchOfficeYearBean getBranch() { //获取机构信息
        BranchOfficeYearBean branchOfficeYearBean=null;
        try{
            // Any exception from reading or casting is logged and yields null.
            branchOfficeYearBean = (BranchOfficeYearBean) SharedUtil.deSerialize("branchoffice");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return branchOfficeYearBean;
    }

    /**
     * 0 when no session id has been stored; the Tencent keys use this value as their suffix.
     */
    public int getLoginedUserId(){
        return SharedUtil.getInt("session_userid",0);
    }

    public String getLoginedUserName(){
        return SharedUtil.getString("username","");
    }

    public int getProvinceId(){
        return SharedUtil.getInt("provinceId",0);
    }

    public String getProvinceName(){
        return SharedUtil.getString("provinceName","地区");
    }

    /**
     * Separate from the "islogin" flag below; isLogined consults only this one.
     */
    public boolean getLoginStatus(){//是否登录
        return SharedUtil.getBoolean("loginStatus",false);
    }

    public void setLoginStatus(boolean status){
        SharedUtil.setBoolean("loginStatus",status);
    }

    public boolean getLogin(){//是否登陆
        return SharedUtil.getBoolean("islogin",false);
    }

    public void setLogin(boolean status){
        SharedUtil.setBoolean("islogin",status);
    }

    public boolean isLogined(){
        return getLoginStatus();
    }

    public String getMobile(){
        return SharedUtil.getString("mobile","");
    }

    /**
     * Reads the channel id resource. When it starts with "100" and is longer than 7 characters, it
     * is rebuilt to 7 characters from the leading "1", zero padding, and the text after the last
     * '0'. For "1000000123" that gives "1" + "000" + "123" = "1000123", parsed as 1000123. If the
     * two parts already reach 7 characters, the padding count is negative and no zeros are added.
     * Empty or unparsable text gives 0.
     */
    public int getChannelId(){
        String channelid = MyApplication.getInstance().getResources().getString(R.string.channelID);
        if(TextUtils.isEmpty(channelid))
            return 0;
        if(channelid.startsWith("100")&&channelid.length()>7){
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(channelid.substring(0,channelid.indexOf("0")));
            String str = channelid.substring(channelid.lastIndexOf("0")+1);
            int num = 7-str.length()-stringBuffer.length();
            for(int i= 0; i<num; i++){
                stringBuffer.append("0");
            }
            stringBuffer.append(str);
            channelid=stringBuffer.toString();
        }
        try {
            return Integer.parseInt(channelid);
        }catch (Exception e){
            return 0;
        }
    }

    public UserBean getLoginUserInfo(){ //登录用户详情
        UserBean userInfo=null;
        try{
            // Looks up the bean under the currently stored user name, so it only finds what
            // saveLoginedUserInfo wrote for that name; any exception is logged and gives null.
            userInfo = (UserBean) SharedUtil.deSerialize("user"+getLoginedUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Order matters: the Tencent entries are keyed by the stored session id and the user entry by
     * the stored user name, so both are removed before removeLogineduserId deletes the id. The
     * user name key itself is not cleared here.
     */
    public void logout(){
        removeEcgLoginState();
        removeTencentQuickLoginInfo();
        removeLoginedUserInfo();
        removeLogineduserId();
    }


    public void removeLoginedUserInfo(){
        userBean=null;
        SharedUtil.removeData("user"+getLoginedUserName());
    }

    public void removeLogineduserId(){
        SharedUtil.removeData("session_userid");
    }

    public void removeTencentQuickLoginInfo(){
        // All three keys end with the session id; with none stored the suffix is 0.
        SharedUtil.removeData("tencent_openId"+getLoginedUserId());
        SharedUtil.removeData("tencent_expires"+getLoginedUserId());
        SharedUtil.removeData("tencent_access_token"+getLoginedUserId());
    }

    public String getUserHeadImage(){//头像url
        return SharedUtil.getString("headimage","");
    }

    public String getTencentOpenId(){//qq登录id
        return SharedUtil.getString("tencent_openId"+getLoginedUserId(),"");
    }

    /**
     * Each URL getter falls back to a built-in default until the matching save method stores a
     * value.
     */
    public String getRecommendUrl(){
        return SharedUtil.getString("recommendurl","http://www.recommend.example");
    }

    public String getServiceUrl(){//后台服务器地址
        return SharedUtil.getString("serviceurl","http://203.0.113.10:8080/app-service/api");
    }

    public void saveServiceUrl(String url){
        SharedUtil.setString("serviceurl",url);
    }

    public String getPageUrl(){
        return SharedUtil.getString("pageurl","http://203.0.113.10:8080");
    }

    public void savePageUrl(String url){
        SharedUtil.setString("pageurl",url);
    }

    public String getServerListUrl(){//服务器列表地址
        return SharedUtil.getString("serverlisturl","http://203.0.113.10:8080/example-service/snym");
    }

    public void saveServerListUrl(String url){
        SharedUtil.setString("serverlisturl",url);
    }

    public String getUrlName(){
        return SharedUtil.getString("urlname","");
    }

    public void saveUrlName(String name){
        SharedUtil.setString("urlname",name);
    }

    public void saveInitExternalStorageDirectory(String initExternalStorageDirectory) {//设置app下存储的公共路径
        SharedUtil.setString("initexternalstorage", initExternalStorageDirectory);
    }

    public String getInitExternalStorageDirectory() {
        return SharedUtil.getString("initexternalstorage","");
    }

    public void removeInitExternalStorageDirectory() {
        SharedUtil.removeData("initexternalstorage");
    }

    public void setGPSState(boolean isOpen){
        SharedUtil.setBoolean("GPS",isOpen);
    }

    /**
     * Defaults to true when never set, as does the message push flag below.
     */
    public boolean isGPSEnable(){//开启定位
        return SharedUtil.getBoolean("GPS",true);
    }

    public void setMessagePushState(boolean isMsgPushEnable){
        SharedUtil.setBoolean("msgpush",isMsgPushEnable);
    }

    public boolean isMsgPushEnable(){
        return SharedUtil.getBoolean("msgpush",true);
    }

    /**
     * Coordinates are stored as strings; the longitude key is spelled "longtitude", and its getter
     * reads the same spelling.
     */
    public void saveLocation(String address, double latitude, double longitude){
        SharedUtil.setString("address",address);
        SharedUtil.setString("latitude",String.valueOf(latitude));
        SharedUtil.setString("longtitude",String.valueOf(longitude));
    }

    public String getAddress(){
        return SharedUtil.getString("address","");
    }

    public double getLatitude(){
        // Parses the stored string; with nothing saved, the default "0" gives 0.0.
        return Double.valueOf(SharedUtil.getString("latitude","0"));
    }

    public double getLongtitude(){
        return Double.valueOf(SharedUtil.getString("longtitude","0"));
    }


    public long getTencentExpires(){
        return SharedUtil.getLong("tencent_expires"+getLoginedUserId(),0);
    }

    public String getTencentAccessToken(){
        return SharedUtil.getString("tencent_access_token"+getLoginedUserId(),"");
    }
    /**
     * Held only in memory on the singleton, so unlike the stored settings it resets when the
     * process restarts.
     */
    private boolean isChangeTab = false;
    public void setTabChanged(boolean isChanged){
        this.isChangeTab=isChanged;
    }
    public boolean isChangeTab(){
        return isChangeTab;
    }


    //获取字典文件路径
    public static String getDictFilePath() {
        Context ctx = MyApplication.getInstance();
        return ctx.getFilesDir().toString();
    }

    //加载字典数据文件
    public static<T> List<T> loadDict(String fileName, Class<T> elementClassType) {
        // Builds "<files dir>/<fileName>.dic"; the locale has no effect on these plain %s
        // substitutions.
        String filePath = String.format(Locale.CHINESE, "%s/%s.%s",
                getDictFilePath(), fileName, "dic");
        // A missing or unreadable file gives null rather than an empty list.
        if (!FileUtil.isFileExist(filePath)) {
            return null;
        }
        String jsonString = FileUtil.readFile(filePath);
        if (jsonString == null) {
            return null;
        }
        List<T> dictData = null;
        try {
            Gson gson=new Gson();
            dictData = new ArrayList<>();
            // The file must hold a JSON array of objects. Gson re-serializes each object and maps
            // it to the element class, and null results are skipped, so an empty array yields an
            // empty list.
            JSONArray array=new JSONArray(jsonString);
            for(int i=0;i<array.length();i++){
                JSONObject jo=array.getJSONObject(i);
                T data=gson.fromJson(jo.toString(), elementClassType);
                if(data!=null){
                    dictData.add(data);
                }
            }
        } catch (Exception ex) {
            // Any parse failure discards the partly filled list and returns null.
            ex.printStackTrace();
            dictData = null;
        }
        return dictData;
    }
    //初始化界面表单更新血糖时间
    public boolean isUpdateSugarEnable() {
        return SharedUtil.getBoolean("updatesugar",true);
    }
    //是否检验初始化更新时间
    public void setUpdateSugarState(boolean isOpen){
        SharedUtil.setBoolean("updatesugar",isOpen);
    }

    public void setQuickask_window_time(int quickask_window_time){
        SharedUtil.setInt("quickask_window_time", quickask_window_time);
    }

    public int getQuickask_window_time(){
        return SharedUtil.getInt("quickask_window_time", 30);
    }

    public void saveEcgRegisterState(boolean isOpen) {
        // The ECG keys are suffixed with GlobeConfig.getUserId(), not with the session id that the
        // Tencent keys use.
        SharedUtil.setBoolean("ecg_register"+GlobeConfig.getUserId(),isOpen);
    }

    public boolean getEcgRegisterState() {
        return SharedUtil.getBoolean("ecg_register"+GlobeConfig.getUserId(),false);
    }

    public void saveEcgLoginState(boolean isOpen) {
        SharedUtil.setBoolean("ecg_login"+GlobeConfig.getUserId(),isOpen);
    }

    public boolean getEcgLoginState() {
        return SharedUtil.getBoolean("ecg_login"+GlobeConfig.getUserId(),false);
    }

    public void removeEcgLoginState(){
        SharedUtil.removeData("ecg_login"+GlobeConfig.getUserId());
    }

    //获取BMI值
    public float getBMI(int height ,float weight ){
        // Zero height or weight returns 0 instead of dividing by zero. Height is divided by 100
        // before squaring: height 170 and weight 65 give 65 / (1.7 × 1.7) ≈ 22.49.
        if(height==0||weight==0)
        {
            return 0;
        }
        else {
            return weight/((height/100.0f)*(height/100.0f));
        }

    }
}
