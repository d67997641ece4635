/*
 * Empty subclass that exposes ActionReceiver under this package without changes.
 */
package com.drabedex.a6w.free.service;

import app.service.ActionReceiver;

public class FreeServiceConnection extends ActionReceiver {
}
