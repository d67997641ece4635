/*
 * Concrete media player service that inherits all of its behavior unchanged from its base class.
 */
package com.drabedex.a6w.free.service;

import com.drabedex.a6w.player.BaseMediaPlayerService;

public class A6WMediaPlayerService extends BaseMediaPlayerService {

}
