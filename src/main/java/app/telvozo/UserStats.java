/*
 * JSON-mapped record of a tag, a date, a class name and a file name. It also keeps a Parcelable,
 * held either strongly or through a SoftReference that the garbage collector may clear. The
 * three-argument constructor holds the parcelable strongly and derives className and file.
 * setParcelable and updateStorage switch between the two kinds of hold.
 */
package app.telvozo;

import android.os.Parcelable;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonLoader;
import com.drabedex.utils.json.JsonObject;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

@JsonObject(name = "TelvoZoUserStats")
public class UserStats {
    @JsonField(name = "tag")
    public String tag;
    @JsonField(name = "date")
    public long date;
    @JsonField(name = "class")
    public String className;
    private Parcelable strongParcelable;
    private Reference<Parcelable> cachedRef;
    @JsonField(name = "file")
    public String file;

    public UserStats() {
    }

    public Parcelable getParcelable() {
        if (this.strongParcelable != null) {
            return this.strongParcelable;
        } else {
            // Returns null when nothing is held or when the soft reference has been cleared.
            return this.cachedRef != null && this.cachedRef.get() != null ? (Parcelable)this.cachedRef.get() : null;
        }
    }

    public void setParcelable(Parcelable parcelable, boolean cached) {
        if (cached) {
            this.cachedRef = new SoftReference(parcelable);
            this.strongParcelable = null;
        } else {
            this.cachedRef = null;
            this.strongParcelable = parcelable;
        }

    }

    /**
     * Moves the current parcelable to the chosen hold. When getParcelable returns null, for
     * example after the soft reference is cleared, both fields stay as they are.
     */
    public void updateStorage(boolean cached) {
        Parcelable parcelable = this.getParcelable();
        if (parcelable != null) {
            if (cached) {
                this.cachedRef = new SoftReference(parcelable);
                this.strongParcelable = null;
            } else {
                this.cachedRef = null;
                this.strongParcelable = parcelable;
            }
        }

    }

    public UserStats(String tag, long date, Parcelable parcelable) {
        this.tag = tag;
        this.date = date;
        this.strongParcelable = parcelable;
        // parcelable must be non-null here; className records its runtime class name.
        this.className = parcelable.getClass().getName();
        // Long.toHexString prints the 64-bit hash of tag as unsigned hex without leading zeros: a
        // hash of 255 gives ff, and a negative hash gives 16 digits.
        this.file = Long.toHexString(JsonLoader.hash64(tag));
    }
}
