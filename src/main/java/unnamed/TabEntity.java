package unnamed;

/**
 * One tab of a tab strip: its title, and the icons shown when it is selected or not.
 */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
