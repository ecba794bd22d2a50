// Stands in for Realm 5.x (io.realm.RealmQuery).
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Conditions on the objects of one class, all of which must hold. A field name may follow links,
 * as in "coin.id".
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<?> clazz;
    private final RealmResults<E> source;
    private final List<String> fieldNames;
    private final List<Object> values;

    RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null, new ArrayList<String>(), new ArrayList<Object>());
    }

    RealmQuery(RealmResults<E> source) {
        this(source.realm, source.query.clazz, source, new ArrayList<String>(), new ArrayList<Object>());
    }

    private RealmQuery(Realm realm, Class<?> clazz, RealmResults<E> source, List<String> fieldNames, List<Object> values) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
        this.fieldNames = fieldNames;
        this.values = values;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        realm.checkIfValid();
        // Fails here, as Realm does, when the field does not exist.
        realm.store.checkFieldPath(clazz, fieldName);
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(realm, copy(), null, null);
    }

    public E findFirst() {
        List<E> matches = evaluate();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    /**
     * The largest value of a number or date field among the matches, or null when nothing
     * matches. Whole numbers come back as a Long, others as a Double.
     */
    public Number max(String fieldName) {
        realm.checkIfValid();
        realm.store.checkFieldPath(clazz, fieldName);
        Number max = null;
        for (E object : evaluate()) {
            Object value = realm.store.readFieldPath(object, fieldName);
            if (value instanceof Date) {
                value = ((Date) value).getTime();
            }
            if (!(value instanceof Number)) {
                continue;
            }
            Number number = (Number) value;
            if (number instanceof Double || number instanceof Float) {
                if (max == null || number.doubleValue() > max.doubleValue()) {
                    max = number.doubleValue();
                }
            } else if (max == null || number.longValue() > max.longValue()) {
                max = number.longValue();
            }
        }
        return max;
    }

    private RealmQuery<E> copy() {
        return new RealmQuery<E>(realm, clazz, source, new ArrayList<String>(fieldNames), new ArrayList<Object>(values));
    }

    Class<?> getModelClass() {
        return clazz;
    }

    /**
     * The current matches, in stored order (or the source results' order).
     */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        realm.checkIfValid();
        List<?> candidates = source != null ? source.currentRows() : realm.store.objects(clazz);
        List<E> matches = new ArrayList<E>();
        for (Object candidate : candidates) {
            if (matches(candidate)) {
                matches.add((E) candidate);
            }
        }
        return matches;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object stored = realm.store.readFieldPath(object, fieldNames.get(i));
            if (!RealmFileStore.valuesEqual(stored, values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
