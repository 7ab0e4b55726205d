package unnamed;

/**
 * A modal form over the current one: a message and two choices.
 */
public class Dialog extends Form implements ActionListener {
    private final Button first;
    private final DispatchTask waiter = new DispatchTask(null, 2);
    private int result;

    private Dialog(String title, String text, String firstChoice, String secondChoice) {
        setTitle(title);
        setLayout(new BorderLayout());
        add("Center", new Label(text));
        Panel choices = new Panel();
        first = new Button(firstChoice);
        Button second = new Button(secondChoice);
        first.addActionListener(this);
        second.addActionListener(this);
        choices.add(first);
        choices.add(second);
        add("South", choices);
    }

    /**
     * Shows the dialog and waits until the user chooses; the event loop goes on meanwhile.
     *
     * @return 1 for the first choice, 0 for the second
     */
    public static int confirm(String title, String text, String firstChoice, String secondChoice) {
        Dialog dialog = new Dialog(title, text, firstChoice, secondChoice);
        dialog.activate();
        EventLoop loop = EventLoop.get();
        loop.showDialog(dialog);
        loop.invokeAndBlock(dialog.waiter);
        loop.closeDialog();
        return dialog.result;
    }

    public void commandAction(Command cmd) {
        result = cmd.getSource() == first ? 1 : 0;
        waiter.setDone(true);
        synchronized (EventLoop.lock) {
            EventLoop.lock.notifyAll();
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(getStyle().getSelectedBgColor());
        g.drawRect(getX(), getY(), getWidth() - 1, getHeight() - 1);
    }
}
