/*
 * Holds four strings and four ints on top of BaesRequest, exposed only through getters and
 * setters, with no checks and no defaults.
 */
package com.ralrilio.user.base.request;

import com.ralrilio.user.base.wapi.BaesRequest;

public class HomeRequest extends BaesRequest {
    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without going through the setters; unset ints read as 0 and unset strings as null.
     */
    int roleType;
    int roleType2;
    String userName;
    String token;
    String branchOfficeId;
    String unitId;
    int role;
    int roleChild;

    public int getRoleType2() {
        return roleType2;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setRoleType2(int roleType2) {
        this.roleType2 = roleType2;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBranchOfficeId() {
        return branchOfficeId;
    }

    public void setBranchOfficeId(String branchOfficeId) {
        this.branchOfficeId = branchOfficeId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRoleChild() {
        return roleChild;
    }

    public void setRoleChild(int roleChild) {
        this.roleChild = roleChild;
    }
}
