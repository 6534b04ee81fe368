package seltevo.game.crossword;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal choice between the across and the down clue of a cell that has both; the constructor
 * returns once the player has chosen or closed the dialog.
 */
public class HVFrame extends Dialog {
  private ImageCanvas canvas = null;

  public HVFrame(CrossWordFrame frame, ImageCanvas canvas) {
    super(frame, "Выберите вопрос", true);
    this.canvas = canvas;
    setLayout(new GridLayout(2, 1));
    addChoice(canvas.getTextH(), 1);
    addChoice(canvas.getTextV(), 2);
    // Closing chooses neither.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        choose(0);
      }
    });
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  private void addChoice(String text, final int hv) {
    Button button = new Button(text);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        choose(hv);
      }
    });
    add(button);
  }

  private void choose(int hv) {
    canvas.selectHV(hv);
    setVisible(false);
  }
}
