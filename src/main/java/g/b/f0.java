/*
 * Getters for the three HistoryData columns, beside d0 for DataDB.
 */
package g.b;

/**
 * Field accessors of the HistoryData model.
 */
public interface f0 {
    long realmGet$createMillis();

    String realmGet$paths();

    String realmGet$type();
}
