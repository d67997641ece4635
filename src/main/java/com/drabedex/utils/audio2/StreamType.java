/*
 * Names six sound stream choices with codes 0 to 5 and converts them to and from ints, decimal
 * strings and AudioManager stream numbers. fromString and toString round-trip each constant
 * through its code's digit, and every unknown int or string becomes STREAM_TYPE_PERCENTAGE.
 */
package com.drabedex.utils.audio2;

public enum StreamType {
  STREAM_TYPE_PERCENTAGE(0),
  STREAM_TYPE_NOTIFICATION(1),
  STREAM_TYPE_MUSIC(2),
  STREAM_TYPE_ALARM(3),
  STREAM_TYPE_RINGER(4),
  STREAM_TYPE_SYSTEM(5);
  
  public int code;

  private StreamType(int i)
  {
    this.code = i;
  }

  // Returns the matching AudioManager stream constant.
  public static int getPriority(StreamType paramStreamType)
  {
    if (paramStreamType == STREAM_TYPE_NOTIFICATION)
      return 5;
    if (paramStreamType == STREAM_TYPE_MUSIC)
      return 3;
    if (paramStreamType == STREAM_TYPE_RINGER)
      return 2;
    if (paramStreamType == STREAM_TYPE_SYSTEM)
      return 1;
    // STREAM_TYPE_ALARM and STREAM_TYPE_PERCENTAGE both land here, so both map to 4.
    return 4;
  }

  public static StreamType fromIndex(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return STREAM_TYPE_PERCENTAGE;
    case 0:
      return STREAM_TYPE_PERCENTAGE;
    case 1:
      return STREAM_TYPE_NOTIFICATION;
    case 2:
      return STREAM_TYPE_MUSIC;
    case 3:
      return STREAM_TYPE_ALARM;
    case 4:
      return STREAM_TYPE_RINGER;
    // Case 5 has no return, so it leaves the switch and reaches the SYSTEM return below.
    case 5:
    }
    return STREAM_TYPE_SYSTEM;
  }

  public static StreamType fromString(String paramString)
  {
    // Calling equals on the literal means a null string also falls through to PERCENTAGE.
    if ("0".equals(paramString))
      return STREAM_TYPE_PERCENTAGE;
    if ("1".equals(paramString))
      return STREAM_TYPE_NOTIFICATION;
    if ("2".equals(paramString))
      return STREAM_TYPE_MUSIC;
    if ("3".equals(paramString))
      return STREAM_TYPE_ALARM;
    if ("4".equals(paramString))
      return STREAM_TYPE_RINGER;
    if ("5".equals(paramString))
      return STREAM_TYPE_SYSTEM;
    return STREAM_TYPE_PERCENTAGE;
  }

  @Override
  public final String toString()
  {
    switch (this)
    {
    default:
      return "0";
    case STREAM_TYPE_PERCENTAGE:
      return "0";
    case STREAM_TYPE_NOTIFICATION:
      return "1";
    case STREAM_TYPE_MUSIC:
      return "2";
    case STREAM_TYPE_ALARM:
      return "3";
    case STREAM_TYPE_RINGER:
      return "4";
    // As in fromIndex, SYSTEM exits the switch and returns "5" after it.
    case STREAM_TYPE_SYSTEM:
    }
    return "5";
  }
}
