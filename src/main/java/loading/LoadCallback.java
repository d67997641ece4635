package loading;

/**
 * Result of a LoadTask, delivered on the main thread.
 */
public interface LoadCallback
{
    void onLoaded(String result);

    void onFailed();
}
