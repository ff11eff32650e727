/*
 * Getters for the three HistoryData columns, beside the DataDB interface.
 */
package io.realm;

/**
 * Field accessors of the HistoryData model.
 */
public interface com_vr9_cv62_tvl_bean_HistoryDataRealmProxyInterface {
    long realmGet$createMillis();

    String realmGet$paths();

    String realmGet$type();
}
