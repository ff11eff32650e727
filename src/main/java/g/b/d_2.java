/*
 * Subclass of w whose a override forwards the column name and the allowed field types, together
 * with b() and c(), to g.b.g0.u.c_2.a.
 */
package g.b;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

public class d_2 extends w {
    public d_2(g.b.a realm, y schema, Table table, g.b.g0.c_2 columnInfo) {
        super(realm, schema, table, columnInfo);
    }

    @Override
    public g.b.g0.u.c_2 a(String columnName, RealmFieldType... supportedProperties) {
        return g.b.g0.u.c_2.a(b(), c(), columnName, supportedProperties);
    }
}
