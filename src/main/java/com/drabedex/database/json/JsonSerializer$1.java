/*
 * A Callable that inserts each object of the list through the DAO, one create call per object. It
 * then appends the number inserted to the shared StringBuilder and returns null.
 */
package com.drabedex.database.json;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;
import java.util.concurrent.Callable;

public final class JsonSerializer$1 implements Callable
{
  final JsonSerializer serializer;
  final List items;
  final RuntimeExceptionDao dao;
  final StringBuilder builder;

  public JsonSerializer$1(JsonSerializer serializer, List items, RuntimeExceptionDao dao, StringBuilder builder)
  {
    this.serializer = serializer;
    this.items = items;
    this.dao = dao;
    this.builder = builder;
  }

  @Override
  public final Object call()
  {
    int count = 0;
    for(Object obj : items)
    {
      dao.create(obj);
      count++;
    }
    // The count goes into the caller-supplied builder because call() itself always returns null.
    builder.append(" count = " + count);
    return null;
  }

}
