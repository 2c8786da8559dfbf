/*
 * An immutable value holding one position fix: coordinates in the named coordinate type, speed,
 * accuracy, altitude and the address parts, all set once in the constructor.
 */
package com.baidu.swan.apps.scheme.actions.location;

/**
 * A position as swan apps get it: coordinates in coorType, speed, accuracy, altitude and address.
 */
public class LocationResult {
    public final String coorType;
    public final double longitude;
    public final double latitude;
    public final double speed;
    public final double accuracy;
    public final double altitude;
    public final String country;
    public final String countryCode;
    public final String city;
    public final String cityCode;
    public final String province;
    public final String district;
    public final String street;
    public final String streetNumber;

    /**
     * Longitude comes before latitude. Both are doubles, so the compiler cannot catch the two
     * being swapped at call sites.
     */
    public LocationResult(String coorType, double longitude, double latitude, double speed, double accuracy,
                          double altitude, String country, String countryCode, String city, String cityCode,
                          String province, String district, String street, String streetNumber) {
        this.coorType = coorType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.country = country;
        this.countryCode = countryCode;
        this.city = city;
        this.cityCode = cityCode;
        this.province = province;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    @Override
    public String toString() {
        // Prints only the type and the coordinates, longitude first. For example, coorType "wgs84"
        // with longitude 116.4 and latitude 39.9 gives "wgs84(116.4,39.9)".
        return coorType + "(" + longitude + "," + latitude + ")";
    }
}
