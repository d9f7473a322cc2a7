/*
 * A BaseRequest whose replies are parsed with OrderListParser.
 */
package plugin.playground;

public class DefaultRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new OrderListParser();
    }
}
