/*
 * Measures and paints labels, buttons, check boxes, radio buttons, text boxes, lists, drop-down
 * menu items and tab borders, and starts or stops label text scrolling. Most label-like painting
 * goes through paintContent. It draws the background, an optional mark at the left, and then the
 * text and icon, placed by text position and alignment. paintString then clips, scrolls or
 * shortens the text and returns the width it used, so an icon can follow it. Size queries follow
 * the same layout in measureContent. Optional check, radio and arrow images, set through the
 * setters, replace marks that are otherwise drawn as shapes scaled from a 16-unit grid by
 * scaleRounded and shaded by shadeColor.
 */
package unnamed;

/**
 * Its only state is the optional images, the scroll delay and the enabled flag; painting works on
 * the passed Graphics and undoes any translation or clip it changes, though colors it sets stay
 * set.
 */
public class WidgetRenderer extends BaseRenderer {
    /**
     * Either null or exactly two images, unselected at index 0 and selected at index 1, so the
     * checked state maps straight to an index; null makes paintCheckbox draw its own box.
     */
    private Image[] checkIcons = null;
    /**
     * When set, its width becomes the width of a menu item's drop-down button, and the image is
     * drawn instead of the shaded arrow.
     */
    private Image arrowIcon = null;
    /**
     * Same layout as checkIcons, indexed by isSelected; null makes paintRadio draw a disc.
     */
    private Image[] radioIcons = null;
    /**
     * Passed to Label.startScrolling by startTicker.
     */
    private long scrollDelay = 50L;
    /**
     * Read only by visit; when false, labels are not bound to this renderer.
     */
    private boolean enabled = true;

    public final void visit(Component component) {
        // Only labels are bound; any other component passes through unchanged.
        if (this.enabled && component instanceof Label) {
            ((Label) component).bindRenderer(this);
        }
    }

    public final void setCheckIcons(Image selectedIcon, Image unselectedIcon) {
        // Both images are required; null for either clears the pair, so the drawn mark is used
        // again.
        if (selectedIcon != null && unselectedIcon != null) {
            this.checkIcons = new Image[]{unselectedIcon, selectedIcon};
        } else {
            this.checkIcons = null;
        }
    }

    public final void setArrowIcon(Image arrowIcon) {
        this.arrowIcon = arrowIcon;
    }

    public final void setRadioIcons(Image selectedIcon, Image unselectedIcon) {
        if (selectedIcon != null && unselectedIcon != null) {
            this.radioIcons = new Image[]{unselectedIcon, selectedIcon};
        } else {
            this.radioIcons = null;
        }
    }

    public final void paintButton(Graphics graphics, Button button) {
        // Buttons have no mark, so nothing is reserved at the left; the icon follows the button's
        // state through selectIcon.
        this.paintContent(graphics, button, selectIcon(button), null, 0);
    }

    public final void paintCheckbox(Graphics graphics, CheckBox checkbox) {
        if (this.checkIcons != null) {
            // The image is chosen by checked state; paintContent positions it and reserves its
            // width plus the gap.
            this.paintContent(graphics, checkbox, selectIcon(checkbox), this.checkIcons[checkbox.isChecked() ? 1 : 0], 0);
            return;
        }
        Style style = checkbox.getStyle();
        int h = checkbox.getHeight();
        // Reserves the component height as the mark's width at the left, then draws the box over
        // that space.
        this.paintContent(graphics, checkbox, selectIcon(checkbox), null, h);
        int fillColor;
        // Focus switches both the outline color and the gradient's start color to the selected
        // pair.
        if (checkbox.hasFocus()) {
            graphics.setColor(style.getSelectedFgColor());
            fillColor = style.getSelectedBgColor();
        } else {
            graphics.setColor(style.getFgColor());
            fillColor = style.getBgColor();
        }

        // The box is laid out on a square whose side is the component height.
        int w = h;
        int x = checkbox.getX() + style.getPadding(1);
        // Centers an h-tall square in the area between top and bottom padding. Example: y 0,
        // padding 2 top and bottom, height 20 gives 2 + 8 - 10 = 0.
        int y = checkbox.getY() + style.getPadding(0) + (checkbox.getHeight() - style.getPadding(0) - style.getPadding(2)) / 2 - h / 2;
        // Translating lets the box and glyph coordinates start at zero; the matching translate at
        // the end has to run on every path after this one.
        graphics.translate(x, y);
        // Box coordinates come from a 16-unit design scaled to the square; with h 16 they come out
        // as 1, 4, 11 and 10.
        int boxX = scaleRounded(1.04F, 16.0F, w);
        int boxY = scaleRounded(4.0F, 16.0F, h);
        int boxW = scaleRounded(10.9515F, 16.0F, w);
        int boxH = scaleRounded(10.0F, 16.0F, h);
        // The gradient is inset by one pixel so the rounded outline drawn next stays visible
        // around it.
        graphics.fillLinearGradient(fillColor, shadeColor(fillColor), boxX + 1, boxY + 1, boxW - 2, boxH - 1, false);
        graphics.drawRoundRect(boxX, boxY, boxW, boxH, 5, 5);
        if (checkbox.isChecked()) {
            // dark shadow first, then the mark itself one pixel higher
            int color = graphics.getColor();
            graphics.setColor(1118481);
            // Moving down one pixel and back up by the same amount before the second glyph keeps
            // the outer translation balanced.
            graphics.translate(0, 1);
            paintGlyph(graphics, w, h);
            graphics.setColor(color);
            graphics.translate(0, -1);
            paintGlyph(graphics, w, h);
        }

        // Undoes the earlier translation so later painting uses the caller's origin.
        graphics.translate(-x, -y);
    }

    public final void paintLabel(Graphics graphics, Label label) {
        // Labels use their plain icon, with no state selection and no mark.
        this.paintContent(graphics, label, label.getIcon(), null, 0);
    }

    /**
     * Follows the same scheme as paintCheckbox, using the radio icons. Without them the reserved
     * width is the height plus the gap, and a filled circle is drawn.
     */
    public final void paintRadio(Graphics graphics, RadioButton radiobutton) {
        if (this.radioIcons != null) {
            this.paintContent(graphics, radiobutton, selectIcon(radiobutton), this.radioIcons[radiobutton.isSelected() ? 1 : 0], 0);
            return;
        }
        Style style = radiobutton.getStyle();
        int h = radiobutton.getHeight();
        // Here the reserved width is the height plus the gap.
        this.paintContent(graphics, radiobutton, selectIcon(radiobutton), null, h + radiobutton.getGap());
        if (radiobutton.hasFocus()) {
            graphics.setColor(style.getSelectedFgColor());
        } else {
            graphics.setColor(style.getFgColor());
        }

        // The disc's diameter is the height less top and bottom padding, e.g. height 20 with
        // padding 2 and 2 gives 16.
        int size = h - (style.getPadding(0) + style.getPadding(2));
        int x = radiobutton.getX() + style.getPadding(1);
        int y = radiobutton.getY() + style.getPadding(0);
        // A full 360-degree arc in the focus-dependent color gives a filled disc.
        graphics.fillArc(x, y, size, size, 0, 360);
        if (radiobutton.isSelected()) {
            int color = graphics.getColor();
            int shade = shadeColor(color);
            // The selected state adds a radial gradient inset by 3 pixels; with size 16 it covers
            // an 11-pixel square starting at 3, 3.
            graphics.fillRadialGradient(color, shade, x + 3, y + 3, size - 5, size - 5);
        }
    }

    /**
     * Paints the selected item through the cell renderer, then an arrowWidth-wide button at the
     * right. The button shows the arrow icon if one is set, otherwise a gradient box with a drawn arrow.
     */
    public final void paintMenuItem(Graphics graphics, MenuItem menuItem) {
        Style style = menuItem.getStyle();
        // Padding index 0 is used as the top inset, 1 as left, 2 as bottom and 3 as right
        // throughout this class.
        int leftPadding = style.getPadding(1);
        int rightPadding = style.getPadding(3);
        this.paintBackground(graphics, menuItem);
        ListModel model = menuItem.getModel();
        CellRenderer renderer = menuItem.getRenderer();
        Object selected = model.getItemAt(model.getSelectedIndex());
        int arrowWidth;
        // The arrow button is as wide as the icon, or as the font height when no icon is set.
        if (this.arrowIcon != null) {
            arrowWidth = this.arrowIcon.getWidth();
        } else {
            arrowWidth = style.getFont().getHeight();
        }

        // The selected cell is painted only when the model has items.
        if (model.getSize() > 0) {
            Component cell = renderer.getCellRendererComponent(menuItem, selected, model.getSelectedIndex(), menuItem.hasFocus());
            cell.setX(menuItem.getX() + leftPadding);
            cell.setY(menuItem.getY() + style.getPadding(0));
            // The cell's width leaves room for the arrow and twice the right padding. Example:
            // width 100, left 2, right 3, arrow 12 gives 100 - 12 - 6 - 2 = 80.
            cell.setWidth(menuItem.getWidth() - arrowWidth - rightPadding * 2 - leftPadding);
            cell.setHeight(menuItem.getHeight() - style.getPadding(0) - style.getPadding(2));
            cell.paint(graphics);
        }

        // The background color is the fill behind the icon and the start color of the gradient
        // below.
        graphics.setColor(style.getBgColor());
        int y = menuItem.getY();
        int h = menuItem.getHeight();
        int w = arrowWidth + 2;
        // The button is arrowWidth + 2 wide and ends one right padding before the item's right
        // edge.
        int x = menuItem.getX() + menuItem.getWidth() - arrowWidth - rightPadding - 2;
        if (this.arrowIcon != null) {
            graphics.fillRect(x, y, w, h);
            // The icon is centered vertically in the item's height, and the method ends here.
            graphics.drawImage(this.arrowIcon, x, y + h / 2 - this.arrowIcon.getHeight() / 2);
            return;
        }

        int color = graphics.getColor();
        int shade = shadeColor(color);
        // The gradient runs from the background color to its shadeColor counterpart.
        graphics.fillLinearGradient(graphics.getColor(), shade, x, y, w, h, false);
        graphics.setColor(color);
        // The outline uses h - 1 so its bottom edge stays inside the item.
        graphics.drawRect(x, y, w, h - 1);
        // The arrow is scaled to one pixel less each way, since its drawing starts one pixel in.
        w--;
        h--;
        // drop-down arrow: shadow first, then the arrow one pixel up and left
        graphics.translate(x + 1, y + 1);
        graphics.setColor(1118481);
        // Triangle corners on a 16-unit grid: two top corners at height y1 and the point at x2,
        // y2. With w and h 16 the values are 3, 4, 8, 10 and 14.
        int x1 = scaleRounded(2.5652082F, 16.0F, w);
        int y1 = scaleRounded(4.4753666F, 16.0F, h);
        int x2 = scaleRounded(8.287269F, 16.0F, w);
        int y2 = scaleRounded(10.0F, 16.0F, h);
        int x3 = scaleRounded(13.516078F, 16.0F, w);
        graphics.fillTriangle(x1, y1, x2, y2, x3, y1);
        // Moves back one pixel so the colored arrow sits up and to the left of the shadow.
        graphics.translate(-1, -1);
        graphics.setColor(color);
        graphics.fillTriangle(x1, y1, x2, y2, x3, y1);
        // The net translation is x + 1 - 1 - x, so the origin is back where it was.
        graphics.translate(-x, -y);
    }

    public final void paintText(Graphics graphics, TextBox textBox) {
        this.paintBackground(graphics, textBox);
        int lineCount = textBox.getLineCount();
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        Font font = textBox.getStyle().getFont();
        int fontHeight = font.getHeight();
        for (int i = 0; i < lineCount; i++) {
            int x = textBox.getX() + textBox.getStyle().getPadding(1);
            // Each line sits one font height plus the gap below the previous one, starting at the
            // top padding; e.g. a 12-pixel font and gap 2 put the line at index 2 at 28 below the
            // inset.
            int y = textBox.getY() + textBox.getStyle().getPadding(0) + (textBox.getGap() + fontHeight) * i;
            // Lines outside the current clip are skipped before their text is read, so only lines
            // that can show are fetched and drawn.
            if (Hit.intersects(x, y, textBox.getWidth(), fontHeight, clipX, clipY, clipWidth, clipHeight)) {
                String line = textBox.getLine(i);
                String shown = "";
                // password fields show one '*' per character
                if ((textBox.getConstraints() & 0x10000) != 0) {
                    for (int c = 0; c < line.length(); c++) {
                        shown = shown + "*";
                    }
                } else {
                    shown = line;
                }
                graphics.drawString(shown, x, y);
            }
        }
    }

    public final Size measureButton(Button button) {
        // Measures with all three state images, so the size fits whichever icon the state selects;
        // no mark is added.
        return this.measureContent(button, new Image[]{button.getIcon(), button.getPressedIcon(), button.getRolloverIcon()}, null);
    }

    public final Size measureCheckbox(CheckBox checkbox) {
        Size s;
        if (this.checkIcons != null) {
            // Sizes with the unselected check image as the mark, which measureContent adds as its
            // width plus the gap.
            s = this.measureContent(checkbox, new Image[]{checkbox.getIcon(), checkbox.getPressedIcon(), checkbox.getRolloverIcon()}, this.checkIcons[0]);
        } else {
            s = this.measureContent(checkbox, new Image[]{checkbox.getIcon(), checkbox.getPressedIcon(), checkbox.getRolloverIcon()}, null);
            // Without images, widens by the measured height plus the gap to leave room for the
            // drawn square.
            s.setWidth(s.getWidth() + s.getHeight() + checkbox.getGap());
        }

        return s;
    }

    public final Size measureLabel(Label label) {
        // For labels only the normal icon counts.
        return this.measureContent(label, new Image[]{label.getIcon()}, null);
    }

    public final Size measureList(DeviceListPanel list) {
        int width = 0;
        int height = 0;
        ListModel model = list.getModel();
        int count = model.getSize();
        Object prototype = null;
        int maxHeight;
        int maxWidth;
        if (prototype != null) {
            CellRenderer renderer = list.getRenderer();
            Component cell = renderer.getCellRendererComponent(list, prototype, 0, false);
            height = cell.getPreferredHeight();
            width = cell.getPreferredWidth();
            Component selectedCell = renderer.getCellRendererComponent(list, prototype, 0, true);
            maxHeight = Math.max(height, selectedCell.getPreferredHeight());
            maxWidth = Math.max(width, selectedCell.getPreferredWidth());
        } else {
            // only the first few items are sampled for the cell size
            int sampled = Math.min(5, count);
            CellRenderer renderer = list.getRenderer();
            // Each sampled cell is rendered unselected; the largest preferred width and height are
            // kept.
            for (int i = 0; i < sampled; i++) {
                Component cell = renderer.getCellRendererComponent(list, model.getItemAt(i), i, false);
                height = Math.max(height, cell.getPreferredHeight());
                width = Math.max(width, cell.getPreferredWidth());
            }

            maxHeight = height;
            maxWidth = width;
            // Item 0 is also rendered selected, since a selected cell may be larger; only the max
            // values take it in, while height and width keep the unselected size used for the
            // other items.
            if (count > 0) {
                Component selected = renderer.getCellRendererComponent(list, model.getItemAt(0), 0, true);
                maxHeight = Math.max(height, selected.getPreferredHeight());
                maxWidth = Math.max(width, selected.getPreferredWidth());
            }
        }

        int verticalPadding = list.getStyle().getPadding(0) + list.getStyle().getPadding(2);
        int horizontalPadding = list.getStyle().getPadding(3) + list.getStyle().getPadding(1);
        // An empty list measures as its padding alone.
        if (count == 0) {
            return new Size(horizontalPadding, verticalPadding);
        }
        // A menu item shows a single cell, so the item count does not enter its size.
        if (list instanceof MenuItem) {
            return new Size(maxWidth + horizontalPadding, maxHeight + verticalPadding);
        }
        // Orientation 0 stacks items vertically: one cell at its largest height plus the
        // unselected height and gap for each other item. Example: 3 items 20 tall, selected 24,
        // gap 2, padding 4 gives 24 + 44 + 4 = 72.
        if (list.getOrientation() == 0) {
            return new Size(maxWidth + horizontalPadding, maxHeight + (height + list.getItemGap()) * (count - 1) + verticalPadding);
        }
        // Any other orientation lays items out in a row, with the same sum taken over widths.
        return new Size(maxWidth + (width + list.getItemGap()) * (count - 1) + horizontalPadding, maxHeight + verticalPadding);
    }

    public final Size measureRadio(RadioButton radiobutton) {
        Size s;
        if (this.radioIcons != null) {
            s = this.measureContent(radiobutton, new Image[]{radiobutton.getIcon(), radiobutton.getPressedIcon(), radiobutton.getRolloverIcon()}, this.radioIcons[0]);
        } else {
            s = this.measureContent(radiobutton, new Image[]{radiobutton.getIcon(), radiobutton.getPressedIcon(), radiobutton.getRolloverIcon()}, null);
            // Without images the mark's width is taken as the font height, with no gap added.
            s.setWidth(s.getWidth() + radiobutton.getStyle().getFont().getHeight());
        }

        return s;
    }

    public final Size measureText(TextBox textBox) {
        Font font = textBox.getStyle().getFont();
        int aw;
        // A single-row box is as wide as its current text; a multi-row box uses the width of "W"
        // times the column count.
        if (textBox.getRows() == 1) {
            aw = font.stringWidth(textBox.getText());
        } else {
            aw = font.stringWidth("W") * textBox.getColumns();
        }

        int rows = textBox.getRows();
        // Each row gets two pixels beyond the font height; e.g. 3 rows of a 10-pixel font give 36.
        int ah = (font.getHeight() + 2) * rows;
        int columns = textBox.getColumns();
        String sample = "";

        for (int i = 0; i < columns; ++i) {
            sample = sample + 'W';
        }

        // The width is at least that of a run of 'W' characters one per column, so short
        // single-row text still gets the column width.
        aw = Math.max(aw, font.stringWidth(sample));
        ah = Math.max(ah, rows * font.getHeight());
        int horizontalPadding = textBox.getStyle().getPadding(3) + textBox.getStyle().getPadding(1);
        int verticalPadding = textBox.getStyle().getPadding(0) + textBox.getStyle().getPadding(2);
        return new Size(aw + horizontalPadding, ah + verticalPadding);
    }

    /**
     * measureList takes its single-cell branch for this MenuItem.
     */
    public final Size measureMenuItem(MenuItem menuItem) {
        return this.measureList(menuItem);
    }

    public final Component createNode(Container parent, String text, Image icon, boolean selected, boolean expanded, Style style, Style selectedStyle, int depth, int index, Size minSize, Size maxSize) {
        // The node button gets this renderer and all placement data; its look is then taken from
        // the parent container.
        Button2 button2 = new Button2(this, text, parent, selected, expanded, style, selectedStyle, depth, maxSize, minSize, index);
        button2.setFocusable(true);
        // Colors are cleared and padding zeroed so the node starts from a bare style before the
        // parent's values are copied in.
        button2.getStyle().setColors(null);
        button2.getStyle().setPadding(0, 0, 0, 0);
        button2.setIcon(icon);
        // The foreground follows the parent's selected or normal color, according to the selected
        // flag.
        if (selected) {
            button2.getStyle().setForegroundColor(parent.getStyle().getSelectedFgColor(), false);
        } else {
            button2.getStyle().setForegroundColor(parent.getStyle().getFgColor(), false);
        }

        button2.getStyle().setTransparency(parent.getStyle().getTransparency());
        button2.getStyle().setFont(parent.getStyle().getFont());
        if (selected) {
            style.setBackgroundColor(style.getBgColor(), false);
        }

        // Alignment 4 is the value for which paintContent centers content horizontally.
        button2.setAlignment(4);
        return button2;
    }

    /**
     * Paints a tabbed container's frame: hit gives the bounds, filled with the background at the
     * style's transparency, then border strips target.getBorderWidth() thick. The edge on the tab
     * side stays open beside the selected tab and is solid beyond mainSize; subSize gives one
     * tab's step, shifted by offsetX or offsetY.
     */
    public final void paintBorder(Container target, Graphics g, Hit hit, Size mainSize, int tabCount, int selectedTab, Size subSize, int offsetX, int offsetY) {
        int x = hit.getX();
        int y = hit.getY();
        int w = hit.getSize().getWidth();
        int h = hit.getSize().getHeight();
        int mw = mainSize.getWidth();
        int mh = mainSize.getHeight();
        int sw = subSize.getWidth();
        int sh = subSize.getHeight();
        int width = target.getBorderWidth();
        g.setColor(target.getStyle().getBgColor());
        g.fillRectAlpha(x, y, w, h, target.getStyle().getTransparency());
        g.setColor(target.getStyle().getFgColor());
        int orientation = target.getTabPlacement();
        // Placements other than 0 and 2 put the tab edge on a vertical side, so top and bottom
        // strips are drawn at full width.
        if (orientation != 0 && orientation != 2) {
            g.fillRect(x, y, w, width);
            g.fillRect(x, y + h - width, w, width);
            int edgeX = x;
            // Placement 3 draws the left side solid and puts the tab edge at the right; otherwise
            // the right side is solid and the tab edge is at x.
            if (orientation == 3) {
                g.fillRect(x, y, width, h);
                edgeX = x + w - width;
            } else {
                g.fillRect(x + w - width, y, width, h);
            }

            // Past the main height the tab edge is drawn solid down to the bottom.
            if (mh < h) {
                g.fillRect(edgeX, y + mh - width, width, h - mh + width);
            }

            for (int i = 0; i < tabCount; ++i) {
                if (i != selectedTab) {
                    // Each unselected tab closes its stretch of the edge, and the selected tab's
                    // stretch stays open. Example: sh 30, offsetY 0, tab 2 starts at y + 60 and is
                    // sh + width tall.
                    g.fillRect(edgeX, y - offsetY + sh * i, width, sh + width);
                }
            }
            return;
        }

        // Placements 0 and 2 put the tab edge on a horizontal side, so both vertical sides are
        // solid.
        g.fillRect(x, y, width, h);
        g.fillRect(x + w - width, y, width, h);
        int edgeY = y;
        // Placement 2 puts the tab edge at the bottom; otherwise it is at the top.
        if (orientation == 2) {
            edgeY = y + h - width;
            g.fillRect(x, y, w, width);
        } else {
            g.fillRect(x, y + h - width, w, width);
        }

        if (mw < w) {
            g.fillRect(x + mw - width, edgeY, w - mw, width);
        }

        for (int i = 0; i < tabCount; ++i) {
            if (i != selectedTab) {
                // Same scheme along the horizontal edge, with tab i starting at x - offsetX + sw *
                // i.
                g.fillRect(x - offsetX + sw * i, edgeY, sw + width, width);
            }
        }
    }

    /**
     * Starts a label's text scrolling when the text is wider than the space left after padding, a
     * side icon and any mark.
     */
    public final void startTicker(Component component) {
        if (component instanceof Label) {
            Label l = (Label) component;
            int textWidth = l.getStyle().getFont().stringWidth(l.getText());
            Style style = l.getStyle();
            // Inner width between left and right padding; an icon beside the text and the mark are
            // subtracted below.
            int w = l.getWidth() - style.getPadding(3) - style.getPadding(1);
            Image icon = l.getIcon();
            if (l instanceof Button) {
                // Buttons use the icon for their current state, as painting does.
                icon = selectIcon((Button) l);
            }

            if (icon != null && (l.getTextPosition() == 3 || l.getTextPosition() == 1)) {
                w -= icon.getWidth();
            }

            int markWidth = 0;
            // A radio or check mark takes the image width for the current state, or the font
            // height plus gap when no images are set.
            if (l instanceof RadioButton) {
                if (this.radioIcons != null) {
                    int index = ((RadioButton) l).isSelected() ? 1 : 0;
                    markWidth = this.radioIcons[index].getWidth();
                } else {
                    markWidth = style.getFont().getHeight() + ((RadioButton) l).getGap();
                }
            }

            if (l instanceof CheckBox) {
                if (this.checkIcons != null) {
                    int index = ((CheckBox) l).isChecked() ? 1 : 0;
                    markWidth = this.checkIcons[index].getWidth();
                } else {
                    markWidth = style.getFont().getHeight() + ((CheckBox) l).getGap();
                }
            }

            w -= markWidth;
            // Nothing scrolls when the text fits or no width is left; e.g. text 120 wide in 100
            // pixels scrolls, but a width of 0 or less never does.
            if (textWidth > w && w > 0) {
                l.startScrolling(this.scrollDelay, true);
            }
        }
    }

    public final void stopTicker(Component component) {
        // Only a label that is scrolling is stopped; any other component is left as it is.
        if (component instanceof Label && ((Label) component).isScrolling()) {
            ((Label) component).stopScrolling();
        }
    }

    /**
     * Draws a check mark as two triangles that share the edge from (x1, y1) to (x2, y2): a short
     * arm from (x0, y0) and a long arm up to (x3, y3). All points come from a 16-unit design
     * scaled to the width and height.
     */
    private static void paintGlyph(Graphics graphics, int width, int height) {
        int x0 = scaleRounded(2.0450494F, 16.0F, width);
        int y0 = scaleRounded(9.422772F, 16.0F, height);
        int x1 = scaleRounded(5.8675723F, 16.0F, width);
        int y1 = scaleRounded(13.921746F, 16.0F, height);
        int x2 = scaleRounded(5.8675723F, 16.0F, width);
        int y2 = scaleRounded(11.0F, 16.0F, height);
        graphics.fillTriangle(x0, y0, x1, y1, x2, y2);
        int x3 = scaleRounded(14.38995F, 16.0F, width);
        int y3 = scaleRounded(0.887668F, 16.0F, height);
        graphics.fillTriangle(x3, y3, x1, y1, x2, y2);
    }

    /**
     * Scales a coordinate from base units to size pixels, rounding up only when the fraction
     * exceeds one half. Example: 10 of 16 at size 20 is 12.5, which stays 12; 10.9515 of 16 at
     * size 16 becomes 11.
     */
    private static int scaleRounded(float value, float base, int size) {
        float num = value / base * size;
        int trunc = (int) num;
        return num - trunc > 0.5F ? trunc + 1 : trunc;
    }

    /**
     * Makes a contrasting shade for gradients: a color with all three channels above 128 is
     * halved, any other is doubled and capped at 255. Example: (200, 200, 200) becomes (100, 100,
     * 100), and (100, 50, 200) becomes (200, 100, 255).
     */
    private static int shadeColor(int color) {
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        int r;
        int g;
        int b;
        if (red > 128 && green > 128 && blue > 128) {
            r = Math.max(red >> 1, 0);
            g = Math.max(green >> 1, 0);
            b = Math.max(blue >> 1, 0);
        } else {
            // Doubling zero channels would give the same color back, so a fixed color is returned
            // instead.
            if (color == 0) {
                return 1118481;
            }

            r = Math.min(red << 1, 255);
            g = Math.min(green << 1, 255);
            b = Math.min(blue << 1, 255);
        }

        // Only the three low bytes are kept, so any bits above them in the input are dropped.
        return r << 16 & 16711680 | g << 8 & '\uff00' | b & 255;
    }

    /**
     * Computes a label's preferred size from its icons, text, an optional mark image, the gap and
     * padding, following paintContent's layout. Example: icon 16x16, text 40 wide, font 12,
     * position 3, gap 2, padding 1 on each side: width 16 + 40 + 2 + 2 = 60, height 16 + 2 = 18.
     */
    private static Size measureContent(Label label, Image[] icons, Image markIcon) {
        int w = 0;
        int h = 0;
        Style s = label.getStyle();
        int gap = label.getGap();

        // The largest given image sets the icon size, so state images of different sizes all fit;
        // null slots are skipped.
        for (int i = 0; i < icons.length; ++i) {
            Image icon;
            if ((icon = icons[i]) != null) {
                w = Math.max(w, icon.getWidth());
                h = Math.max(h, icon.getHeight());
            }
        }

        String t = label.getText();
        Font font;
        if ((font = s.getFont()) == null) {
            System.out.println("Missing font for " + label);
            // A missing font is reported on standard output, and the default font is used for
            // measuring.
            font = Font.getDefault();
        }

        if (t != null && t.length() > 0) {
            // Positions 0 and 2 stack text and icon, adding heights; positions 1 and 3 put them
            // side by side, adding widths.
            switch (label.getTextPosition()) {
                case 0:
                case 2:
                    w = Math.max(w, font.stringWidth(t));
                    h += font.getHeight();
                    break;
                case 1:
                case 3:
                    w += font.stringWidth(t);
                    h = Math.max(h, font.getHeight());
            }
        }

        if (markIcon != null) {
            w += markIcon.getWidth() + gap;
            h = Math.max(h, markIcon.getHeight());
        }

        // The gap between icon and text counts only when icons[0] and non-empty text are both
        // present, and only along the stacking direction.
        if (icons[0] != null && t != null && t.length() > 0) {
            switch (label.getTextPosition()) {
                case 0:
                case 2:
                    h += gap;
                    break;
                case 1:
                case 3:
                    w += gap;
            }
        }

        // Padding is added only to a non-zero dimension, so a label with no text, icon or mark
        // measures 0 by 0.
        if (h != 0) {
            h += s.getPadding(0) + s.getPadding(2);
        }

        if (w != 0) {
            w += s.getPadding(3) + s.getPadding(1);
        }

        return new Size(w, h);
    }

    /**
     * Paints the background, an optional mark image markIcon at the left, then text t and the icon.
     * whSoFar is the width a caller reserved at the left for a mark it draws itself. When markIcon
     * is given, whSoFar is replaced by its width plus the gap.
     */
    private void paintContent(Graphics g, Label l, Image icon, Image markIcon, int whSoFar) {
        this.paintBackground(g, l);
        int gap = l.getGap();
        String t = l.getText();
        Style s = l.getStyle();
        Font f = s.getFont();
        int fontH = 0;
        if (t == null) {
            t = "";
        }

        // Empty text keeps a font height of zero, so the centering below ignores it.
        if (t.length() > 0) {
            fontH = f.getHeight();
        }

        if (markIcon != null) {
            int markSize = markIcon.getWidth();
            // The mark image is centered vertically in the padded height, at the left inset.
            int markY = l.getY() + l.getStyle().getPadding(0) + (l.getHeight() - l.getStyle().getPadding(0) - l.getStyle().getPadding(2)) / 2 - markSize / 2;
            whSoFar = markSize + gap;
            g.drawImage(markIcon, l.getX() + l.getStyle().getPadding(1), markY);
        }

        // Content starts after the left padding and the reserved mark width.
        int contentX = l.getX() + l.getStyle().getPadding(1) + whSoFar;
        int contentY = l.getY() + l.getStyle().getPadding(0);
        // Alignment 1 only centers vertically; the left x is kept.
        if (l.getAlignment() == 1) {
            switch (l.getTextPosition()) {
                case 0:
                case 2:
                    contentY += (l.getHeight() - (l.getStyle().getPadding(0) + l.getStyle().getPadding(2) + (icon != null ? icon.getHeight() + gap : 0) + l.getStyle().getFont().getHeight())) / 2;
                    break;
                case 1:
                case 3:
                    contentY += (l.getHeight() - (l.getStyle().getPadding(0) + l.getStyle().getPadding(2) + Math.max(icon != null ? icon.getHeight() : 0, l.getStyle().getFont().getHeight()))) / 2;
            }
        } else if (l.getAlignment() == 4) {
            switch (l.getTextPosition()) {
                case 0:
                case 2:
                    contentX = Math.max(contentX + (l.getWidth() - (whSoFar + s.getPadding(1) + s.getPadding(3) + Math.max(icon != null ? icon.getWidth() : 0, f.stringWidth(t)))) / 2, l.getX() + s.getPadding(1) + whSoFar);
                    contentY += (l.getHeight() - (s.getPadding(0) + s.getPadding(2) + (icon != null ? icon.getHeight() + gap : 0) + fontH)) / 2;
                    break;
                case 1:
                case 3:
                    contentX = Math.max(contentX + (l.getWidth() - (whSoFar + s.getPadding(1) + s.getPadding(3) + (icon != null ? icon.getWidth() : 0) + f.stringWidth(t))) / 2, l.getX() + s.getPadding(1) + whSoFar);
                    contentY += (l.getHeight() - (s.getPadding(0) + s.getPadding(2) + Math.max(icon != null ? icon.getHeight() : 0, fontH))) / 2;
            }
        } else if (l.getAlignment() == 3) {
            switch (l.getTextPosition()) {
                case 0:
                case 2:
                    contentX = Math.max(l.getX() + l.getWidth() - s.getPadding(3) - whSoFar - Math.max(icon != null ? icon.getWidth() : 0, f.stringWidth(t)), l.getX() + s.getPadding(1) + whSoFar);
                    contentY += (l.getHeight() - (s.getPadding(0) + s.getPadding(2) + (icon != null ? icon.getHeight() + gap : 0) + fontH)) / 2;
                    break;
                case 1:
                case 3:
                    contentX = Math.max(l.getX() + l.getWidth() - s.getPadding(3) - (whSoFar + (icon != null ? icon.getWidth() + gap : 0) + f.stringWidth(t)), l.getX() + s.getPadding(1) + whSoFar);
                    contentY += (l.getHeight() - (s.getPadding(0) + s.getPadding(2) + Math.max(icon != null ? icon.getHeight() : 0, fontH))) / 2;
            }
        }

        // r is the width left for text: inner width, minus a side-by-side icon, minus the mark
        // (markIcon's width, or whSoFar when the caller drew it). startTicker makes a similar
        // calculation to decide whether to scroll.
        int r = l.getWidth() - s.getPadding(3) - s.getPadding(1);
        if (icon != null && (l.getTextPosition() == 3 || l.getTextPosition() == 1)) {
            r -= icon.getWidth();
        }

        if (markIcon != null) {
            r -= markIcon.getWidth();
        } else {
            r -= whSoFar;
        }

        // Without an icon only the text is drawn, at the content origin.
        if (icon == null) {
            this.paintString(g, l, t, contentX, contentY, r, whSoFar);
            return;
        }

        int tw = l.getStyle().getFont().stringWidth(t);
        int iw = icon.getWidth();
        int ih = icon.getHeight();
        // Position 0 puts text above the icon, 1 puts text then the icon to its right, 2 puts the
        // icon above text and 3 puts the icon then text; the narrower or shorter of the two is
        // centered against the other.
        switch (l.getTextPosition()) {
            case 0:
                if (iw > tw) {
                    this.paintString(g, l, t, contentX + (iw - tw) / 2, contentY, r, whSoFar);
                    g.drawImage(icon, contentX, contentY + fontH + gap);
                    return;
                }
                this.paintString(g, l, t, contentX, contentY, r, whSoFar);
                g.drawImage(icon, contentX + (tw - iw) / 2, contentY + fontH + gap);
                break;
            case 1:
                if (ih > fontH) {
                    // The icon's x comes from the width paintAligned returns, so the icon follows
                    // the clipped text by the gap.
                    g.drawImage(icon, contentX + this.paintAligned(g, l, t, contentX, contentY, (ih - fontH) / 2, ih, r, fontH, whSoFar) + gap, contentY);
                    return;
                }
                g.drawImage(icon, contentX + this.paintString(g, l, t, contentX, contentY, r, whSoFar) + gap, contentY + (fontH - ih) / 2);
                return;
            case 2:
                if (iw > tw) {
                    g.drawImage(icon, contentX, contentY);
                    this.paintString(g, l, t, contentX + (iw - tw) / 2, contentY + ih + gap, r, whSoFar);
                    return;
                }
                g.drawImage(icon, contentX + (tw - iw) / 2, contentY);
                this.paintString(g, l, t, contentX, contentY + ih + gap, r, whSoFar);
                return;
            case 3:
                if (ih > fontH) {
                    g.drawImage(icon, contentX, contentY);
                    this.paintAligned(g, l, t, contentX + iw + gap, contentY, (ih - fontH) / 2, ih, r, fontH, whSoFar);
                    return;
                }
                g.drawImage(icon, contentX, contentY + (fontH - ih) / 2);
                this.paintString(g, l, t, contentX + iw + gap, contentY, r, whSoFar);
                return;
            default:
                break;
        }
    }

    /**
     * Places text beside a taller icon by vertical alignment: 0 at the top, 4 centered on h, any
     * other value shifted down by offset; it returns paintString's width.
     */
    private int paintAligned(Graphics g, Label l, String t, int x, int y, int offset, int h, int w, int fontH, int whSoFar) {
        switch (l.getVerticalAlignment()) {
            case 0:
                return this.paintString(g, l, t, x, y, w, whSoFar);
            case 4:
                return this.paintString(g, l, t, x, y + h / 2 - fontH / 2, w, whSoFar);
            default:
                return this.paintString(g, l, t, x, y + offset, w, whSoFar);
        }
    }

    /**
     * Draws t at x, y, clipped to a strip r pixels wide. It returns the width used, min(text
     * width, r), which callers add to place an icon after the text. The caller's clip is saved
     * first and restored before returning.
     */
    private int paintString(Graphics g, Label l, String t, int x, int y, int r, int whSoFar) {
        Style s = l.getStyle();
        int ox = g.getClipX();
        int oy = g.getClipY();
        int ow = g.getClipWidth();
        int oh = g.getClipHeight();
        int clipLeft;
        // Text to the right of an icon is clipped to a strip ending at the label's right side less
        // padding index 1; otherwise the strip starts at x plus whSoFar.
        if (l.getTextPosition() == 3) {
            clipLeft = l.getX() + (l.getWidth() - s.getPadding(1) - r);
            g.clipRect(l.getX() + (l.getWidth() - s.getPadding(1) - r), oy, r, oh);
        } else {
            clipLeft = x + whSoFar;
        }

        g.clipRect(clipLeft, oy, r, oh);
        // The scroll offset wraps: once it exceeds r it is reset from x and the text width, and
        // once the text's right end has passed clipLeft it is set so the text restarts at the
        // strip's right edge, clipLeft + r.
        if (l.isScrolling()) {
            if (l.getScrollOffset() > 0) {
                if (l.getScrollOffset() > r) {
                    l.setScrollOffset(x - l.getX() - s.getFont().stringWidth(t));
                }
            } else if (x + l.getScrollOffset() + s.getFont().stringWidth(t) < clipLeft) {
                l.setScrollOffset(r - (x - clipLeft));
            }
        }

        Font font = l.getStyle().getFont();
        // Shortening applies only when the label is not scrolling, the text overflows, some width
        // remains and ellipsis is enabled.
        if (!l.isScrolling() && font.stringWidth(t) > r && r > 0 && l.isEllipsisEnabled()) {
            // cut the text until it fits together with the ellipsis
            String ellipsis = "...";
            int count = 1;
            String prefix = t.substring(0, 1);
            int ellipsisWidth = font.stringWidth(ellipsis);
            // The prefix grows until, with the ellipsis, it reaches r or the text is nearly used
            // up; then one character is dropped. Example: if 4 characters plus "..." first reach
            // r, 3 characters are kept.
            for (; font.stringWidth(prefix) + ellipsisWidth < r; prefix = t.substring(0, count)) {
                count++;
                if (count >= t.length()) {
                    break;
                }
            }
            t = t.substring(0, count - 1) + ellipsis;
        }

        // The scroll offset is added whether or not the label is currently scrolling.
        g.drawString(t, l.getScrollOffset() + x, y);
        // Measured after shortening, so the shortened text with its ellipsis is what counts.
        int w = Math.min(font.stringWidth(t), r);
        g.setClip(ox, oy, ow, oh);
        return w;
    }

    /**
     * Picks the icon for a button's state: state 0 prefers the pressed icon and state 1 the
     * rollover icon, each falling back to the normal icon; state 2 uses the normal icon, and any
     * other state gives null.
     */
    private static Image selectIcon(Button b) {
        Image icon = null;
        switch (b.getState()) {
            case 0:
                if ((icon = b.getPressedIcon()) == null) {
                    icon = b.getIcon();
                }
                break;
            case 1:
                if ((icon = b.getRolloverIcon()) == null) {
                    icon = b.getIcon();
                }
                break;
            case 2:
                icon = b.getIcon();
        }

        return icon;
    }
}
