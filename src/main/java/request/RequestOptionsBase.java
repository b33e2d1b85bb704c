package request;

import com.bumptech.glide.request.RequestOptions;

/** The app's name for Glide's request options. */
public class RequestOptionsBase extends RequestOptions {
}
