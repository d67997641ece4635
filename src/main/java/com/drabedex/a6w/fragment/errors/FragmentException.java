/*
 * Checked exception with no members of its own beyond what Exception supplies.
 */
package com.drabedex.a6w.fragment.errors;

public final class FragmentException extends Exception {
}
