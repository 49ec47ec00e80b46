package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener base class, which no registry serves.
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {
}
