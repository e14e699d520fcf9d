/*
 * Serializable data holder for one heart-connect contact: who it is (number, name, uuid,
 * relationship), its message and time values, five permission switches, a location, and
 * list-display fields. Most state sits in private fields behind plain getters and setters.
 * permissionType, group, pushId, noWarn, allPermissionState and isOwn are public and are read or
 * written directly. Every field starts at the Java default except itemType, which starts at 2, and
 * group, which starts at "other".
 */
package com.soldabex.safe.module.heartconnect.model;

import com.soldabex.safe.module.heartconnect.HeartRelationShip;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields makes previously serialized instances unreadable. Serializing an instance also needs a
 * Serializable HeartRelationShip, or a null relationship.
 */
public class HeartEntity implements Serializable
{
    private String status;
    private String number;
    private String name;
    private String message;
    private String smsTime;
    /**
     * Defaults to 0 until setUuid is called.
     */
    private int uuid;
    /**
     * Null until setRelationship is called.
     */
    private HeartRelationShip relationship;
    private String warmPhone;

    private String followRole;
    private String followPhone;

    /**
     * All five permission switches start false.
     */
    private boolean lookFlowState;
    private boolean lookPlaceState;

    private boolean networkControllerState;
    private boolean lookNetworkContentState;
    private boolean swindleWarnState;

    private boolean hasNewMsg;

    /**
     * Public and unchecked; any string, including null, can be stored here.
     */
    public String permissionType;

    private long readTime;

    private long callData;

    private long connectionTime;

    private boolean regStatus;

    private long submitTime;

    /**
     * Both coordinates default to 0.0, so by value alone an unset location cannot be told apart
     * from the point 0,0.
     */
    private double latitude;
    private double longitude;
    private boolean isInitData;
    private String initDataTag;
    private boolean isGuideInto;

    /**
     * Starts at 2 rather than 0; setItemType replaces it.
     */
    private int itemType = 2;

    /**
     * Stays "other" until code assigns the field directly.
     */
    public String group = "other";

    public String pushId;

    public boolean noWarn;

    public boolean allPermissionState;

    public boolean isOwn;

    /**
     * Under JavaBeans naming this getter and setGuideInto form a property called guideInto, not
     * isGuideInto.
     */
    public boolean isGuideInto()
    {
        return isGuideInto;
    }

    public void setGuideInto(boolean guideInto)
    {
        isGuideInto = guideInto;
    }

    public String getSmsTime() {
        return smsTime;
    }

    public void setSmsTime(String smsTime) {
        this.smsTime = smsTime;
    }

    public void setRegStatus(boolean regStatus) {
        this.regStatus = regStatus;
    }

    /**
     * A boolean read through a get prefix; JavaBeans accepts both get and is for booleans.
     */
    public boolean getRegStatus() {
        return regStatus;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(long connectionTime) {
        this.connectionTime = connectionTime;
    }

    public long getCallData() {
        return callData;
    }

    public void setCallData(long callData) {
        this.callData = callData;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getWarmPhone() {
        return warmPhone;
    }

    public void setWarmPhone(String warmPhone) {
        this.warmPhone = warmPhone;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFollowRole() {
        return followRole;
    }

    public void setFollowRole(String followRole) {
        this.followRole = followRole;
    }

    public String getFollowPhone() {
        return followPhone;
    }

    public void setFollowPhone(String followPhone) {
        this.followPhone = followPhone;
    }
    public String getStatus()
    {
        return status;
    }
    public void setStatus(String status)
    {
        this.status = status;
    }
    public String getNumber()
    {
        return number;
    }
    public void setNumber(String number)
    {
        this.number = number;
    }
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public HeartRelationShip getRelationship()
    {
        return relationship;
    }

    public void setRelationship(HeartRelationShip relationship)
    {
        this.relationship = relationship;
    }
    public int getItemType()
    {
        return itemType;
    }
    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    public boolean isSwindleWarnState() {
        return swindleWarnState;
    }

    public void setSwindleWarnState(boolean swindleWarnState) {
        this.swindleWarnState = swindleWarnState;
    }

    public boolean isLookNetworkContentState() {
        return lookNetworkContentState;
    }

    public void setLookNetworkContentState(boolean lookNetworkContentState) {
        this.lookNetworkContentState = lookNetworkContentState;
    }

    public boolean isNetworkControllerState() {
        return networkControllerState;
    }

    public void setNetworkControllerState(boolean networkControllerState) {
        this.networkControllerState = networkControllerState;
    }

    public boolean isLookPlaceState() {
        return lookPlaceState;
    }

    public void setLookPlaceState(boolean lookPlaceState) {
        this.lookPlaceState = lookPlaceState;
    }

    public boolean isLookFlowState() {
        return lookFlowState;
    }

    public void setLookFlowState(boolean lookFlowState) {
        this.lookFlowState = lookFlowState;
    }

    /**
     * The is prefix plus the field name gives the property name hasNewMsg.
     */
    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    /**
     * Pairs with setInitData, so the bean property is initData.
     */
    public boolean isInitData() {
        return isInitData;
    }

    public void setInitData(boolean initData) {
        isInitData = initData;
    }

    public String getInitDataTag() {
        return initDataTag;
    }

    public void setInitDataTag(String initDataTag) {
        this.initDataTag = initDataTag;
    }
}
