/*
 * Each method returns a TaskBuilder, so setParams, setListener and execute can be chained in one
 * expression.
 */
package com.drabedex.android.app;

/**
 * Builder для Task2 для объектов.
 */
public interface TaskBuilder<Param, Result>
{
  TaskBuilder<Param, Result> setParams(Param params);

  TaskBuilder<Param, Result> setListener(ResultListener<Result> listener);

  TaskBuilder<Param, Result> execute();
}
