/*
 * Immutable once built; the constructor takes primary flag, primary unit id, secondary flag,
 * secondary unit id and house ad id in that order. MainActivity passes both units enabled and its
 * placement id as the house ad id. Booleans and strings alternate, so swapped arguments of one
 * kind still compile.
 */
package com.free.iab.vip.ad.bean;

/**
 * One placement's ad slots: primary and secondary ad units, each enabled or not, and the house
 * ad's id.
 */
public class AdConfig {
    private final boolean primaryEnabled;
    private final String primaryAdUnitId;
    private final boolean secondaryEnabled;
    private final String secondaryAdUnitId;
    private final String customAdId;

    public AdConfig(boolean primaryEnabled, String primaryAdUnitId, boolean secondaryEnabled,
                    String secondaryAdUnitId, String customAdId) {
        this.primaryEnabled = primaryEnabled;
        this.primaryAdUnitId = primaryAdUnitId;
        this.secondaryEnabled = secondaryEnabled;
        this.secondaryAdUnitId = secondaryAdUnitId;
        this.customAdId = customAdId;
    }

    public boolean isPrimaryEnabled() {
        return primaryEnabled;
    }

    public String getPrimaryAdUnitId() {
        return primaryAdUnitId;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public String getSecondaryAdUnitId() {
        return secondaryAdUnitId;
    }

    public String getCustomAdId() {
        return customAdId;
    }
}
