/*
 * Maps small integer codes to names for lifecycle calls, token kinds and a status, alongside
 * helpers for Bundle, HashMap, float arithmetic and string building. Each method is static and
 * independent. Only d combines steps: it runs a check on the operation's name, the count and the
 * list before it reads an element.
 */
package android.support.v4.media;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.v_2;
import com.applovin.mediation.MaxAdListener;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzfr;

import java.util.HashMap;
import java.util.List;

import registry.Registration;

public final class c_2 {
    /**
     * Returns a new Bundle holding one string entry under the given key.
     */
    public static Bundle bundleOf(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString(str, str2);
        return bundle;
    }

    /**
     * Codes 1 to 7 are valid; any other value throws NullPointerException.
     */
    public static String lifecycleCallName(int i) {
        if (i == 1) {
            return "Show()";
        }
        if (i == 2) {
            return "Create()";
        }
        if (i == 3) {
            return "Resume()";
        }
        if (i == 4) {
            return "Pause()";
        }
        if (i == 5) {
            return "Start()";
        }
        if (i == 6) {
            return "Stop()";
        }
        if (i == 7) {
            return "Destroy()";
        }
        throw null;
    }

    /**
     * Codes 1 to 10 name token kinds; other values give the string "null".
     */
    public static String n(int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        return i == 10 ? "END_DOCUMENT" : "null";
    }

    public static String m(int i) {
        if (i == 1) {
            return "OK";
        }
        return i == 2 ? "BAD_CONFIG" : "null";
    }

    // Checks the argument count for the operation, then returns the requested argument.
    public static Object d(zzbl operation, int i, List list, int i2) {
        zzh.zzh(operation.name(), i, list);
        // This line runs only if the check above returned normally; an index outside the list
        // throws IndexOutOfBoundsException.
        return list.get(i2);
    }

    public static String e(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView);
        return sb.toString();
    }

    /**
     * The char is appended as a character, not as its numeric code, so ("a", '=', "b") adds "a=b";
     * the builder is changed in place.
     */
    public static void l(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    /**
     * Shifts by f2, scales by f3 and offsets by f4, e.g. (5, 2, 10, 1) gives (3 * 10) + 1 = 31.
     */
    public static float b(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    public static String f(String str, int i) {
        return str + i;
    }

    public static StringBuilder g(String str, long j, String str2) {
        return new StringBuilder().append(str).append(j).append(str2);
    }

    public static StringBuilder h(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Returns a new, mutable single-entry map from the class to its registration.
     */
    public static HashMap i(Class cls, Registration registration) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, registration);
        return hashMap;
    }

    public static void j(zzfr measurement, String str) {
        measurement.zzay().zzj().zza(str);
    }

    /**
     * The listener's string form stays in the caller's builder, and the full text goes to the
     * logger's b with str as the first argument.
     */
    public static void k(StringBuilder sb, MaxAdListener maxAdListener, v_2 logger, String str) {
        sb.append(maxAdListener);
        logger.b(str, sb.toString());
    }
}
