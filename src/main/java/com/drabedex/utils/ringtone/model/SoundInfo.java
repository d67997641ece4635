/*
 * Plain holder for a title, a list of item strings and a timestamp.
 */
package com.drabedex.utils.ringtone.model;

public final class SoundInfo {

    public String   title      = "";
    public String[] items      = EMPTY_ARRAY;
    public long     timestamp  = -1;

    public SoundInfo( String title, String[] items, long timestamp ) {
        this.title     = title;
        this.items     = items;
        this.timestamp = timestamp;
    }

    private final static String[] EMPTY_ARRAY = new String[0];

    /**
     * Keeps the empty title and shared zero-length items array, with timestamp -1.
     */
    public SoundInfo() {
        timestamp  = -1;
    }
}
