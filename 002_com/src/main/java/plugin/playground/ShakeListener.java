/*
 * Callback that ShakeDetector invokes on each debounced shake.
 */
package plugin.playground;

public interface ShakeListener {
    public void ensureTitleView();
}
