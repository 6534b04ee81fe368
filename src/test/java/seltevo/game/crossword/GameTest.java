/*
 * Drives the game through its real AWT windows: each test starts the program or an applet, sends
 * mouse, action and window events on the event thread, and reads labels, dialog components and
 * mData back. Clicks are queued without waiting because they open modal dialogs; find polls for
 * those dialogs, and flush waits for the event thread after one closes.
 */
package seltevo.game.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import org.junit.After;
import org.junit.Test;

/** Plays through the program's own windows; needs a display (Xvfb). */
public class GameTest {

  /**
   * Disposed windows stay in Window.getWindows but stop showing, so find skips them in later
   * tests.
   */
  @After
  public void closeWindows() {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /** The showing window of that type, waited for, since modal dialogs open off the test's thread. */
  static <T extends Window> T find(Class<T> type) throws Exception {
    // Polls up to 100 times, 50 ms apart, so a window has about five seconds to appear.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) return type.cast(w);
      }
      Thread.sleep(50);
    }
    fail("no " + type.getSimpleName() + " showing");
    // fail throws, so this return only satisfies the compiler.
    return null;
  }

  static CrossWordFrame start(String n) throws Exception {
    CrossWord.main(new String[] {n});
    return find(CrossWordFrame.class);
  }

  /** Sends a mouse event to the centre of grid cell (x, y), where the canvas draws it then. */
  static void mouse(ImageCanvas canvas, int id, int x, int y) throws Exception {
    Runnable send = () -> {
      int cell = canvas.getCellSize();
      // With a cell size of 20 and x of 2 the event lands at OffsetX + 50, the middle of the third
      // column.
      canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, canvas.OffsetX + x * cell + cell / 2,
          canvas.OffsetY + y * cell + cell / 2, 1, false));
    };
    // The click opens modal dialogs, so it must not wait for them.
    if (id == MouseEvent.MOUSE_CLICKED) {
      // A modal dialog's setVisible blocks inside the click handler, so invokeAndWait would hold
      // the test thread until the dialog closed.
      EventQueue.invokeLater(send);
    } else {
      // Waiting lets the frame's clue labels change before the test reads them.
      EventQueue.invokeAndWait(send);
    }
  }

  static void act(Component c, AWTEvent e) throws Exception {
    EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
  }

  /** Waits until the event thread has finished what a closed dialog let go on. */
  static void flush() throws Exception {
    // The empty task runs only after every event queued before it.
    EventQueue.invokeAndWait(() -> {});
  }

  @Test
  public void mainOpensTheCrosswordAndPointingShowsItsClues() throws Exception {
    CrossWordFrame frame = start("2");
    assertTrue(frame.getTitle().startsWith("Кроссворд N 2 "));
    mData data = frame.canvas.dataCrossWord;
    assertEquals(4, data.getSizeX());
    assertEquals(5, data.getSizeY());
    // Cell (2, 2) lies on across 3 and down 2, so both labels change.
    mouse(frame.canvas, MouseEvent.MOUSE_MOVED, 2, 2);
    assertEquals("3. Сильный летний зной", frame.textH.getText());
    assertEquals("2. Большой солёный водоём", frame.textV.getText());
  }

  @Test
  public void missingCrosswordOpensTheWindowWithoutGrid() throws Exception {
    assertNull(start("9").canvas);
  }

  @Test
  public void chosenAcrossQuestionTakesOnlyTheRightAnswer() throws Exception {
    CrossWordFrame frame = start("1");
    mData data = frame.canvas.dataCrossWord;
    // The move comes first because HVFrame labels its buttons from the clues the canvas picked
    // under the pointer.
    mouse(frame.canvas, MouseEvent.MOUSE_MOVED, 0, 3);
    mouse(frame.canvas, MouseEvent.MOUSE_CLICKED, 0, 3);
    HVFrame hv = find(HVFrame.class);
    // HVFrame adds the across choice first, so it is component 0.
    Button across = (Button) hv.getComponent(0);
    assertEquals("3. То, что дают на вопрос", across.getLabel());
    act(across, new ActionEvent(across, ActionEvent.ACTION_PERFORMED, ""));

    EnterOtvet eo = find(EnterOtvet.class);
    // EnterOtvet adds the question panel, the field and the button panel in that order; status is
    // second in the last.
    TextField field = (TextField) eo.getComponent(1);
    Label status = (Label) ((Panel) eo.getComponent(2)).getComponent(1);
    field.setText("вопрос");
    // Enter in the field runs the same check as OK.
    act(field, new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
    assertEquals("Неверно", status.getText());
    assertTrue(eo.isShowing());
    assertEquals(' ', data.getPoleChar(1, 3));

    // The check trims and upper-cases before hashing, so spaces and lower case still match.
    field.setText(" ответ ");
    act(field, new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
    // Closing the modal dialog lets the click handler that opened it run on; flush waits for that
    // before reading the grid.
    flush();
    assertFalse(eo.isShowing());
    String row = "";
    // Across 3 starts at cell (0, 3), and its five letters fill x 0 to 4.
    for (int x = 0; x < 5; x++) row += data.getPoleChar(x, 3);
    assertEquals("ОТВЕТ", row);
    assertNull(data.getVopros(1, 3));
  }

  @Test
  public void closingTheDirectionChoiceAsksNothing() throws Exception {
    CrossWordFrame frame = start("1");
    mouse(frame.canvas, MouseEvent.MOUSE_MOVED, 4, 0);
    // The cell has both clues, so the click opens HVFrame rather than the answer dialog.
    assertEquals(new Dimension(1, 2), frame.canvas.getHV());
    mouse(frame.canvas, MouseEvent.MOUSE_CLICKED, 4, 0);
    HVFrame hv = find(HVFrame.class);
    // Closing calls selectHV(0), which clears the pick and so opens no answer dialog.
    act(hv, new WindowEvent(hv, WindowEvent.WINDOW_CLOSING));
    flush();
    assertEquals(new Dimension(0, 0), frame.canvas.getHV());
    for (Window w : Window.getWindows()) assertFalse(w instanceof EnterOtvet && w.isShowing());
  }

  @Test
  public void newReplacesTheGridOnlyWithAReadableCrossword() throws Exception {
    CrossWordFrame frame = start("1");
    ImageCanvas before = frame.canvas;
    // cross_9 can't be read; load catches that and keeps the grid in place.
    frame.load("data/cross_9.zip", false);
    assertEquals(before, frame.canvas);
    frame.load("data/cross_2.zip", false);
    assertEquals(4, frame.canvas.dataCrossWord.getSizeX());
    assertEquals("Кроссворд cross_2.zip", frame.getTitle());
  }

  @Test
  public void openTakesUpTheSavedGame() throws Exception {
    CrossWordFrame frame = start("1");
    // The answer goes straight into the data, so only save and load are under test.
    frame.canvas.dataCrossWord.setOtvet("КОШКА", 1, 1);
    File file = File.createTempFile("crossword", ".sav");
    file.deleteOnExit();
    frame.save(file.getPath());
    // Loading another crossword in between shows the saved game really comes back from the file.
    frame.load("data/cross_2.zip", false);
    frame.load(file.getPath(), true);
    mData data = frame.canvas.dataCrossWord;
    assertEquals('Ш', data.getPoleChar(2, 0));
    assertNull(data.getVopros(1, 1));
    assertEquals(3, data.getNumberVoprosH() + data.getNumberVoprosV());
  }

  @Test
  public void infoTellsWhatIsLeft() throws Exception {
    CrossWordFrame frame = start("9");
    // showInfo runs on the event thread without waiting, and find polls for its window.
    EventQueue.invokeLater(frame::showInfo);
    CrosswordInfo info = find(CrosswordInfo.class);
    assertEquals("Кроссворд не загружен", ((TextArea) info.getComponent(0)).getText());
    act(info, new WindowEvent(info, WindowEvent.WINDOW_CLOSING));

    frame.load("data/cross_2.zip", false);
    frame.canvas.dataCrossWord.setOtvet("ДОМ", 1, 1);
    EventQueue.invokeLater(frame::showInfo);
    // showInfo builds the info window once and reuses it.
    assertEquals(info, find(CrosswordInfo.class));
    // After 1 across is answered, crossword 2 has one across and two down questions left.
    assertEquals("Кроссворд cross_2.zip\nРазмер: 4 x 5\nОсталось вопросов по горизонтали: 1"
        + "\nОсталось вопросов по вертикали: 2", ((TextArea) info.getComponent(0)).getText());
  }

  @Test
  public void appletLoadsTheCrosswordOfItsParameterFromTheCodeBase() throws Exception {
    // The working directory as code base, matching the other tests' relative paths.
    final URL base = new File("").getAbsoluteFile().toURI().toURL();
    CrossWord applet = new CrossWord();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String name) { return "n".equals(name) ? "2" : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    // init opens the frame with no browser, as the stub supplies the code base and parameter n.
    applet.init();
    CrossWordFrame frame = find(CrossWordFrame.class);
    assertTrue(frame.getTitle().startsWith("Кроссворд N 2 "));
    assertEquals(4, frame.canvas.dataCrossWord.getSizeX());
  }
}
