/*
 * Empty subclass that takes all its behaviour from SoundService.
 */
package com.drabedex.a6w.free.service;

import com.drabedex.a6w.alarm.SoundService;

public class FreeServiceBase extends SoundService
{
}
