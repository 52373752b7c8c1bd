/*
 * Stand-in for the device's geocoding service: a Robolectric shadow of android.location.Geocoder,
 * applied to every test and run by src/test/resources/robolectric.properties. getFromLocation
 * answers with the nearest place of the table stubs/places.csv (locality, country, latitude,
 * longitude).
 */
package stubs;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		List<String> places = Files.readAllLines(Paths.get("stubs/places.csv"));
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (int i = 1; i < places.size(); i++) {
			String[] place = places.get(i).split(",");
			double dLat = Double.parseDouble(place[2]) - latitude;
			double dLng = Double.parseDouble(place[3]) - longitude;
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = place;
			}
		}
		List<Address> addresses = new ArrayList<Address>();
		if (nearest != null && maxResults > 0) {
			Address address = new Address(Locale.getDefault());
			address.setLocality(nearest[0]);
			address.setCountryName(nearest[1]);
			address.setLatitude(Double.parseDouble(nearest[2]));
			address.setLongitude(Double.parseDouble(nearest[3]));
			addresses.add(address);
		}
		return addresses;
	}
}
