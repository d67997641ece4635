package screens;

/**
 * A host activity that tells when its screens may be switched.
 */
public interface ExtendedActivity
{
   boolean isReady();
}
