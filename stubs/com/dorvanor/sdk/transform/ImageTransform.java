// Stand-in for the express ad SDK's icon transformation (com.dorvanor.sdk.transform.ImageTransform), a Glide
// bitmap transformation: here it just crops to fill, as Glide's CenterCrop.
package com.dorvanor.sdk.transform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageTransform extends CenterCrop {
}
