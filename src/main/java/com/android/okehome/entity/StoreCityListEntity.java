package com.android.okehome.entity;

/**
 * Mutable holder. Fields stay null until their setters run, and nothing validates them.
 */
public class StoreCityListEntity {

    private String name;
    private String address;
    private String description;
    private String contact;
    private String createDate;
    private String bustime;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * description and createDate have setters but no getters, so values written here cannot be
     * read back through this class.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBustime() {
        return bustime;
    }

    public void setBustime(String bustime) {
        this.bustime = bustime;
    }

    /**
     * Coordinates are kept as strings; parse them before any numeric use.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
