/*
 * Parcelable creator for MaterialInfo: the untyped createFromParcel and newArray calls delegate to
 * typed helpers that use MaterialInfo's Parcel constructor or allocate a MaterialInfo array of the
 * given size.
 */
package san.material;

import android.os.Parcel;
import android.os.Parcelable;

class MaterialCreator implements Parcelable.Creator{

    public MaterialInfo[] createArray(int i) {
        return new MaterialInfo[i];
    }

    public MaterialInfo create(Parcel parcel) {
        return new MaterialInfo(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

}
