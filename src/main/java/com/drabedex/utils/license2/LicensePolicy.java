/*
 * Interface with no methods, implemented by DefaultLicensePolicy.
 */
package com.drabedex.utils.license2;

public interface LicensePolicy
{
}
