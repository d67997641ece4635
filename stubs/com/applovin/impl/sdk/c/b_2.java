// Stand-in for an AppLovin SDK internal settings key (the SDK's internal classes are not a public
// API): a named value, as android.support.v4.media.a_2.h builds one.
package com.applovin.impl.sdk.c;

public class b_2 {
    public final String name;
    public final Object defaultValue;

    public b_2(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static b_2 a(String name, Object defaultValue) {
        return new b_2(name, defaultValue);
    }
}
