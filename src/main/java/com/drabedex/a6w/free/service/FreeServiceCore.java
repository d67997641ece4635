/*
 * Empty subclass that takes all its behaviour from ActionIntentService.
 */
package com.drabedex.a6w.free.service;

import com.drabedex.a6w.alarm.ActionIntentService;

public class FreeServiceCore extends ActionIntentService
{
}
