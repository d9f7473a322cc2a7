package plugin.playground;

/**
 * A "host[:port]" key, such as "api.service.example:8080".
 * A port that is not a number is dropped.
 */
public class HostAndPort {
    private String host;
    private Integer port = null;

    public HostAndPort(String key) {
        String[] parts = key.split(":");
        host = parts[0];
        if (parts.length > 1) {
            try {
                port = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
            }
        }
    }

    public String format() {
        return host == null ? null : (port == null ? host : host + ":" + port);
    }
}
