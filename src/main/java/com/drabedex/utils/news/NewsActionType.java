/*
 * Two news action kinds, codes 0 and 1; fromCode maps 1 to YesNoLink and any other int to
 * Information.
 */
package com.drabedex.utils.news;

public enum NewsActionType
{
  Information(0),
  YesNoLink(1);

  private int code;
  
  private NewsActionType(int i)
  {
    this.code = i;
  }

  public static NewsActionType fromCode(int paramInt)
  {
    switch (paramInt )
    {
    default:
    case 0:
      return Information;
    case 1:
    }
    return YesNoLink;
  }
}
