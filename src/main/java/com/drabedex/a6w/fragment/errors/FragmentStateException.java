/*
 * A second empty checked exception, a distinct type so a catch block can tell it apart from
 * FragmentException.
 */
package com.drabedex.a6w.fragment.errors;

public final class FragmentStateException extends Exception {
}
