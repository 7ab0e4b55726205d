package unnamed;

/**
 * Text shown in lines, rows high and columns wide; with the 0x10000 constraint it is a password
 * field and shows one '*' per character.
 */
public class TextBox extends Component {
    private final String text;
    private final int rows;
    private final int columns;
    private final int constraints;

    public TextBox(String text, int rows, int columns, int constraints) {
        this.text = text;
        this.rows = rows;
        this.columns = columns;
        this.constraints = constraints;
    }

    public String getText() {
        return text;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getConstraints() {
        return constraints;
    }

    /**
     * Pixels between lines.
     */
    public int getGap() {
        return 2;
    }

    /**
     * The text has a line for each '\n' it holds, and one more.
     */
    public int getLineCount() {
        int count = 1;
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
            count++;
        }
        return count;
    }

    public String getLine(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start = text.indexOf('\n', start) + 1;
        }
        int end = text.indexOf('\n', start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    public void paint(Graphics g) {
        renderer().paintText(g, this);
    }

    protected Size calcPreferredSize() {
        return renderer().measureText(this);
    }
}
