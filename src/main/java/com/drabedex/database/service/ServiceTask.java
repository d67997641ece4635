/*
 * Base for units of work the service creates by class and runs on a request's parameter.
 */
package com.drabedex.database.service;

import com.drabedex.utils.cache.CacheException;

import java.sql.SQLException;

abstract public class ServiceTask <Param, Result, Helper> {
  protected Helper helper;

  public abstract Result execute(Param param) throws CacheException, SQLException;
}
