/*
 * Adds nothing of its own beyond the LicenseCallback contract.
 */
package com.drabedex.dialog;

import com.drabedex.utils.license.check.LicenseCallback;

public interface DialogListener extends LicenseCallback
{
}
