package app.main;

/**
 * Implemented by the host activity; SplashFragment calls it once its delay has run out.
 */
public interface SplashCallback
{
    void onSplashFinished();
}
