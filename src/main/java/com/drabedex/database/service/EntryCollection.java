/*
 * Makes an insertion-ordered, duplicate-free set of entries usable directly in for-each loops.
 */
package com.drabedex.database.service;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class EntryCollection implements Iterable<Item> {
  public LinkedHashSet<Item> entries = new LinkedHashSet<Item>();
  @Override public final Iterator<Item> iterator() {
    return entries.iterator();
  }
}
