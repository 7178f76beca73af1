/*
 * Mutable holder for one category row, built by CategoryLoadCallback.
 */
package app.model;

public class CategoryItem {
    public int id;
    public int stage;
    public String name;
    public String image;
    public int count = 0;
}
