package seltevo.game.crossword;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.MessageDigest;

/**
 * Modal dialog for the answer to one question (direct 1 across, 2 down). A right answer is written
 * into the grid and closes it; a wrong one is refused and it stays open. Closing it cancels.
 */
public class EnterOtvet extends Dialog {
  private TextField otvet = new TextField(20);
  private Label status = new Label(" ");

  public EnterOtvet(CrossWordFrame frame, final mData data, final int direct, final int n) {
    super(frame, "Ответ", true);
    setLayout(new BorderLayout());
    Panel vopros = new Panel(new GridLayout(2, 1));
    vopros.add(new Label(n + ". " + data.getVopros(direct, n)));
    vopros.add(new Label("Букв: " + data.getWordLength(direct, n)));
    add(vopros, BorderLayout.NORTH);
    add(otvet, BorderLayout.CENTER);
    Panel buttons = new Panel();
    Button ok = new Button("OK");
    buttons.add(ok);
    buttons.add(status);
    add(buttons, BorderLayout.SOUTH);
    ActionListener check = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String answer = otvet.getText().trim().toUpperCase();
        if (getDigest(answer).equals(data.getWordDigest(direct, n))) {
          data.setOtvet(answer, direct, n);
          setVisible(false);
        } else {
          status.setText("Неверно");
          validate();
        }
      }
    };
    ok.addActionListener(check);
    otvet.addActionListener(check);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      }
    });
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  /**
   * The form mData.getWordDigest holds: MD5 of the Cp1251 bytes as 32 lowercase hex digits.
   */
  static String getDigest(String word) {
    StringBuffer hex = new StringBuffer();
    try {
      byte[] md5 = MessageDigest.getInstance("MD5").digest(word.getBytes("Cp1251"));
      for (int i = 0; i < md5.length; i++) {
        hex.append(Integer.toHexString(0x100 | (md5[i] & 0xff)).substring(1));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return hex.toString();
  }
}
