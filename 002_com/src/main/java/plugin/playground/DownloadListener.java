/*
 * Receives HttpDownloadTask's progress percentages and final result, both called from the task's
 * main-thread hooks.
 */
package plugin.playground;

public interface DownloadListener {

    public void onProgress(int progress);

    public void onComplete(DownloadResult result);
}
