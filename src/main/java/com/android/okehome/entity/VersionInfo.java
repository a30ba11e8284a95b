package com.android.okehome.entity;

/**
 * Holds an int version alongside a string clientVersion. Nothing here checks state or url.
 */
public class VersionInfo {

    private int version;
    private String clientVersion;
    private int state;
    private String url;
    private String releaseNotes;

    public int getVersion() {
        return version;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }
}
