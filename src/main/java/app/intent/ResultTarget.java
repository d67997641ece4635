/*
 * Adds nothing to Callback, and getRequest hands out its result requests under this type.
 */
package app.intent;

import app.dispatch.Callback;

public interface ResultTarget extends Callback {}
