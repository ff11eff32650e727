/*
 * Part of the stand-in for the Realm database: the one store shared by every Realm instance of the
 * process. It keeps plain objects per model class and saves each class as a JSON array (Gson) in
 * the app's files dir, under realm/<class name>.json, when a transaction is committed.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.realm.annotations.PrimaryKey;

final class RealmStore {
    private static RealmStore instance;

    private final Context context;
    private final File dir;
    private final Gson gson = new Gson();
    private final Map<Class<?>, List<Object>> objects = new HashMap<>();
    private final Set<Class<?>> changed = new HashSet<>();
    /** Raised on every change; live results re-read the store when it moves. */
    private long version;

    private RealmStore(Context context) {
        this.context = context;
        this.dir = new File(context.getFilesDir(), "realm");
    }

    /** Opens the store of this application; a new application (a new process) gets a new store. */
    static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new RealmStore(app);
        }
    }

    static synchronized RealmStore get() {
        if (instance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using the database");
        }
        return instance;
    }

    synchronized long version() {
        return version;
    }

    private List<Object> list(Class<?> cls) {
        List<Object> list = objects.get(cls);
        if (list == null) {
            list = load(cls);
            objects.put(cls, list);
        }
        return list;
    }

    private List<Object> load(Class<?> cls) {
        File file = file(cls);
        List<Object> list = new ArrayList<>();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                List<?> read = (List<?>) gson.fromJson(reader, TypeToken.getParameterized(List.class, cls).getType());
                if (read != null) {
                    list.addAll(read);
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        return list;
    }

    private File file(Class<?> cls) {
        return new File(dir, cls.getName() + ".json");
    }

    /** Writes every class changed since the last save. */
    synchronized void save() {
        if (changed.isEmpty()) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        for (Class<?> cls : changed) {
            File file = file(cls);
            File tmp = new File(dir, file.getName() + ".tmp");
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
                gson.toJson(list(cls), writer);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            if (!tmp.renameTo(file)) {
                throw new IllegalStateException("Cannot write " + file);
            }
        }
        changed.clear();
    }

    private void touch(Class<?> cls) {
        changed.add(cls);
        version++;
    }

    /** A stored copy of the object, so later changes to the caller's object don't reach the store. */
    private Object copy(Object object) {
        return gson.fromJson(gson.toJson(object), object.getClass());
    }

    synchronized void insert(Object object) {
        Field key = primaryKey(object.getClass());
        if (key != null && find(object.getClass(), key, read(key, object)) >= 0) {
            throw new IllegalArgumentException("Primary key value already exists: " + read(key, object));
        }
        list(object.getClass()).add(copy(object));
        touch(object.getClass());
    }

    /** Replaces the stored object with the same primary key, or adds it; returns the stored one. */
    synchronized Object insertOrUpdate(Object object) {
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        List<Object> list = list(object.getClass());
        Object stored = copy(object);
        int index = find(object.getClass(), key, read(key, object));
        if (index >= 0) {
            list.set(index, stored);
        } else {
            list.add(stored);
        }
        touch(object.getClass());
        return stored;
    }

    synchronized void delete(Object object) {
        List<Object> list = list(object.getClass());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                touch(object.getClass());
                return;
            }
        }
        throw new IllegalStateException("Object is not stored in the database");
    }

    private int find(Class<?> cls, Field key, Object value) {
        List<Object> list = list(cls);
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(read(key, list.get(i)), value)) {
                return i;
            }
        }
        return -1;
    }

    /** The stored objects of the class, in insertion order (a copy of the list, same objects). */
    synchronized List<Object> all(Class<?> cls) {
        return new ArrayList<>(list(cls));
    }

    static Field primaryKey(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + cls.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
