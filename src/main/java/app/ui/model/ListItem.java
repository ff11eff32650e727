/*
 * One row of ListItemAdapter: an icon drawable id, a title and a content line.
 */
package app.ui.model;

public class ListItem {
    public int imageRes;
    public String title;
    public String content;

    public ListItem(int imageRes, String title, String content) {
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
