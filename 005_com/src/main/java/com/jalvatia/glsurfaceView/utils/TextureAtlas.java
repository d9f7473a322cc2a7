/*
 * Parses a line-based atlas description into named TextureRegions that all use one Texture, and
 * looks them up by name. The constructor reads page headers and region blocks, using readLineValue
 * for single values and readCsvValues for comma lists. readCsvValues fills a static fieldValues
 * buffer that the caller reads right after. Each page header sets the inverse page size that every
 * following region receives until the next page. Any read or parse failure propagates unchecked
 * through rethrow.
 */
package com.jalvatia.glsurfaceView.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class TextureAtlas implements Disposed {
    private HashMap regions = new HashMap();
    public Texture mTexture = null;
    /**
     * Shared by all instances: readCsvValues writes up to four trimmed values here, and callers
     * read them before the next call; slots past the returned count keep earlier values.
     */
    private static String[] fieldValues = new String[4];
    /**
     * True while inside a page's region list; a blank line ends the page, so the next nonblank
     * line is read as a page header.
     */
    private static boolean inRegion = false;
    /**
     * Reciprocal of the current page's size in pixels, for example 1/512 for a 512-wide page,
     * passed to each region's set.
     */
    private static float invPageWidth = 1, invPageHeight = 1;


    public TextureAtlas(InputStream in, Texture texture) {
        this(in, false, texture);
    }

    public TextureAtlas(InputStream in, boolean flip, Texture texture) {
        inRegion = false;
        mTexture = texture;
        regions.clear();
        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(in), 64);
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0) {
                    inRegion = false;
                } else if (!inRegion) {
                    readCsvValues(reader);
                    invPageWidth = 1.0f / Integer.parseInt(fieldValues[0]);
                    invPageHeight = 1.0f / Integer.parseInt(fieldValues[1]);
                    reader.readLine();

                    readCsvValues(reader);
                    readLineValue(reader);

                    inRegion = true;
                } else {
                    // In a region block the current line is the region name, followed by rotate,
                    // position and size lines.
                    boolean isRotate = Boolean.valueOf(readLineValue(reader)); //ROTATE
                    readCsvValues(reader);
                    int left = Integer.parseInt(fieldValues[0]);
                    int top = Integer.parseInt(fieldValues[1]);

                    readCsvValues(reader);
                    int width = Integer.parseInt(fieldValues[0]);
                    int height = Integer.parseInt(fieldValues[1]);

                    TextureRegion region = new TextureRegion(mTexture);
                    region.left = left;
                    region.top = top;
                    region.width = width;
                    region.height = height;
                    region.set(invPageWidth, invPageHeight);
                    region.name = line;

                    region.rotate = isRotate;

                    // These lines are optional. A 4-value line is splits, and a second 4-value
                    // line is pads, after which one more line is read. Whichever line returns
                    // fewer than 4 values holds the original size read below; with "split:
                    // 1,2,3,4" then "orig: 10,20", splits is set and originalWidth becomes 10.
                    if (readCsvValues(reader) == 4) {
                        region.splits = new int[]{
                                Integer.parseInt(fieldValues[0]),
                                Integer.parseInt(fieldValues[1]),
                                Integer.parseInt(fieldValues[2]),
                                Integer.parseInt(fieldValues[3])
                        };

                        if (readCsvValues(reader) == 4) {
                            region.pads = new int[]{
                                    Integer.parseInt(fieldValues[0]),
                                    Integer.parseInt(fieldValues[1]),
                                    Integer.parseInt(fieldValues[2]),
                                    Integer.parseInt(fieldValues[3])
                            };

                            readCsvValues(reader);
                        }
                    }

                    region.originalWidth = Integer.parseInt(fieldValues[0]);
                    region.originalHeight = Integer.parseInt(fieldValues[1]);
                    readCsvValues(reader);
                    region.offsetX = Integer.parseInt(fieldValues[0]);
                    region.offsetY = Integer.parseInt(fieldValues[1]);

                    region.index = Integer.parseInt(readLineValue(reader));

                    if (flip) {
                        region.flip = true;
                    }

                    // A repeated name replaces the earlier region.
                    regions.put(region.name, region);
                }
            }
        } catch (Exception ex) {
            // Any parse error stops parsing and is thrown to the caller, so no partially filled
            // atlas is returned.
            throw rethrow(ex);
        }
    }


    /**
     * Returns the trimmed text after the first colon of the next line. A line without a colon
     * throws IOException, and end of stream throws NullPointerException; both are rethrown
     * unchecked.
     */
    private static String readLineValue(BufferedReader reader) {
        // Read key and value.
        try {
            String line = reader.readLine();
            int colon = line.indexOf(':');
            if (colon == -1) {
                throw new IOException("Invalid line: " + line);
            }
            return line.substring(colon + 1).trim();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Splits the text after the first colon at up to three commas into fieldValues and returns the
     * count, 2 to 4; a line with no comma throws. "size: 512, 256" gives "512", "256" and 2, and
     * any text past a third comma stays in the fourth value.
     */
    private static int readCsvValues(BufferedReader reader) {
        // Read key and value.
        try {
            String line = reader.readLine();
            int colon = line.indexOf(':');
            if (colon == -1) {
                throw new IOException("Invalid line: " + line);
            }
            int i = 0, lastMatch = colon + 1;
            for (; i < 3; i++) {
                int comma = line.indexOf(',', lastMatch);
                if (comma != -1) {
                    fieldValues[i] = line.substring(lastMatch, comma).trim();
                    lastMatch = comma + 1;
                } else {
                    if (i == 0) {
                        throw new IOException("Invalid line: " + line);
                    }
                    break;
                }
            }
            fieldValues[i] = line.substring(lastMatch).trim();
            return i + 1;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Also disposes the texture passed to the constructor, so the atlas owns that texture.
     */
    @Override
    public void disposed() {
        regions.clear();
        if (mTexture != null) {
            mTexture.disposed();
            mTexture = null;
        }
    }

    /**
     * Returns null for an unknown name.
     */
    public TextureRegion findRegion(String name) {
        return (TextureRegion) regions.get(name);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared return type lets callers write throw rethrow(ex) so the compiler sees that
        // path end; the method never actually returns.
        throw (T) thrown;
    }
}
