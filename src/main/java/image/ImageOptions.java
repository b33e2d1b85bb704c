package image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** The app's name for Glide's center-crop transformation. */
public class ImageOptions extends CenterCrop {
}
