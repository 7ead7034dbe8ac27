package app.ui;

import com.zalvetra.zenvirel.CircleTransform;

/**
 * Picasso transformation for the profile picture in the settings header: the picture is cropped
 * to a centred circle.
 */
public final class ImageTransform extends CircleTransform {
}
