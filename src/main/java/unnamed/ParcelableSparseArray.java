/*
 * Lets a sparse array of Parcelable values keyed by int travel through a Parcel. writeToParcel
 * writes the entry count, then all keys as an int array, then all values as a Parcelable array in
 * index order. The Parcel constructor reads the same three items back in that order and puts each
 * pair again. CREATOR connects the two for the framework and receives the class loader used for
 * the values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable
{
    public ParcelableSparseArray(Parcel in, ClassLoader loader)
    {
        super();
        // The count has to come first because readIntArray fills an array that already has the
        // written length.
        final int size = in.readInt();
        int[] keys = new int[size];
        in.readIntArray(keys);
        final Parcelable[] values = in.readParcelableArray(loader);

        for (int i = 0; i < size; i++)
        {
            put(keys[i], values[i]);
        }
    }

    public ParcelableSparseArray()
    {
        super();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        final int size = size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];

        for (int i = 0; i < size; i++)
        {
            // keyAt and valueAt share index i, so keys[i] and values[i] stay paired for the
            // reading side.
            keys[i] = keyAt(i);
            values[i] = valueAt(i);
        }

        out.writeInt(size);
        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }

    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new Parcelable.ClassLoaderCreator<ParcelableSparseArray>()
    {
        public ParcelableSparseArray createFromParcel(Parcel in, ClassLoader loader)
        {
            return new ParcelableSparseArray(in, loader);
        }

        public ParcelableSparseArray createFromParcel(Parcel in)
        {
            return new ParcelableSparseArray(in, null);
        }

        public ParcelableSparseArray[] newArray(int size)
        {
            return new ParcelableSparseArray[size];
        }
    };
}
