/*
 * Layered pane whose layout and mouse handling come from the book; each repaint also updates the
 * book's hook when one is set.
 */
package unnamed;

import javax.swing.JLayeredPane;

public final class BookLayer extends JLayeredPane
{
    private TimelinePanel2 book;

    public BookLayer(TimelinePanel2 book)
    {
        this.book = book;
        setLayout(new TrackListLayout(book));
        addMouseListener(book);
    }

    @Override
    public final void repaint()
    {
        super.repaint();
        if (this.book.hook != null)
            this.book.hook.update();
    }
}
