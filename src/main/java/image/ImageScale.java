package image;

public enum ImageScale {
    CENTER_CROP
}
