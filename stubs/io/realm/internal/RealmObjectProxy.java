/*
 * Stand-in for the Realm database's managed-object proxy interface. The stand-in store keeps
 * plain objects, so no class implements it; the models' constructors still test for it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    /** Attaches a managed proxy to its database; never called, as nothing implements this. */
    void realm$injectObjectContext();
}
