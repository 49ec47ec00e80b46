package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay options, which no registry serves: what {@link BaiduMap#addOverlay}
 * turns into an {@link Overlay}.
 */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
