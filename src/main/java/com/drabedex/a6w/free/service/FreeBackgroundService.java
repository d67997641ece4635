/*
 * Empty subclass that registers ForegroundNotificationConfig under this package with no added
 * behavior.
 */
package com.drabedex.a6w.free.service;

import app.service.ForegroundNotificationConfig;

public class FreeBackgroundService extends ForegroundNotificationConfig {
}
