/*
 * Holder for a titled item with a level and a lock flag, unselected when created.
 */
package app.model;

public class ItemInfo {
    public String title;
    public int level;
    public boolean locked;
    public boolean selected = false;

    public ItemInfo(String title, int level, boolean locked) {
        this.title = title;
        this.level = level;
        this.locked = locked;
    }
}
