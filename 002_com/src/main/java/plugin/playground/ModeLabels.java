/*
 * Holds the title and currency unit shown for the playground mode. PlaygroundFactory fills both
 * fields when it builds a factory.
 */
package plugin.playground;

public class ModeLabels {

    private String unit;

    private String title;


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
