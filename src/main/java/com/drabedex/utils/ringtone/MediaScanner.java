/*
 * Queries one MediaStore audio URI with the filter's selection and arguments and turns each row
 * into a SongInfo tagged internal or external. Rows that pass the duration limit are appended to
 * items, and their distinct non-empty titles, artists and albums are collected into paths.
 */
package com.drabedex.utils.ringtone;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.drabedex.utils.audio.SongInfo;
import com.drabedex.utils.audio.StorageLocation;
import com.drabedex.utils.ringtone.model.SoundInfo;

import java.util.List;

public final class MediaScanner
{
  static void scanInto(List<SongInfo> items, List<String> paths, SoundInfo si, Uri uri, Context context)
  {
    if ((items != null) && (paths != null) && (si != null))
    {
      Cursor cursor;
      try
      {
        // si.title is the selection and si.items its arguments; a query failure is printed and
        // nothing is added.
        cursor = context.getContentResolver().query(uri, null, si.title, si.items, null);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
      if (cursor == null)
        return;
      if (cursor.moveToFirst())
        do
        {
          SongInfo song = null;
          if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri))
            song = new SongInfo().fromCursor(cursor, StorageLocation.EXTERNAL);
          else
            song = new SongInfo().fromCursor(cursor, StorageLocation.INTERNAL);

          // A timestamp of -1 means no limit; otherwise it caps duration in milliseconds, so 30000
          // keeps only songs shorter than 30 seconds.
          if (!(si.timestamp != -1L))
          {
            items.add(song);
            addUnique(song.title, paths);
            addUnique(song.getArtist(), paths);
            addUnique(song.album, paths);
          }
          else if (song.getDurationMillis() < si.timestamp )
          {
          	items.add(song);
              addUnique(song.title, paths);
              addUnique(song.getArtist(), paths);
              addUnique(song.album, paths);
          }
        }
        while (cursor.moveToNext());

      cursor.close();
    }
  }
  
  private static void addUnique(String coso, List<String> coso2)
  {
	  if (TextUtils.isEmpty(coso))
		  return;

	  // The linear contains check keeps first-seen order and drops repeats.
	  if (!coso2.contains(coso))
		  coso2.add(coso);
  }
}
