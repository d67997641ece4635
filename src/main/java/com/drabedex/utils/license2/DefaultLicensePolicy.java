/*
 * LicensePolicy with no members; checkLicense gives each request a fresh instance.
 */
package com.drabedex.utils.license2;

public final class DefaultLicensePolicy implements LicensePolicy
{
}
