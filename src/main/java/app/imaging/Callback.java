/*
 * A single-method hook whose onFinished takes no arguments and returns nothing.
 */
package app.imaging;

public interface Callback {
    void onFinished();
}
