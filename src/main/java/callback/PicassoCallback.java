package callback;

import com.squareup.picasso.Callback;

/**
 * Picasso's load callback (onSuccess / onError) under the name the banner views use.
 */
public interface PicassoCallback extends Callback {
}
