package seltevo.game.crossword;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Main window: the toolbar at the top, the grid in the centre and the across and down clues under
 * the pointer at the bottom. With null data it opens without a grid.
 */
public class CrossWordFrame extends Frame {
  private ButtonCanvas buttons = new ButtonCanvas();
  ImageCanvas canvas = null;
  Label textH = new Label(" ");
  Label textV = new Label(" ");

  public CrossWordFrame(String title, mData data) {
    super(title);
    setLayout(new BorderLayout());
    Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    toolbar.add(buttons);
    add(toolbar, BorderLayout.NORTH);
    Panel clues = new Panel(new GridLayout(2, 1));
    clues.add(textH);
    clues.add(textV);
    add(clues, BorderLayout.SOUTH);
    // Closing only disposes, so the standalone program ends when its last window is gone.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    setData(data);
    setVisible(true);
  }

  /**
   * Puts a new grid for data in place of the current one; null leaves no grid.
   */
  void setData(mData data) {
    if (canvas != null) remove(canvas);
    canvas = null;
    if (data != null) {
      canvas = new ImageCanvas(this, data);
      Dimension size = canvas.getImageSize();
      // One empty cell around the grid, as ImageCanvas starts it one cell in.
      int margin = 2 * canvas.getCellSize();
      canvas.setCanvasSize(size.width + margin, size.height + margin);
      // update builds the off-screen buffer once at the canvas's size, so a new size drops it.
      canvas.addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          ((ImageCanvas) e.getComponent()).clearOffScreenImage();
        }
      });
      add(canvas, BorderLayout.CENTER);
    }
    setText();
    pack();
    // Wide enough for a clue of some forty letters.
    if (getWidth() < 400) setSize(400, getHeight());
  }

  /**
   * Shows the clues that the grid's canvas has picked under the pointer.
   */
  public void setText() {
    textH.setText((canvas == null) ? " " : canvas.getTextH());
    textV.setText((canvas == null) ? " " : canvas.getTextV());
  }
}
