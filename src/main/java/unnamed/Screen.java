package unnamed;

/**
 * A form that takes GPS data: an EventDispatcher hands it every sentence it reads.
 */
public class Screen extends Form {

    /**
     * @param mode kept for the callers' form; every screen is laid out alike
     */
    public Screen(String title, int mode) {
        setTitle(title);
    }

    /**
     * Takes one sentence read from the GPS stream; a screen that shows GPS data overrides it.
     */
    public void handleEvent(SensorEvent event, GpsSentence sentence) {
    }
}
