/*
 * A parcelable record of a component's kind, label, flags and enabled state. It also holds an
 * implementation class that getPlugin instantiates lazily and caches. Only the four plain fields
 * cross a Parcel.
 */
package app.booster;

import android.os.Parcel;
import android.os.Parcelable;

public final class ComponentSpec implements Parcelable {

    static {
        new Registry();
    }

    public int kind;
    private String label = null;
    private int flags;
    private boolean enabled = false;

    private Class implClass = null;
    public Plugin plugin = null;


    private ComponentSpec(int kind, String label, int flags, Class clazz) {

        this.label = label;
        this.kind = kind;
        this.flags = 0;
        this.implClass = clazz;
    }

    public ComponentSpec(int kind, String label, Class clazz) {
        this(kind, label, 0, clazz);
    }

    public final Plugin getPlugin() {
        if (plugin == null) {
            try {
                // Needs a public no-argument constructor. Any failure, including a null class, is
                // swallowed and leaves plugin null, so a later call retries.
                plugin = (Plugin) implClass.getConstructor().newInstance();
            } catch (Exception e) {
                // ignored: plugin stays null
            }
        }
        return plugin;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Field order here must match the reading order in the Parcel constructor.
        parcel.writeInt(this.kind);

        parcel.writeString(this.label);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.enabled ? 1 : 0);
    }


    /**
     * Rebuilds only the parcelled fields. implClass stays null, so getPlugin on a rebuilt spec
     * returns null.
     */
    public ComponentSpec(final Parcel parcel) {
        this.kind = parcel.readInt();

        this.label = parcel.readString();
        this.flags = parcel.readInt();
        this.enabled = parcel.readInt() == 1;
    }

}
