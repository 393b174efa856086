package com.galtevo.salawi.model;

/**
 * Data holder for one video row. VideoAdapter reads downloadable, local and downloadId to
 * choose which controls to show. imagePath names a file under the assets images folder.
 */
public class VideoItem {
    private String id;
    private String source;
    private String imagePath;
    private String title;
    private String url;
    private String content;
    private String extension;
    private boolean downloadable;
    private boolean local;
    /**
     * Stored exactly as given, with no range enforced.
     */
    private int position;
    /**
     * Zero means no download is running. Any other value makes VideoAdapter show cancel instead
     * of download.
     */
    private long downloadId;

    public long getDownloadId() {
        return downloadId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public int getPosition() {
        return position;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getExtension() {
        return extension;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean isLocal() {
        return local;
    }
}
