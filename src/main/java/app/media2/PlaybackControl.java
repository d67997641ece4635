/*
 * Contract for an object that can be stopped and released.
 */
package app.media2;

public interface PlaybackControl
{
  void stop();
  void release();
}
