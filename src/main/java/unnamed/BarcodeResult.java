/*
 * Parcelable holding one string: writeToParcel writes content as the only value, the Parcel
 * constructor reads it back, and CREATOR rebuilds it, so the scanned code can travel in an Intent
 * extra.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A code read by the QR scanner, handed back to OxyHome under the "Barcode" extra of request 1102.
 */
public class BarcodeResult implements Parcelable {
    /**
     * Public and mutable. A null value comes back as null after the parcel round trip.
     */
    public String content;

    public BarcodeResult(String content) {
        this.content = content;
    }

    protected BarcodeResult(Parcel in) {
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BarcodeResult> CREATOR = new Creator<BarcodeResult>() {
        @Override
        public BarcodeResult createFromParcel(Parcel in) {
            return new BarcodeResult(in);
        }

        @Override
        public BarcodeResult[] newArray(int size) {
            return new BarcodeResult[size];
        }
    };
}
