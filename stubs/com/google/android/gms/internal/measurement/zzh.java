// Stand-in for a Google measurement SDK internal helper (the argument count check of its expression
// evaluator), reached only from SDK code that the build merged into android.support.v4.media.c_2.
package com.google.android.gms.internal.measurement;

import java.util.List;

public class zzh {
    public static void zzh(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(operation + " operation requires " + count + " parameters found " + arguments.size());
        }
    }
}
