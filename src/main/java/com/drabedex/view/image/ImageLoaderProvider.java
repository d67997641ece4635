/*
 * Implemented by objects that can supply an ImageLoader to callers.
 */
package com.drabedex.view.image;

public interface ImageLoaderProvider
{
    ImageLoader getImageLoader();
}
