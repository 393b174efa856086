package com.galtevo.salawi.model;

/**
 * Data holder for one video row. VideoAdapter reads downloaded, online and downloadedBytes to
 * choose which controls to show. imagePath names a file under the assets images folder.
 */
public class VideoItem {
    private String id;
    private String thumbnailUrl;
    private String imagePath;
    private String title;
    private String subtitle;
    private String videoUrl;
    private String localPath;
    private boolean downloaded;
    private boolean online;
    /**
     * Stored exactly as given, with no range enforced.
     */
    private int progress;
    /**
     * Zero means nothing has been received. Any other value makes VideoAdapter show cancel instead
     * of download.
     */
    private long downloadedBytes;

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setPosition(int progress) {
        this.progress = progress;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getPosition() {
        return progress;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setOnline(boolean isOnline) {
        this.online = isOnline;
    }

    public String getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isOnline() {
        return online;
    }
}
