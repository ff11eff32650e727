/*
 * Stand-in for the Realm database's RealmQuery: equality conditions on fields (read by name from
 * the stored objects), an optional sort that changes this query, findAll (live results) and
 * findFirst.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    private RealmQuery(RealmQuery<E> other) {
        this(other.clazz);
        conditions.addAll(other.conditions);
        sortField = other.sortField;
        sortOrder = other.sortOrder;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        conditions.add(new Object[]{RealmStore.field(clazz, fieldName), value});
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    /** Live results: they follow later changes to the store. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(new RealmQuery<>(this));
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The matching stored objects now, in sort order (insertion order when unsorted). */
    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (Object object : RealmStore.get().all(clazz)) {
            if (matches(object)) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            final Field field = RealmStore.field(clazz, sortField);
            Comparator<E> comparator = (a, b) -> compare(RealmStore.read(field, a), RealmStore.read(field, b));
            Collections.sort(found, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        }
        return found;
    }

    private boolean matches(Object object) {
        for (Object[] condition : conditions) {
            Object stored = RealmStore.read((Field) condition[0], object);
            Object wanted = condition[1];
            // A value whose type doesn't fit the field just fails to match in this stub and raises
            // no error, unlike Realm, which throws IllegalArgumentException when an argument
            // doesn't match the field type.
            if (stored instanceof Number && wanted instanceof Number) {
                if (((Number) stored).longValue() != ((Number) wanted).longValue()) {
                    return false;
                }
            } else if (!Objects.equals(stored, wanted)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
