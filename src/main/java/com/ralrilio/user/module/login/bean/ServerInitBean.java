/*
 * Holds the initialisation values carried inside ClientInitResponseBean, with getData and setData
 * copying a fixed subset of fields between instances. copyFrom is the single copy routine: setData
 * pulls another instance's values into this one, and getData builds a fresh instance and pushes
 * this one's values into it. The copies are shallow, so the ClientUpdateBean and UserBean objects
 * end up shared between the copies.
 */
package com.ralrilio.user.module.login.bean;

import com.ralrilio.user.base.bean.BannerNewBean;

import java.io.Serializable;
import java.util.List;

public class ServerInitBean implements Serializable {

    /**
     * A fixed serialization id keeps serialized forms readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -8619890846883061759L;
    private Integer updateTag;

    private ClientUpdateBean update;

    private String zfbBackUrl;

    private Integer dictag;

    private Integer dicsn;


    private UserBean user;

    // 推荐医生
    private String recommendUserUrl;

    // 推荐患者主页
    private String recommendMenderUrl;

    private String clientServiceUrl;

    private Integer mobileArea;

    private List<BannerNewBean> banners;

    private List<BranchOfficeYearBean> branchOffices;


    public ServerInitBean() {

    }


    /**
     * recommendMenderUrl comes before recommendUserUrl here, the reverse of the field order, so
     * two String arguments swapped at a call site compile but land in the wrong fields.
     * clientServiceUrl, mobileArea, banners and branchOffices are left null.
     */
    public ServerInitBean(Integer updateTag, ClientUpdateBean update, String zfbBackUrl, Integer dictag, Integer dicsn, UserBean user, String recommendMenderUrl, String recommendUserUrl) {
        this.updateTag = updateTag;
        this.update = update;
        this.zfbBackUrl = zfbBackUrl;
        this.dictag = dictag;
        this.dicsn = dicsn;
        this.user = user;
        this.recommendUserUrl = recommendUserUrl;
        this.recommendMenderUrl = recommendMenderUrl;
    }

    /**
     * Copies eight fields from vo. clientServiceUrl, mobileArea, banners and branchOffices are not
     * copied and keep their current values on this object. A null vo throws NullPointerException
     * at the first read.
     */
    public void copyFrom(ServerInitBean vo) {
        this.updateTag = vo.updateTag;
        this.update = vo.update;
        this.zfbBackUrl = vo.zfbBackUrl;
        this.dictag = vo.dictag;
        this.dicsn = vo.dicsn;
        this.user = vo.user;

        this.recommendMenderUrl = vo.recommendMenderUrl;
        this.recommendUserUrl = vo.recommendUserUrl;
    }

    public void setData(ServerInitBean vo) {
        copyFrom(vo);
    }

    /**
     * Returns a new instance carrying only the eight copied fields; the other four are null in the
     * result even when they are set on this object.
     */
    public ServerInitBean getData() {
        ServerInitBean vo = new ServerInitBean();
        vo.copyFrom(this);
        return vo;
    }

    public void setUpdateTag(Integer updateTag) {
        this.updateTag = updateTag;
    }

    public void setUpdate(ClientUpdateBean update) {
        this.update = update;
    }

    public void setDictag(Integer dictag) {
        this.dictag = dictag;
    }

    public void setDicsn(Integer dicsn) {
        this.dicsn = dicsn;
    }


    public void setUser(UserBean user) {
        this.user = user;
    }


    public Integer getUpdateTag() {
        return updateTag;
    }

    public ClientUpdateBean getUpdate() {
        return update;
    }

    public Integer getDictag() {
        return dictag;
    }

    public Integer getDicsn() {
        return dicsn;
    }

    public UserBean getUser() {
        return user;
    }

    public String getZfbBackUrl() {
        return zfbBackUrl;
    }

    public void setZfbBackUrl(String zfbBackUrl) {
        this.zfbBackUrl = zfbBackUrl;
    }

    public Integer getMobileArea() {
        return mobileArea;
    }

    public void setMobileArea(Integer mobileArea) {
        this.mobileArea = mobileArea;
    }

    /**
     * Getter and setter names differ: this getter returns recommendUserUrl, which is written
     * through setRecommendUserUrl, and getRecommendPatientUrl below pairs with
     * setRecommendMenderUrl.
     */
    public String getRecommendDoctorUrl() {
        return recommendUserUrl;
    }

    public void setRecommendUserUrl(String recommendUserUrl) {
        this.recommendUserUrl = recommendUserUrl;
    }

    public String getRecommendPatientUrl() {
        return recommendMenderUrl;
    }

    public void setRecommendMenderUrl(String recommendMenderUrl) {
        this.recommendMenderUrl = recommendMenderUrl;
    }

    public String getClientServiceUrl() {
        return clientServiceUrl;
    }

    public void setClientServiceUrl(String clientServiceUrl) {
        this.clientServiceUrl = clientServiceUrl;
    }

    public List<BannerNewBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerNewBean> banners) {
        this.banners = banners;
    }

    public List<BranchOfficeYearBean> getBranchOffices() {
        return branchOffices;
    }

    public void setBranchOffices(List<BranchOfficeYearBean> branchOffices) {
        this.branchOffices = branchOffices;
    }
}
