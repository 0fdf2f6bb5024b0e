/*
 * Holds a device's name, address and enabled flag as public fields with read-only getters.
 */
package unnamed;

public class DeviceInfo {
  public String name;
  public String address;
  public boolean enabled;

  public String getName() {
    return name;
  }
  public String getAddress() {
    return address;
  }
  public boolean isEnabled() {
    return enabled;
  }
}
