package plugin.playground;

/**
 * Answer that only says whether the request worked; used for deleting orders (request code 84).
 */
public class SuccessCheckResponse extends BaseResponse {
    public SuccessCheckResponse() {
        super(84);
    }
}
