/*
 * Stand-in for the Realm database's RealmModel: the marker of a class the store can keep.
 */
package io.realm;

public interface RealmModel {
}
