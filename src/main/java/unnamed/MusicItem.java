/*
 * Immutable song entry: title, artist and url are fixed in the constructor and only read through
 * getters.
 */
package unnamed;

/**
 * 播放列表中的一首歌：名称、歌手和地址。
 */
public class MusicItem {
    private final String title;
    private final String artist;
    private final String url;

    public MusicItem(String title, String artist, String url) {
        this.title = title;
        this.artist = artist;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }
}
