/*
 * An empty interface; BitmapPool's canRecycle and onStateChanged take its instances.
 */
package bitmap;

public interface ImageRequest {
}
