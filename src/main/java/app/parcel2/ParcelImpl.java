/*
 * Stores and reads the fields of a versioned parcelable in an Android Parcel. Each field is framed
 * by an int header that holds the field's total length and then its id. On write, o(fieldId)
 * patches the length of the previous field, records where the new header starts, and writes a 0
 * placeholder plus the id; the value writers then append raw data. On read, i(fieldId) hops from
 * header to header using those lengths. a() makes a child over the same Parcel for a nested
 * object.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelImpl extends VersionedParcel {

    public final Parcel parcel;
    /**
     * Maps each field id written so far to the parcel position of its header, so writeFieldLength
     * can go back and patch that field's length.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPosition;
    /**
     * Reading never scans headers at or beyond this offset.
     */
    public final int endPosition;
    public final String prefix;
    /**
     * Offset of the next field header to read; it starts at startPosition and only moves forward.
     */
    public int readPosition;
    /**
     * Id of the field whose length slot still holds the 0 placeholder; -1 means no field is open.
     */
    public int pendingFieldId = -1;
    /**
     * Id from the last header that i() read; -1 before any header has been read.
     */
    public int readFieldId = -1;

    public ParcelImpl(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with fresh empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new q.b_2<String, Method>(),
                new q.b_2<String, Method>(), new q.b_2<String, Class>());
    }

    public ParcelImpl(Parcel parcel,
                       int startPosition, int endPosition, String prefix,
                       q.b_2<String, Method> readCache,
                       q.b_2<String, Method> writeCache,
                       q.b_2<String, Class> parcelableClassCache) {
        super(readCache, writeCache, parcelableClassCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        readPosition = startPosition;
        this.prefix = prefix;
    }

    /**
     * The child starts at the parcel's current position. It ends at the parent's end if the parent
     * has read no header yet, otherwise at readPosition, which is the end of the field just found,
     * so the child cannot read past that field.
     */
    @Override
    public final ParcelImpl a() {
        return new ParcelImpl(
            parcel, parcel.dataPosition(),
            readPosition == startPosition ? endPosition : readPosition,
            prefix + "  ", a, b, c);
    }

    @Override
    public final boolean e() {
        // Any non-zero int reads as true, matching p writing 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] g() {
        int length = parcel.readInt();
        // -1 is how q writes null, so that value comes back as null; a length of 0 gives an empty
        // array.
        if (length < 0) {
            return null;
        }
        byte[] data = new byte[length];
        // writeByteArray adds its own length prefix, and readByteArray checks it against
        // data.length.
        parcel.readByteArray(data);
        return data;
    }

    @Override
    public final CharSequence h() {
        // Must pair with TextUtils.writeToParcel in r, which writes the same layout.
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean i(int fieldId) {
        while (this.readPosition < this.endPosition) {
            if (this.readFieldId == fieldId) {
                return true;
            }
            // Stops early when the last id, compared as decimal text, sorts after the wanted one.
            // For a last id of 9 and a wanted id of 10, "9" sorts after "10", so the method
            // returns false.
            if (String.valueOf(this.readFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Seeks to the header at readPosition, reads its length and id, then advances
            // readPosition by that length, which counts from the start of the header.
            parcel.setDataPosition(this.readPosition);
            int length = parcel.readInt();
            this.readFieldId = parcel.readInt();
            this.readPosition += length;
        }
        // Once the loop reaches endPosition, the last header read may still be the wanted field.
        return this.readFieldId == fieldId;
    }

    @Override
    public final int j() {
        return parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T l() {
        return parcel.readParcelable(ParcelImpl.class.getClassLoader());
    }

    @Override
    public final String m() {
        return parcel.readString();
    }

    @Override
    public final void o(int fieldId) {
        // Must run before pendingFieldId is replaced, so the previous field's placeholder gets its
        // real length.
        writeFieldLength();
        pendingFieldId = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        // Reserves the length slot that writeFieldLength later overwrites; the id follows it.
        s(0);
        s(fieldId);
    }

    @Override
    public final void p(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void q(byte[] data) {
        if (data != null) {
            parcel.writeInt(data.length);
            parcel.writeByteArray(data);
        } else {
            // -1 marks null, and g turns it back into null.
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void r(CharSequence text) {
        TextUtils.writeToParcel(text, parcel, 0);
    }

    @Override
    public final void s(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void u(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void v(String value) {
        parcel.writeString(value);
    }

    // Writes the length of the previously started field into its header slot
    public final void writeFieldLength() {
        // Example: the header is at 100 and the position is now 132, so 32 is written at 100 and
        // the position returns to 132. The last field keeps its 0 until this runs again after its
        // value is written.
        if (pendingFieldId >= 0) {
            int pos = offsets.get(pendingFieldId);
            int dataPos = parcel.dataPosition();
            parcel.setDataPosition(pos);
            parcel.writeInt(dataPos - pos);
            parcel.setDataPosition(dataPos);
        }
    }
}
