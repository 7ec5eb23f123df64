// Stand-in for the geocoding service that android.location.Geocoder reaches on a device: under Robolectric there is
// none, so this shadow (named in robolectric.properties for every test) looks place names up in a small table.
package shadows;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {
  private static final Object[][] PLACES = {
      {"Madrid", 40.4168, -3.7038},
      {"Paris", 48.8566, 2.3522},
      {"London", 51.5074, -0.1278},
      {"New York", 40.7128, -74.0060},
      {"Tokyo", 35.6762, 139.6503},
      {"Hiroshima", 34.3853, 132.4553},
  };

  /** The places whose name is the given one, ignoring case: at most maxResults, none for an unknown name. */
  @Implementation
  protected List<Address> getFromLocationName(String locationName, int maxResults) {
    List<Address> addresses = new ArrayList<Address>();
    for (Object[] place : PLACES) {
      // Surrounding spaces in the name are ignored, and a null name throws NullPointerException
      // from trim(), where Geocoder throws IllegalArgumentException.
      if (addresses.size() < maxResults && ((String) place[0]).equalsIgnoreCase(locationName.trim())) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName((String) place[0]);
        address.setLatitude((Double) place[1]);
        address.setLongitude((Double) place[2]);
        addresses.add(address);
      }
    }
    return addresses;
  }
}
