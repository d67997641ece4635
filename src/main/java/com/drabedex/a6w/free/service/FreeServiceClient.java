/*
 * Empty subclass that exposes ActionJobService under this package without changes.
 */
package com.drabedex.a6w.free.service;

import app.service.ActionJobService;

public class FreeServiceClient extends ActionJobService {
}
