package unnamed;

/**
 * The first argument of Screen.handleEvent; it carries nothing.
 */
public final class SensorEvent {
}
