/*
 * Holds what the grid shows in place of images: a drawable, the text gravity, a title and a
 * message.
 */
package core;

public class EmptyStateItem {
    public int imageRes;
    public int gravity;
    public String title;
    public String message;

    public EmptyStateItem(int imageRes, int gravity, String title, String message) {
        this.imageRes = imageRes;
        this.gravity = gravity;
        this.title = title;
        this.message = message;
    }
}
