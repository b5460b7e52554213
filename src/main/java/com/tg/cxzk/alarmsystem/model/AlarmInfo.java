/*
 * Carries one alarm record: level, id, type, title, time, confirmer, nid, camera id and
 * coordinates, plus expanded, read and checked booleans that default to false. Values are stored
 * as given with no checks. Time stays a String, so no date parsing happens here.
 */
package com.tg.cxzk.alarmsystem.model;

public class AlarmInfo {
    private int alarmLevel;
    private String alarmId;
    private int alarmType;
    private String title;
    private String time;
    private boolean expanded;
    private boolean read;
    private String confirmer;//确认人
    private String nodeId;
    private int cameraId;
    private boolean checked;
    private double latitude;
    private double longitude;

    /**
     * Accessor names differ from field names, for example getAlaramlevel for alarmLevel, getCid
     * for cameraId, getComfirmer for confirmer, getId for alarmId, getNid for nodeId, getType for
     * alarmType, and isCheck and isExpand for checked and expanded. Tools that map properties by
     * accessor name see the accessor spelling.
     */
    public int getAlaramlevel() {
        return alarmLevel;
    }

    public int getCid() {
        return cameraId;
    }

    public String getComfirmer() {
        return confirmer;
    }

    public String getId() {
        return alarmId;
    }

    /**
     * Latitude and longitude default to 0.0 when never set, and that cannot be told apart from a
     * real zero coordinate.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNid() {
        return nodeId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return alarmType;
    }

    public boolean isCheck() {
        return checked;
    }

    public boolean isExpand() {
        return expanded;
    }

    public boolean isRead() {
        return read;
    }

    public void setAlaramlevel(int alaramlevel) {
        this.alarmLevel = alaramlevel;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
    }

    public void setCid(int cid) {
        this.cameraId = cid;
    }

    public void setComfirmer(String comfirmer) {
        this.confirmer = comfirmer;
    }

    public void setExpand(boolean expanded) {
        this.expanded = expanded;
    }

    public void setId(String id) {
        this.alarmId = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNid(String nid) {
        this.nodeId = nid;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.alarmType = type;
    }

}
