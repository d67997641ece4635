package com.drabedex.a6w.free.service;

import service.MediaPlayerService;

/**
 * Adds nothing to MediaPlayerService; all behaviour is inherited.
 */
public class FreeTrainingService extends MediaPlayerService {
}
