package loader;

/**
 * Result of a LoadTask, delivered on the main thread.
 */
public interface LoadCallback
{
    void onResponse(String result);

    void onFailure();
}
