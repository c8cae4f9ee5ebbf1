package com.jalsaria.yc.chat.data;

/**
 * A place shared in a location message: coordinates, the kind of fix and the address text.
 */
public class BXLocation {
    /**
     * makeLocationMsg sends latitude and longitude as strings, not numbers.
     */
    private double latitude;
    private double longitude;
    private String type;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }
}
