package image;

public class ImageOptionsHolder {
    public static final ImageScale DEFAULT_SCALE = ImageScale.CENTER_CROP;
}
