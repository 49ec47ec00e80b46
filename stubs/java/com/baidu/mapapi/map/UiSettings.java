package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UI settings, which no registry serves: keeps the gesture switch.
 */
public class UiSettings {

    private boolean mAllGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mAllGesturesEnabled = enabled;
    }
}
