package plugin.playground;

/**
 * A "name[:count]" key, such as a host with an optional port ("api.service.example:8080").
 * A count that is not a number is dropped.
 */
public class NameCountPair {
    private String name;
    private Integer count = null;

    public NameCountPair(String key) {
        String[] parts = key.split(":");
        name = parts[0];
        if (parts.length > 1) {
            try {
                count = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
            }
        }
    }

    public String format() {
        return name == null ? null : (count == null ? name : name + ":" + count);
    }
}
