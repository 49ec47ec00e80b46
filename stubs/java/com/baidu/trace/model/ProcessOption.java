package com.baidu.trace.model;

/**
 * Stand-in for the Baidu trace SDK's track processing options, which no registry serves: the trace-server
 * replacement answers the points as they were uploaded (no denoising, vacuating or road matching), so the options
 * are taken and have nothing to act on.
 */
public class ProcessOption {

    public void setNeedDenoise(boolean need) {
    }

    public void setNeedVacuate(boolean need) {
    }

    public void setRadiusThreshold(int threshold) {
    }

    public void setNeedMapMatch(boolean need) {
    }

    public void setTransportMode(TransportMode mode) {
    }
}
