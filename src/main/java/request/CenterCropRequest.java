package request;

/** Request options that MainActivity gives a center-crop transformation. */
public class CenterCropRequest extends RequestOptionsBase {
}
