// Stand-in for the Baidu location SDK (com.baidu.location), a device here:
// one position fix. locType 61 is a GPS fix, 161 a network fix, 62 no fix.
package com.baidu.location;

public class BDLocation {
    private double longitude;
    private double latitude;
    private String coorType = "";
    private int locType = 62;
    private float speed;
    private float radius;
    private double altitude;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        longitude = other.longitude;
        latitude = other.latitude;
        coorType = other.coorType;
        locType = other.locType;
        speed = other.speed;
        radius = other.radius;
        altitude = other.altitude;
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

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    // No address lookup here: the address parts are empty.
    public String getCountry() {
        return "";
    }

    public String getCountryCode() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }
}
