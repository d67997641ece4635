/*
 * Declares an empty final class that has no fields, methods or declared constructors.
 */
package com.drabedex.a6w.workouttasks.exercise;

public final class TaskTypes
{
}
