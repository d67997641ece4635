/*
 * Declares an empty final class with no members beyond its implicit constructor.
 */
package com.drabedex.ads;

public final class AdsConsent2 {
}
