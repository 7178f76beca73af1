package app.model;

/**
 * Plain holder with public fields; strings start null and downloaded starts false.
 */
public class DownloadItem {
    public String fileName;
    public String url;
    public String directory;
    public boolean downloaded;
}
