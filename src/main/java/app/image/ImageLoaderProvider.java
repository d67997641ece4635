/*
 * Exposes a DefaultImageLoader to callers that need to start image requests.
 */
package app.image;

public interface ImageLoaderProvider
{
    DefaultImageLoader getImageLoader();
}
