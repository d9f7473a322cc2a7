/*
 * Callback that PerformanceFilterDialog invokes when its confirm button is pressed, before the
 * dialog is dismissed.
 */
package plugin.sportlive;

public interface FilterConfirmListener
{
    public void onConfirm();
}
