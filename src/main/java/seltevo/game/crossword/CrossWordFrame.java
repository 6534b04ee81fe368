package seltevo.game.crossword;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Main window: the toolbar at the top, the grid in the centre and the across and down clues under
 * the pointer at the bottom. With null data it opens without a grid.
 */
public class CrossWordFrame extends Frame {
  private ButtonCanvas buttons = new ButtonCanvas();
  ImageCanvas canvas = null;
  Label textH = new Label(" ");
  Label textV = new Label(" ");
  private CrosswordInfo info = null;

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
    // The toolbar highlights the button under the pointer; a click runs it.
    buttons.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        String file = null;
        switch (buttons.getSelectedButtonIndex()) {
          case 0:
            file = chooseFile("Новый кроссворд", FileDialog.LOAD);
            if (file != null) load(file, false);
            break;
          case 1:
            file = chooseFile("Открыть игру", FileDialog.LOAD);
            if (file != null) load(file, true);
            break;
          case 2:
            if (canvas != null) file = chooseFile("Сохранить игру", FileDialog.SAVE);
            if (file != null) save(file);
            break;
          case 3:
            showInfo();
            break;
        }
        buttons.resetSelected();
      }
    });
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

  /**
   * The chosen file's path, or null when the dialog is cancelled.
   */
  private String chooseFile(String title, int mode) {
    FileDialog dialog = new FileDialog(this, title, mode);
    dialog.setVisible(true);
    String file = (dialog.getFile() == null) ? null : dialog.getDirectory() + dialog.getFile();
    dialog.dispose();
    return file;
  }

  /**
   * Puts the crossword in file in place of the current one: a game saved by save when saved is
   * true, else a cross_N.zip. A file that can't be read leaves the game as it was.
   */
  void load(String file, boolean saved) {
    try {
      mData data;
      if (saved) {
        FileInputStream in = new FileInputStream(file);
        try {
          data = (mData) new ObjectInputStream(in).readObject();
        } finally {
          in.close();
        }
      } else {
        data = CrossWord.readData(new File(file).toURI().toURL());
      }
      setData(data);
      setTitle("Кроссворд " + new File(file).getName());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Writes the game in play, its letters and open questions, for load to take up again.
   */
  void save(String file) {
    try {
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      out.writeObject(canvas.dataCrossWord);
      out.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void showInfo() {
    if (info == null) info = new CrosswordInfo(this);
    if (canvas == null) {
      info.setText("Кроссворд не загружен");
    } else {
      mData data = canvas.dataCrossWord;
      info.setText(getTitle() + "\nРазмер: " + data.getSizeX() + " x " + data.getSizeY()
          + "\nОсталось вопросов по горизонтали: " + data.getNumberVoprosH()
          + "\nОсталось вопросов по вертикали: " + data.getNumberVoprosV());
    }
    info.setVisible(true);
  }
}
