/*
 * Receives the requested game code, null or empty for a full fetch, together with its response.
 */
package plugin.playground;

interface ResultListener
{
    void onResult(String game, BaseResponse result);
}
