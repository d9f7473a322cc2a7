/*
 * Half-open range from start to end in a ColorTextBuilder's text, with its color and relative
 * size.
 */
package plugin.sportlive;

class SpanRange {
    final ColorTextBuilder builder;

    SpanRange(ColorTextBuilder builder) {
        this.builder = builder;
    }

    int start;
    int end;
    int color;
    float relativeSize;

}
