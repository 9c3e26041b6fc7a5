package unnamed;

/**
 * One place found by the weather location search: the name shown in the list and its coordinates
 * as the search service wrote them.
 */
public class CityResult {
    public final String name;
    public final String latitude;
    public final String longitude;

    public CityResult(String name, String latitude, String longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return name;
    }
}
