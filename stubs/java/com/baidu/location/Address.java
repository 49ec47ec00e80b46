package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address, which no registry serves: the stand-in does no reverse geocoding,
 * so the address is null.
 */
public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
