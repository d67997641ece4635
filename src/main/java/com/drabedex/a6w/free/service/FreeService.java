/*
 * Empty subclass that takes all its behaviour from ActionJobService.
 */
package com.drabedex.a6w.free.service;

import com.drabedex.a6w.alarm.ActionJobService;

public class FreeService extends ActionJobService
{

}
