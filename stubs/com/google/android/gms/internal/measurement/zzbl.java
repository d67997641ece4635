// Stand-in for a Google measurement SDK internal type (an operation of its expression evaluator),
// reached only from SDK code that the build merged into android.support.v4.media.c_2 (method d).
package com.google.android.gms.internal.measurement;

public enum zzbl {
    UNKNOWN
}
