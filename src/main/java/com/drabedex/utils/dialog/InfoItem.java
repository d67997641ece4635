/*
 * Holds one row's title and message; the one-argument constructor uses an empty message.
 */
package com.drabedex.utils.dialog;

public final class InfoItem
{
  String title;
  String message;

  public InfoItem(String title)
  {
    this(title, "");
  }

  public InfoItem(String title, String message)
  {
    this.title = title;
    this.message = message;
  }
}
