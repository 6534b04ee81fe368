/*
 * Checks mData on a small text crossword: that the header, grid and both question sections parse,
 * and that answers fill the grid until every question is gone and the game is won.
 */
package seltevo.game.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class mDataTest {
  // 3 x 2: across 1 along the top row, down 1 and down 2 at its ends.
  static final String TEXT = "25\r\n3\r\n2\r\n1 255 2\r\n255 0 255\r\n"
      + "h\r\n1\r\nВверху\r\nd1\r\nv\r\n1\r\nСлева\r\nd2\r\n2\r\nСправа\r\nd3\r\n";

  @Test
  public void parsesHeaderGridAndBothSections() {
    mData data = new mData(TEXT);
    assertEquals(25, data.getCellSize());
    assertEquals(3, data.getSizeX());
    assertEquals(2, data.getSizeY());
    assertEquals(2, data.getPoleValue(2, 0));
    assertEquals(0, data.getPoleValue(1, 1));
    assertEquals("Вверху", data.getVopros(1, 1));
    assertEquals("Справа", data.getVopros(2, 2));
    assertNull(data.getVopros(1, 2));
    // Digests are kept as given in the text, so the plain markers come back unchanged.
    assertEquals("d2", data.getWordDigest(2, 1));
    assertEquals(1, data.getNumberVoprosH());
    assertEquals(2, data.getNumberVoprosV());
    // Word lengths are counted from the grid: three cells across the top, two down the right end.
    assertEquals(3, data.getWordLength(1, 1));
    assertEquals(2, data.getWordLength(2, 2));
  }

  @Test
  public void answersFillTheGridAndAllOfThemWin() {
    mData data = new mData(TEXT);
    data.setOtvet("АБВ", 1, 1);
    assertEquals('Б', data.getPoleChar(1, 0));
    assertNull(data.getVopros(1, 1));
    data.setOtvet("АГ", 2, 1);
    assertEquals('Г', data.getPoleChar(0, 1));
    // Victory needs all three answers; after two it is still false.
    assertFalse(data.getVictory());
    data.setOtvet("ВД", 2, 2);
    assertTrue(data.getVictory());
  }
}
