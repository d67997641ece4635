/*
 * Holds static helpers for naming and converting small integer codes, plus a Factory whose create
 * hands back a shared value. Method a turns a double into the Number subtype that q names for type
 * codes 1 to 7, and builds its error text with q and e_2.b. The other members concatenate or
 * append strings, fill maps and pass messages to reporting calls, and none of them keep state
 * between calls.
 */
package android.support.v4.media;

import android.os.RemoteException;

import com.applovin.impl.sdk.v_2;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.Container;
import components.Factory;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class b_2 implements Factory {

    /**
     * Mind the argument order: string2 goes first and the concatenation of string and i second, so
     * ("code ", 3, tag) passes tag and "code 3".
     */
    public static void l(String string, int i, String string2) {
        zzdw.zze(string2, string + i);
    }

    public static Iterator i() {
        // Any Throwable raised while building the one-element list is rethrown as a
        // ServiceConfigurationError that keeps the message and cause.
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Reports the message and throwable, then returns a new RemoteException with no message or
     * cause; the caller must throw it.
     */
    public static RemoteException c(String string, Throwable th) {
        zzcho.zzh(string, th);
        return new RemoteException();
    }

    /**
     * The container argument is ignored; every call returns whatever ExecutorsRegistrar.a.get()
     * yields.
     */
    @Override
    public Object create(Container container) {
        return ExecutorsRegistrar.a.get();
    }

    /**
     * Names the type codes 1 to 7 used by a; any other value gives the string "null".
     */
    public static String q(int i) {
        if (i == 1) {
            return "LONG";
        }
        if (i == 2) {
            return "DOUBLE";
        }
        if (i == 3) {
            return "INTEGER";
        }
        if (i == 4) {
            return "FLOAT";
        }
        if (i == 5) {
            return "SHORT";
        }
        if (i == 6) {
            return "BYTE";
        }
        return i == 7 ? "BIG_DECIMAL" : "null";
    }

    /**
     * Only 1 to 3 are valid; any other code, 0 included, throws NullPointerException through throw
     * null.
     */
    public static String guideTypeName(int i) {
        if (i == 1) {
            return "VIDEO";
        }
        if (i == 2) {
            return "TEXT";
        }
        if (i == 3) {
            return "UNKNOWN";
        }
        throw null;
    }

    public static String p(int i) {
        if (i == 1) {
            return "NORMAL";
        }
        if (i == 2) {
            return "EMPTY";
        }
        return i == 3 ? "SKIP" : "null";
    }

    /**
     * Only code 1 has a name; every other value throws NullPointerException.
     */
    public static String n(int i) {
        if (i == 1) {
            return "SETTINGS_EXERCISES";
        }
        throw null;
    }

    /**
     * Inverse of guideTypeName: "VIDEO", "TEXT" and "UNKNOWN" give 1 to 3.
     */
    public static int guideTypeFromName(String string) {
        if (string == null) {
            throw new NullPointerException("Name is null");
        }
        if (string.equals("VIDEO")) {
            return 1;
        }
        if (string.equals("TEXT")) {
            return 2;
        }
        if (string.equals("UNKNOWN")) {
            return 3;
        }
        // Anything other than the three exact names throws IllegalArgumentException with the name
        // appended.
        throw new IllegalArgumentException("No enum constant com.drabedex.promo.guide.GuideEntry.Type.".concat(string));
    }

    // Converts the value to the Number subtype named by q(type).
    public static final Number a(int type, double value) {
        // Code 0 throws NullPointerException; negative codes and codes above 7 reach the
        // InstantiationError below.
        if (type == 0) {
            throw null;
        }
        switch (type - 1) {
            // Narrowing casts truncate toward zero, e.g. type 3 with 2.9 gives 2; short and byte
            // go through int first, so type 6 with 300.0 gives (byte) 300, which is 44.
            case 0:
                return (long) value;
            case 1:
                return value;
            case 2:
                return (int) value;
            case 3:
                return (float) value;
            case 4:
                return (short) ((int) value);
            case 5:
                return (byte) ((int) value);
            case 6:
                // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 becomes
                // exactly 0.1.
                return BigDecimal.valueOf(value);
            default:
                break;
        }
        throw new InstantiationError(e_2.b("can't convert ").append(b_2.q(type)).append(" to a Number object").toString());
    }

    /**
     * Multiplies before the integer division to keep precision, e.g. (7, 3, 2, 1) gives 21 / 2 + 1
     * = 11; an i3 of 0 throws ArithmeticException, and the product can overflow int.
     */
    public static int b(int i, int i2, int i3, int i4) {
        return (i * i2) / i3 + i4;
    }

    public static String d(Class c, StringBuilder builder, String s) {
        builder.append(c.getName());
        builder.append(s);
        return builder.toString();
    }

    /**
     * Concatenating a Class uses its toString, e.g. "class java.lang.String", not the bare name.
     */
    public static String e(String s, Class c) {
        return s + c;
    }

    public static String f(String string, String string2, String string3, String string4) {
        return string + string2 + string3 + string4;
    }

    public static String h(StringBuilder builder, String s, String s1) {
        builder.append(s);
        builder.append(s1);
        return builder.toString();
    }

    /**
     * Each key is paired with the int in the position shown (s with i, s1 with i1, and so on) and
     * boxed to Integer; if a key repeats, the later value wins.
     */
    public static void j(int i, HashMap map, String s, int i1, String s1, int i2, String s2, int i3, String s3) {
        map.put(s, i);
        map.put(s1, i1);
        map.put(s2, i2);
        map.put(s3, i3);
    }

    public static void k(zzfr measurement, String s) {
        measurement.zzay().zzk().zza(s);
    }

    /**
     * Passes s2 as the first argument and s joined with s1 as the second.
     */
    public static void m(String s, String s1, v_2 logger, String s2) {
        logger.b(s2, s + s1);
    }
}
