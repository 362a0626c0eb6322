/*
 * Describes an ad's width and height; the private constructor limits instances to the two shared
 * constants, and toString joins the two numbers with an asterisk.
 */
package ads3;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // Gives "320*50" for BANNER; AdSlot.getAdType appends this text to the format name.
        return width + "*" + height;
    }
}
