// Stand-in for the meeting engine: a camera device as the video session lists it.
package com.belrozo.videobox.confapp;

public class MediaDevice {
    public String deviceId;

    public MediaDevice(String deviceId) { this.deviceId = deviceId; }

    public String getDeviceId() { return deviceId; }
}
