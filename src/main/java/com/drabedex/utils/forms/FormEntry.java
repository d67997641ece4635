/*
 * Holds one form field's key and value, package-visible for FormSubmitter's encoding.
 */
package com.drabedex.utils.forms;

public final class FormEntry {
    public FormEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    String key, value;
}
