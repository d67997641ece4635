/*
 * Empty subclass that exposes MediaPlayerService under this package without changes.
 */
package com.drabedex.a6w.free.service;

import app.service.MediaPlayerService;

public class FreeTrainingService extends MediaPlayerService {
}
