package unnamed;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A table of short texts: rows by columns of cells divided by grid lines.
 */
final class ResultGrid extends JPanel
{
	private JLabel[][] cells;

	ResultGrid(int rows, int cols, Color cellColor, Color gridColor)
	{
		super(new GridLayout(rows, cols, 1, 1));
		setBackground(gridColor);
		cells = new JLabel[rows][cols];
		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < cols; col++)
			{
				cells[row][col] = new JLabel();
				cells[row][col].setOpaque(true);
				cells[row][col].setBackground(cellColor);
				add(cells[row][col]);
			}
		}
	}

	final void set(int row, int col, String text)
	{
		cells[row][col].setText(text);
	}
}
