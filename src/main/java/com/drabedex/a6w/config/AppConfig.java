/*
 * Holds an app-wide name prefix in a public, mutable static field.
 */
package com.drabedex.a6w.config;

public final class AppConfig {
	public static String prefix    = "cx_a6w";
}
