/*
 * Realm model for one history entry, holding a type string, a paths string and a creation time in
 * milliseconds. Getters and setters route through realmGet$/realmSet$ so that a managed proxy can
 * redirect them to the database. Both constructors first attach a proxy's context, then reset the
 * fields to "", "" and 0. An object built with no arguments therefore never holds null strings.
 */
package com.vr9.cv62.tvl.bean;

import io.realm.com_vr9_cv62_tvl_bean_HistoryDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class HistoryData extends RealmObject implements com_vr9_cv62_tvl_bean_HistoryDataRealmProxyInterface {
    public String type;
    public String paths;
    /**
     * The no-argument constructor leaves this at 0.
     */
    @PrimaryKey
    public long createMillis;

    public HistoryData() {
        // a managed proxy attaches its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$type("");
        realmSet$paths("");
        realmSet$createMillis(0L);
    }

    public HistoryData(String type, String paths, long createMillis) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The full constructor repeats these defaults before applying its arguments, so a null
        // argument still ends up stored as null.
        realmSet$type("");
        realmSet$paths("");
        realmSet$createMillis(0L);
        realmSet$type(type);
        realmSet$paths(paths);
        realmSet$createMillis(createMillis);
    }

    public long getCreateMillis() {
        return realmGet$createMillis();
    }

    public void setCreateMillis(long createMillis) {
        realmSet$createMillis(createMillis);
    }

    public String getPaths() {
        return realmGet$paths();
    }

    public void setPaths(String paths) {
        realmSet$paths(paths);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public long realmGet$createMillis() {
        return this.createMillis;
    }

    @Override
    public String realmGet$paths() {
        return this.paths;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    public void realmSet$createMillis(long value) {
        this.createMillis = value;
    }

    public void realmSet$paths(String value) {
        this.paths = value;
    }

    public void realmSet$type(String value) {
        this.type = value;
    }
}
