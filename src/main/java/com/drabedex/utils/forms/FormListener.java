/*
 * Declares no methods; FormSubmitter exposes one as its public listener field.
 */
package com.drabedex.utils.forms;

public interface FormListener {
}
