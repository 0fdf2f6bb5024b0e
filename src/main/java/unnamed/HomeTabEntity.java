/*
 * A tab description whose title and two icon resources are set once and returned unchanged through
 * the TabEntity getters that the tab bar calls.
 */
package unnamed;

/**
 * A tab of the home screen's tab bar.
 */
public class HomeTabEntity implements TabEntity {
    public final String title;
    /**
     * Resource ids of the icons for the selected and unselected states of the tab.
     */
    public final int selectedIcon;
    public final int unselectedIcon;

    public HomeTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
