/*
 * Role data the game reports, held in private fields and turned into JSON text by toString.
 * Several fields, such as moneyNum, vip and the party and profession values, have only setters, so
 * toString is the only way their values leave the object.
 */
package com.fensatia.game.sdk;

import com.google.gson.Gson;

/**
 * 游戏上报的角色数据
 */
public class BzUserExtraData {
    private String dataType;
    /**
     * The int fields serverID, moneyNum and roleGender default to 0 and always appear in the JSON.
     * Unset String fields are left out, since Gson skips nulls by default. A fresh object
     * therefore serialises to just serverID 0, moneyNum 0 and roleGender 0.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as a String here, while BzPayParams stores roleLevel as an int. The two JSON texts
     * therefore carry the level as a string and as a number respectively.
     */
    private String roleLevel;
    private int moneyNum;
    /**
     * Stored as given with no format check; whatever text the game sets is written unchanged.
     */
    private String roleCreateTime;
    private String vip;
    private int roleGender;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;
    /**
     * Field names are the JSON keys Gson writes, so renaming any field, evenValue included,
     * changes the output.
     */
    private String evenValue;
    private String evenValueMessage;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getEvenValue() {
        return evenValue;
    }

    public void setEvenValue(String evenValue) {
        this.evenValue = evenValue;
    }

    public String getEvenValueMessage() {
        return evenValueMessage;
    }

    public void setEvenValueMessage(String evenValueMessage) {
        this.evenValueMessage = evenValueMessage;
    }

    @Override
    public String toString() {
        // A new Gson per call writes each field by reflection, whether or not it has a getter.
        return new Gson().toJson(this);
    }
}
