/*
 * Stand-in for the Realm database's RealmResults: the objects a query finds, as a List that is
 * live (it re-runs its query when the store has changed since it last looked).
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> current;
    private long seen = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> current() {
        long version = RealmStore.get().version();
        if (current == null || version != seen) {
            current = query.run();
            seen = version;
        }
        return current;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }
}
