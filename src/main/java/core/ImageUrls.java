/*
 * One wallpaper: its image url, the author name, the page link opened from the viewer, and a tile
 * colour.
 */
package core;

public class ImageUrls {
    public String url;
    public String userName;
    public String pixLink;
    public int color; // tile placeholder colour, 0 = none

    public ImageUrls(String url, String userName, String pixLink, int color) {
        this.url = url;
        this.userName = userName;
        this.pixLink = pixLink;
        this.color = color;
    }
}
