// Stand-in for the AdFly SDK's image decoder (com.fenreria.sdk, not served): turns a cached file into an image
// and puts it on a view.
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageDecoder<T> {
    T decode(Context context, File file, int width, int height);

    void display(ImageView imageView, T image);
}
