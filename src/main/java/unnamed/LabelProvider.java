package unnamed;

/**
 * The receiver of a weather fetch (WeatherApi.fetchWeather): the temperature, description and
 * place on success, or the error message on failure.
 */
public interface LabelProvider extends StringValueCallback {
}
