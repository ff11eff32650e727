/*
 * Maps the DataDB model onto a table named "DataDB" with eight columns. c() declares the schema
 * once, and the nested class a turns each column name into a key that every read and write then
 * uses. Objects enter the table in one of two ways. In copying, b checks ownership and the cache,
 * then a builds the row with OsObjectBuilder and wraps it in a new proxy. In the two insert
 * methods, columns are written straight through Table's native setters and row indexes are
 * returned. a() must have run on a proxy, setting a_4 and b, before any accessor, equals or
 * hashCode call.
 */
package g.b;

import com.vr9.cv62.tvl.bean.DataDB;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy for {@link DataDB}.
 */
public class c0 extends DataDB
    implements g.b.g0.n_2, d0 {

    /**
     * Column keys of the "DataDB" table.
     */
    public static final class a extends g.b.g0.c_2 {
        /**
         * Holds objectSchemaInfo.a(), read after the column lookups; it is copied along with the
         * keys and passed to OsObjectBuilder when a copy builds a row.
         */
        public long e;
        /**
         * f through m hold the column keys in schema order: create_date, type, cut_pic_image,
         * cut_pic_small_images, puzzle_image, puzzle_proportion, tem_puzzle_image and
         * pinjie_image. Accessors and insert paths use these fields instead of looking columns up
         * by name.
         */
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;

        /**
         * The 8 passed to super matches the eight columns looked up below; each a(...) call passes
         * the same name twice plus the schema and returns that column's key.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("DataDB");
            this.f = this.a("create_date", "create_date", objectSchemaInfo);
            this.g = this.a("type", "type", objectSchemaInfo);
            this.h = this.a("cut_pic_image", "cut_pic_image", objectSchemaInfo);
            this.i = this.a("cut_pic_small_images", "cut_pic_small_images", objectSchemaInfo);
            this.j = this.a("puzzle_image", "puzzle_image", objectSchemaInfo);
            this.k = this.a("puzzle_proportion", "puzzle_proportion", objectSchemaInfo);
            this.l = this.a("tem_puzzle_image", "tem_puzzle_image", objectSchemaInfo);
            this.m = this.a("pinjie_image", "pinjie_image", objectSchemaInfo);
            this.e = objectSchemaInfo.a();
        }

        /**
         * Copies all nine longs, e included, so dst then resolves the same columns as src; both
         * arguments must be instances of a or the casts throw ClassCastException.
         */
        @Override
        public final void a(g.b.g0.c_2 rawSrc, g.b.g0.c_2 rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.e = src.e;
        }
    }

    /**
     * Column keys for this proxy, taken from the object context in a(); every getter and setter
     * indexes the row with them.
     */
    public a a_4;
    /**
     * Per-proxy state holding the realm and row, created only in a() and null until then.
     */
    public m_2<DataDB> b;
    /**
     * Built once when the class initialises, so d() always returns this same instance.
     */
    public static final OsObjectSchemaInfo c = c();

    /**
     * b has no initializer, so this call needs a() to have assigned it before the constructor body
     * runs; a() is the only shown place that sets b.
     */
    public c0() {
        this.b.j();
    }

    public static OsObjectSchemaInfo c() {
        // The 8 must equal the number of builder.a(...) calls below and the number of keys in
        // class a; adding or removing a column means changing all three together.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("DataDB", 8, 0);
        builder.a("create_date", RealmFieldType.INTEGER, false, false, false);
        // type is the only column with the last flag set to true, matching that its getter returns
        // a primitive int with no null path, while the other seven are object-typed.
        builder.a("type", RealmFieldType.INTEGER, false, false, true);
        builder.a("cut_pic_image", RealmFieldType.STRING, false, false, false);
        builder.a("cut_pic_small_images", RealmFieldType.STRING, false, false, false);
        builder.a("puzzle_image", RealmFieldType.STRING, false, false, false);
        builder.a("puzzle_proportion", RealmFieldType.STRING, false, false, false);
        builder.a("tem_puzzle_image", RealmFieldType.STRING, false, false, false);
        builder.a("pinjie_image", RealmFieldType.STRING, false, false, false);
        return builder.a();
    }

    /**
     * Returns the schema built once in c() instead of building a new one.
     */
    public static OsObjectSchemaInfo d() {
        return c;
    }

    /**
     * Resolves fresh column keys against the given schema on each call; nothing is cached here.
     */
    public static a a(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Creates a proxy bound to the given row.
     */
    public static c0 a(g.b.a realm, g.b.g0.p_2 row) {
        // The context from g.b.a.h is filled with the realm, the row and the DataDB column info
        // before the proxy is constructed, so that a() can copy them into a_4 and b.
        g.b.a.e_2 objectContext = g.b.a.h.get();
        objectContext.a(realm, row, realm.s().a(DataDB.class), false, Collections.emptyList());
        c0 proxy = new c0();
        // Called only after new c0() returns, so the values set above are in place for the whole
        // construction.
        objectContext.a();
        return proxy;
    }

    /**
     * Copies dataDB into realm unless it is already there. A proxy whose b().b() is non-null is
     * checked first: a different a_4 on its realm throws, and an equal r() returns the very same
     * object. Otherwise a cached copy for dataDB is returned if one exists, and only then does
     * a(...) build a new row.
     */
    public static DataDB b(n_2 realm, a columnInfo, DataDB dataDB, boolean update, Map<t, g.b.g0.n_2> cache, Set<f_2> flags) {
        if (dataDB instanceof g.b.g0.n_2 && ((g.b.g0.n_2)dataDB).b().b() != null) {
            g.b.a otherRealm = ((g.b.g0.n_2)dataDB).b().b();
            // The a_4 values are compared by reference with !=, not with equals.
            if (otherRealm.a_4 != realm.a_4) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            // Equal r() values mean no copy is made; the caller gets its own argument back, not a
            // new proxy.
            if (otherRealm.r().equals(realm.r())) {
                return dataDB;
            }
        }

        g.b.a.e_2 objectContext = g.b.a.h.get();
        // cache maps source objects to proxies already made with this map, so an object reached
        // twice is copied only once.
        g.b.g0.n_2 cachedRealmObject = cache.get(dataDB);
        return cachedRealmObject != null ? (DataDB)cachedRealmObject : a(realm, columnInfo, dataDB, update, cache, flags);
    }

    /**
     * Builds a new row from all eight getter values of newObject and returns a proxy bound to it.
     * A hit in cache returns the earlier proxy unchanged, so an object that appears twice yields
     * one row.
     */
    public static DataDB a(n_2 realm, a columnInfo, DataDB newObject, boolean update, Map<t, g.b.g0.n_2> cache, Set<f_2> flags) {
        g.b.g0.n_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DataDB)cachedRealmObject;
        } else {
            Table table = realm.a(DataDB.class);
            // columnInfo.e and flags go to the builder's constructor; each builder.a(key, value)
            // below passes one column key with its value, including nulls from the object-typed
            // getters.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
            builder.a(columnInfo.f, newObject.realmGet$create_date());
            // realmGet$type() returns a primitive int, so it is boxed with Integer.valueOf before
            // being passed with its key.
            builder.a(columnInfo.g, Integer.valueOf(newObject.realmGet$type()));
            builder.a(columnInfo.h, newObject.realmGet$cut_pic_image());
            builder.a(columnInfo.i, newObject.realmGet$cut_pic_small_images());
            builder.a(columnInfo.j, newObject.realmGet$puzzle_image());
            builder.a(columnInfo.k, newObject.realmGet$puzzle_proportion());
            builder.a(columnInfo.l, newObject.realmGet$tem_puzzle_image());
            builder.a(columnInfo.m, newObject.realmGet$pinjie_image());
            // builder.a() yields the row that a(realm, row) wraps; the proxy is stored in cache
            // under newObject so later references to the same source reuse it.
            c0 realmObject = a(realm, builder.a());
            cache.put(newObject, realmObject);
            return realmObject;
        }
    }

    /**
     * Writes object into a new row and returns that row's index. If object is a proxy whose realm
     * has the same r() as realm, it returns the proxy's existing row index instead. Unlike the
     * copy path, no proxy is created.
     */
    public static long insert(n_2 realm, DataDB object, Map<t, Long> cache) {
        if (object instanceof g.b.g0.n_2 && ((g.b.g0.n_2)object).b().b() != null && ((g.b.g0.n_2)object).b().b().r().equals(realm.r())) {
            return ((g.b.g0.n_2)object).b().c().d();
        } else {
            // Table, native pointer and column keys are all fetched before the row is created,
            // since every setter below needs all three.
            Table table = realm.a(DataDB.class);
            long tableNativePtr = table.getNativePtr();
            a columnInfo = (a)realm.s().a(DataDB.class);
            long rowIndex = OsObject.createRow(table);
            // The row index is cached before any column is written, so the cache already maps
            // object to its row while the fields are being filled.
            cache.put(object, rowIndex);
            Long createDateValue = object.realmGet$create_date();
            // A null getter value is skipped rather than written, so that column keeps whatever
            // value the new row already holds.
            if (createDateValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, createDateValue, false);
            }

            // type has no null check because realmGet$type() returns a primitive int, so it is
            // always written; an int 7 is widened to the long 7.
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$type(), false);
            String cutPicImageValue = object.realmGet$cut_pic_image();
            if (cutPicImageValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, cutPicImageValue, false);
            }

            String cutPicSmallImagesValue = object.realmGet$cut_pic_small_images();
            if (cutPicSmallImagesValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, cutPicSmallImagesValue, false);
            }

            String puzzleImageValue = object.realmGet$puzzle_image();
            if (puzzleImageValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, puzzleImageValue, false);
            }

            String puzzleProportionValue = object.realmGet$puzzle_proportion();
            if (puzzleProportionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, puzzleProportionValue, false);
            }

            String temPuzzleImageValue = object.realmGet$tem_puzzle_image();
            if (temPuzzleImageValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, temPuzzleImageValue, false);
            }

            String pinjieImageValue = object.realmGet$pinjie_image();
            if (pinjieImageValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, pinjieImageValue, false);
            }

            return rowIndex;
        }
    }

    /**
     * Batch form of insert. Table, pointer and column keys are looked up once for the whole
     * iterator, then each element gets the same handling as in the single-object version. Nothing
     * is returned; callers read row indexes from cache.
     */
    public static void insert(n_2 realm, Iterator<? extends t> objects, Map<t, Long> cache) {
        Table table = realm.a(DataDB.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a)realm.s().a(DataDB.class);

        while(objects.hasNext()) {
            DataDB object = (DataDB) objects.next();
            // Objects already in cache are skipped, so a duplicate in the iterator, or one written
            // earlier with the same map, does not create a second row.
            if (!cache.containsKey(object)) {
                // An object already in this realm records its existing row index instead of
                // getting a new row.
                if (object instanceof g.b.g0.n_2 && ((g.b.g0.n_2)object).b().b() != null && ((g.b.g0.n_2)object).b().b().r().equals(realm.r())) {
                    cache.put(object, ((g.b.g0.n_2)object).b().c().d());
                } else {
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, rowIndex);
                    // The getters are called through d0; every element must be a DataDB, or the
                    // cast at the top of the loop throws ClassCastException.
                    Long createDateValue = ((d0)object).realmGet$create_date();
                    if (createDateValue != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, createDateValue, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, ((d0)object).realmGet$type(), false);
                    String cutPicImageValue = ((d0)object).realmGet$cut_pic_image();
                    if (cutPicImageValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, cutPicImageValue, false);
                    }

                    String cutPicSmallImagesValue = ((d0)object).realmGet$cut_pic_small_images();
                    if (cutPicSmallImagesValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, cutPicSmallImagesValue, false);
                    }

                    String puzzleImageValue = ((d0)object).realmGet$puzzle_image();
                    if (puzzleImageValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, puzzleImageValue, false);
                    }

                    String puzzleProportionValue = ((d0)object).realmGet$puzzle_proportion();
                    if (puzzleProportionValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, puzzleProportionValue, false);
                    }

                    String temPuzzleImageValue = ((d0)object).realmGet$tem_puzzle_image();
                    if (temPuzzleImageValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, temPuzzleImageValue, false);
                    }

                    String pinjieImageValue = ((d0)object).realmGet$pinjie_image();
                    if (pinjieImageValue != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, pinjieImageValue, false);
                    }
                }
            }
        }

    }

    /**
     * Binds this proxy to the object context of the current thread, once.
     */
    @Override
    public void a() {
        // The null check makes the binding happen once, so a later call leaves a_4 and b
        // untouched. a_4 comes from objectContext.c(), and b is a new m_2 wrapping this proxy,
        // filled with four more values from the context, which must hold them when this runs.
        if (this.b == null) {
            g.b.a.e_2 objectContext = g.b.a.h.get();
            this.a_4 = (a)objectContext.c();
            this.b = new m_2<>(this);
            this.b.a(objectContext.e());
            this.b.b(objectContext.f());
            this.b.a(objectContext.b());
            this.b.a(objectContext.d());
        }
    }

    /**
     * Returns the proxy state set in a(); it is null until a() has run, and b(...) and insert read
     * it through b().b().
     */
    @Override
    public m_2<?> b() {
        return this.b;
    }

    /**
     * Two proxies are equal only when they have the same class and match on three values, checked
     * in order: the r() of their realms, the table name from c().a().d(), and the row index from
     * c().d(). For example, two distinct proxy objects on row 4 with the same r() and table name
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && c0.class == o.getClass()) {
            c0 aDataDB = (c0)o;
            String path = this.b.b().r();
            String otherPath = aDataDB.b.b().r();
            // Null-safe comparison: two null values count as equal, while a null and a non-null
            // count as different; the table names below follow the same rule.
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else if (otherPath != null) {
                return false;
            }

            String tableName = this.b.c().a().d();
            String otherTableName = aDataDB.b.c().a().d();
            if (tableName != null) {
                if (!tableName.equals(otherTableName)) {
                    return false;
                }
            } else if (otherTableName != null) {
                return false;
            }

            // Reached only when both r() and the table names matched.
            return this.b.c().d() == aDataDB.b.c().d();
        } else {
            return false;
        }
    }

    /**
     * Combines the same three values as equals, so equal proxies always get equal hashes. Starting
     * from 17, each step multiplies by 31 and adds the next part, with a null string adding 0.
     */
    @Override
    public int hashCode() {
        String path = this.b.b().r();
        String tableName = this.b.c().a().d();
        long rowIndex = this.b.c().d();
        int result = 17;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row index to an int by xoring its high and low halves; row index 5
        // gives 5, and 4294967296 (2^32) gives 1.
        result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
        return result;
    }

    @Override
    public Long realmGet$create_date() {
        // Every getter calls b.b().m() before touching the row; the value then comes from the row
        // b.c() at key f.
        this.b.b().m();
        // create_date is nullable: if e(f) on the row is true the getter returns null, otherwise
        // it returns the value from b(f).
        return !this.b.c().e(this.a_4.f) ? this.b.c().b(this.a_4.f) : null;
    }

    @Override
    public void realmSet$create_date(Long value) {
        // Setters take one of two paths on b.e(). When it is false, b.b().m() runs and the value
        // is written straight to the row b.c(), with a null using h(key) instead of a(key, value).
        // When it is true, the write happens only if b.a() holds; it goes through the row's table
        // with the key, the row index and a final true. Otherwise the call does nothing.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.f);
            } else {
                this.b.c().a(this.a_4.f, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                // Null path: the table call takes only the key, the row index and true, with no
                // value.
                row.a().a(this.a_4.f, row.d(), true);
            } else {
                row.a().a(this.a_4.f, row.d(), value, true);
            }

        }
    }

    @Override
    public int realmGet$type() {
        this.b.b().m();
        // The value from b(g) is narrowed with an int cast, keeping the low 32 bits of a long.
        return (int)this.b.c().b(this.a_4.g);
    }

    @Override
    public void realmSet$type(int value) {
        // type has no null branch because the parameter is a primitive int; otherwise the paths
        // match realmSet$create_date.
        if (!this.b.e()) {
            this.b.b().m();
            this.b.c().a(this.a_4.g, value);
        } else {
            if (this.b.a()) {
                g.b.g0.p_2 row = this.b.c();
                row.a().a(this.a_4.g, row.d(), value, true);
            }

        }
    }

    @Override
    public String realmGet$cut_pic_image() {
        this.b.b().m();
        // String columns return l(key) with no null handling of their own.
        return this.b.c().l(this.a_4.h);
    }

    @Override
    public void realmSet$cut_pic_image(String value) {
        // Same two write paths as realmSet$create_date, using key h.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.h);
            } else {
                this.b.c().a(this.a_4.h, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                row.a().a(this.a_4.h, row.d(), true);
            } else {
                row.a().a(this.a_4.h, row.d(), value, true);
            }

        }
    }

    @Override
    public String realmGet$cut_pic_small_images() {
        this.b.b().m();
        return this.b.c().l(this.a_4.i);
    }

    @Override
    public void realmSet$cut_pic_small_images(String value) {
        // Same two write paths as realmSet$create_date, using key i.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.i);
            } else {
                this.b.c().a(this.a_4.i, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                row.a().a(this.a_4.i, row.d(), true);
            } else {
                row.a().a(this.a_4.i, row.d(), value, true);
            }

        }
    }

    @Override
    public String realmGet$puzzle_image() {
        this.b.b().m();
        return this.b.c().l(this.a_4.j);
    }

    @Override
    public void realmSet$puzzle_image(String value) {
        // Same two write paths as realmSet$create_date, using key j.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.j);
            } else {
                this.b.c().a(this.a_4.j, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                row.a().a(this.a_4.j, row.d(), true);
            } else {
                row.a().a(this.a_4.j, row.d(), value, true);
            }

        }
    }

    @Override
    public String realmGet$puzzle_proportion() {
        this.b.b().m();
        return this.b.c().l(this.a_4.k);
    }

    @Override
    public void realmSet$puzzle_proportion(String value) {
        // Same two write paths as realmSet$create_date, using key k.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.k);
            } else {
                this.b.c().a(this.a_4.k, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                row.a().a(this.a_4.k, row.d(), true);
            } else {
                row.a().a(this.a_4.k, row.d(), value, true);
            }

        }
    }

    @Override
    public String realmGet$tem_puzzle_image() {
        this.b.b().m();
        return this.b.c().l(this.a_4.l);
    }

    @Override
    public void realmSet$tem_puzzle_image(String value) {
        // Same two write paths as realmSet$create_date, using key l.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.l);
            } else {
                this.b.c().a(this.a_4.l, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                row.a().a(this.a_4.l, row.d(), true);
            } else {
                row.a().a(this.a_4.l, row.d(), value, true);
            }

        }
    }

    @Override
    public String realmGet$pinjie_image() {
        this.b.b().m();
        return this.b.c().l(this.a_4.m);
    }

    @Override
    public void realmSet$pinjie_image(String value) {
        // Same two write paths as realmSet$create_date, using key m.
        if (!this.b.e()) {
            this.b.b().m();
            if (value == null) {
                this.b.c().h(this.a_4.m);
            } else {
                this.b.c().a(this.a_4.m, value);
            }

        } else if (this.b.a()) {
            g.b.g0.p_2 row = this.b.c();
            if (value == null) {
                row.a().a(this.a_4.m, row.d(), true);
            } else {
                row.a().a(this.a_4.m, row.d(), value, true);
            }

        }
    }

    @Override
    public String toString() {
        // An invalid object yields the fixed text before any getter is called, so no column is
        // read.
        if (!u.isValid(this)) {
            return "Invalid object";
        } else {
            // Output looks like DataDB =
            // proxy[{create_date:null},{type:2},{cut_pic_image:null},...], with one {name:value}
            // pair per column in schema order and null shown as the text null.
            StringBuilder stringBuilder = new StringBuilder("DataDB = proxy[");
            stringBuilder.append("{create_date:");
            // Nullable fields call their getter twice, once to test and once to append.
            stringBuilder.append(this.realmGet$create_date() != null ? this.realmGet$create_date() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{type:");
            stringBuilder.append(this.realmGet$type());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{cut_pic_image:");
            stringBuilder.append(this.realmGet$cut_pic_image() != null ? this.realmGet$cut_pic_image() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{cut_pic_small_images:");
            stringBuilder.append(this.realmGet$cut_pic_small_images() != null ? this.realmGet$cut_pic_small_images() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{puzzle_image:");
            stringBuilder.append(this.realmGet$puzzle_image() != null ? this.realmGet$puzzle_image() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{puzzle_proportion:");
            stringBuilder.append(this.realmGet$puzzle_proportion() != null ? this.realmGet$puzzle_proportion() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{tem_puzzle_image:");
            stringBuilder.append(this.realmGet$tem_puzzle_image() != null ? this.realmGet$tem_puzzle_image() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{pinjie_image:");
            stringBuilder.append(this.realmGet$pinjie_image() != null ? this.realmGet$pinjie_image() : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }
}
