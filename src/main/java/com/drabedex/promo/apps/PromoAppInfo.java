package com.drabedex.promo.apps;

/**
 * Promo-app information
 */
public final class PromoAppInfo
{
    /**
     * Application name
     */
    public String name;

    /**
     * Application package name
     */
    public String packageName;

    /**
     * Icon resource
     */
    public int iconRes;

    /**
     * Rating value
     */
    public double rating;

    /**
     * Downloads counter
     */
    public String downloads;

    /**
     * Description
     */
    public String description;
}
