/*
 * Identifies a request by the owner's instance id and the simple name of the task class. equals
 * and hashCode both use these two values, so a key works as a map key in RequestManager.
 */
package com.drabedex.database.request;

public final class RequestKey
{
  public String ownerName;
  private String className;

  public RequestKey(String ownerName, Class clazz)
  {
    this.ownerName = ownerName;
    try
    {
      // Keeps the part after the last dot, so a.b.FooTask becomes FooTask; with no dot,
      // lastIndexOf gives -1 and the whole name is kept. Task classes with the same simple name in
      // different packages therefore share a key.
      className = clazz.getName().substring(clazz.getName().lastIndexOf(".") + 1);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      className = clazz.getName();

    }
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 0;
    result = prime * result + ((ownerName == null) ? 0 : ownerName.hashCode());
    result = prime * result + ((className == null) ? 0 : className.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if(this == obj)
      return true;
    if(obj == null)
      return false;
    if(getClass() != obj.getClass())
      return false;
    RequestKey other = (RequestKey)obj;
    if(ownerName == null)
    {
      if(other.ownerName != null)
        return false;
    }
    else if(!ownerName.equals(other.ownerName))
      return false;
    if(className == null)
    {
      if(other.className != null)
        return false;
    }
    else if(!className.equals(other.className))
      return false;
    return true;
  }

  @Override
  public String toString()
  {
    return ownerName + ":" + className;
  }
}
