/*
 * Pairs a key array with a flag array of the same length and returns the keys whose flag is set.
 */
package com.drabedex.task.countdown.tts;

import java.util.ArrayList;
import java.util.List;

public final class FailedKeys
{
  String[] keys;
  boolean[] failed;

  public FailedKeys(String[] paramArrayOfString, boolean[] paramArrayOfBoolean)
  {
    this.keys = paramArrayOfString;
    this.failed = paramArrayOfBoolean;
    // The fields are assigned before this check, but a length mismatch still throws, so no object
    // with unequal arrays is ever returned.
    if (paramArrayOfString.length != paramArrayOfBoolean.length)
      throw new IllegalStateException(new StringBuilder("Keys and failed indexes tablet lenght must be equal: ").append(paramArrayOfString.length).append("!=").append(paramArrayOfBoolean.length).toString());
  }

  public final String[] getFailedKeys()
  {
    List localArrayList = new ArrayList();
    for (int i = 0; i < this.keys.length; i++) {
      if (this.failed[i]) {
        localArrayList.add(this.keys[i]);
      }
    }
    // Keeps key order; with no flag set the result is an empty array.
    String[] arrayOfString = new String[localArrayList.size()];
    localArrayList.toArray(arrayOfString);
    return arrayOfString;
  }
}
