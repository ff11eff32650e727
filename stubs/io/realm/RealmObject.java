/*
 * Stand-in for the Realm database's RealmObject: base of the stored models; deleteFromRealm
 * removes this object from the store it was read from.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        RealmStore.get().delete(this);
    }
}
