/*
 * Parcelable base for work passed between services, so every subclass must also write and restore
 * itself through a Parcel. children starts empty and is never reset by this class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Work split between two services: execute decides (on the caller's side) which actions are due
 * and collects them in children; saveToBundle does the heavy part in the background worker; and
 * loadFromBundle applies its result back.
 */
public abstract class BackgroundAction implements Parcelable {

    /**
     * The actions execute found due (SyncAction adds itself).
     */
    public final List children = new ArrayList();

    public abstract void execute();

    public abstract Bundle saveToBundle();

    public abstract void loadFromBundle(Bundle response);
}
