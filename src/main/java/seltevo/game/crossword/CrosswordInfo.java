/*
 * Builds a modal, fixed-size 400 by 300 dialog, centred on the screen, that shows read-only text
 * in a white area; closing only hides it, so the same instance can be shown again.
 */
package seltevo.game.crossword;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CrosswordInfo extends Dialog {
  private TextArea infoTextArea = new TextArea("", 10, 10, TextArea.SCROLLBARS_NONE);

  public CrosswordInfo(Frame frame){
    super(frame);
    init();
    pack();
    setSize(400,300);
    Dimension _ScreenSize = getToolkit().getScreenSize();
    Dimension _CurrentSize = getSize();
    // Centres by halving the free space, e.g. a 1024 by 768 screen puts the corner at 312, 234.
    setLocation((_ScreenSize.width - _CurrentSize.width) >>> 1, (_ScreenSize.height - _CurrentSize.height) >>> 1);
  }

  private void init() {
    infoTextArea.setEditable(false);
    infoTextArea.setEnabled(false);
    infoTextArea.setBackground(Color.white);
    setModal(true);
    setResizable(false);// запрещаем изменение
    setTitle("Информация о кроссворде");
    setLayout(new BorderLayout());
    add(infoTextArea, BorderLayout.CENTER);
    //добавляем событие закрытия окна
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      }
    });
  }
  public void setText(String text){
    // Null leaves the previous text in place; other text is shown trimmed.
    if(text!=null)
      infoTextArea.setText(text.trim());
  }
}
