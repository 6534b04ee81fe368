/*
 * Holds one crossword: a grid of cell numbers, a grid of entered letters, and questions and answer
 * strings keyed by number for horizontal and vertical entries. The data comes either from a text
 * block read by parseData or from the sized constructor plus the setters. Direction code 1 means
 * horizontal and 2 means vertical in every method. parseData records each number's grid position
 * in point, which getWordLength and setOtvet use to walk along a word. Entering an answer removes
 * its question, and getVictory turns true once both question tables are empty.
 */
package seltevo.game.crossword;

import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class mData implements Serializable {

  private int size_cell = 20;
  private int sizeX = 0;
  private int sizeY = 0;
  /**
   * Both grids are indexed [y][x] and get one extra row and column, which stay 0 so a word walk
   * stops at the edge.
   */
  private int[][] pole = null;
  private char[][] poleChar = null;
  private Hashtable voprosH = null;
  private Hashtable voprosV = null;
  private Hashtable wordH = null;
  private Hashtable wordV = null;
  /**
   * Maps a cell number to the Point of the last grid cell read with that value.
   */
  private Hashtable point = null;

  public mData(String inStr) {
    // init must run first because parseData writes into point.
    init();
    parseData(inStr);
  }

  public mData(int sc, int x, int y) {
    size_cell = sc;
    sizeX = x;
    sizeY = y;
    // Nothing here fills point, so getXY returns null and setOtvet and getWordLength do nothing
    // unless parseData is called later.
    pole = new int[sizeY + 1][sizeX + 1];
    poleChar = new char[sizeY + 1][sizeX + 1];
    init();
  }

  private void init() {
    voprosH = new Hashtable(5, 5f);
    voprosV = new Hashtable(5, 5f);
    wordH = new Hashtable(5, 5f);
    wordV = new Hashtable(5, 5f);
    point = new Hashtable(5, 5f);
  }

  public int getSizeY() {
    return sizeY;
  }

  public int getSizeX() {
    return sizeX;
  }

  public int getCellSize() {
    return size_cell;
  }

  public int getNumberVoprosH() {
    return voprosH.size();
  }

  public int getNumberVoprosV() {
    return voprosV.size();
  }

  public int getPoleValue(int x, int y) {
    return pole[y][x];
  }

  public char getPoleChar(int x, int y) {
    return poleChar[y][x];
  }

  public String getWordDigest(int direct, int n) {
    String wordDigest = "";
    Integer N = new Integer(n);
    if (direct == 1) {
      // Returns an empty string for a missing entry, while getVopros returns null.
      wordDigest = wordH.containsKey(N) ? (String) wordH.get(N) : "";
    }
    if (direct == 2) {
      wordDigest = wordV.containsKey(N) ? (String) wordV.get(N) : "";
    }
    return wordDigest;
  }

  public Point getXY(int n) {
    Integer N = new Integer(n);
    return point.containsKey(N) ? (Point) point.get(N) : null;
  }

  public String getVopros(int direct, int n) {
    String vopros = null;
    Integer N = new Integer(n);
    if (direct == 1) {
      vopros = voprosH.containsKey(N) ? (String) voprosH.get(N) : null;
    }
    if (direct == 2) {
      vopros = voprosV.containsKey(N) ? (String) voprosV.get(N) : null;
    }
    return vopros;
  }

  public int getWordLength(int direct, int n) {
    Point xy = getXY(n);
    if (xy == null) {
      return 0;
    }

    int len = 0;
    int sx = 0;
    int sy = 0;
    if (direct == 1) {
      sx = 1;
    }
    if (direct == 2) {
      sy = 1;
    }

    while (getPoleValue(xy.x + sx * len, xy.y + sy * len) != 0) {
      len++;
    }
    return len;
  }

  public boolean getVictory() {
    return getNumberVoprosV() == 0 && getNumberVoprosH() == 0;
  }

  public void setCellSize(int size) {
    size_cell = size;
  }

  public void setSize(int sizeX, int sizeY) {
    this.sizeX = sizeX;
    this.sizeY = sizeY;
  }

  public void setVoprosH(int n, String vopros) {
    voprosH.put(new Integer(n), vopros);
  }

  public void setVoprosV(int n, String vopros) {
    voprosV.put(new Integer(n), vopros);
  }

  public void setWordH(int n, String word) {
    wordH.put(new Integer(n), word);
  }

  public void setWordV(int n, String word) {
    wordV.put(new Integer(n), word);
  }

  public void setPoleValue(int x, int y, int value) {
    pole[y][x] = value;
  }

  public void setPoleChar(int x, int y, char ch) {
    poleChar[y][x] = ch;
  }

  public void deleteVoprosH(int n) {
    voprosH.remove(new Integer(n));
  }

  public void deleteVoprosV(int n) {
    voprosV.remove(new Integer(n));
  }

  public void setOtvet(String word, int direct, int n) {
    Point xy = getXY(n);
    if (xy == null) {
      return;
    }

    // Letters go only into poleChar; pole keeps its numbers, so word lengths are unaffected.
    for (int i = 0; i < word.length(); i++) {
      if (direct == 1) {
        setPoleChar(xy.x + i, xy.y, word.charAt(i));
      }
      if (direct == 2) {
        setPoleChar(xy.x, xy.y + i, word.charAt(i));
      }
    }
    // Removing the question is what lets getVictory eventually report true.
    if (direct == 1) {
      deleteVoprosH(n);
    }
    if (direct == 2) {
      deleteVoprosV(n);
    }
  }

  public void parseData(String inStr) {
    // Lines: cell size, width, height, grid rows, then "h"/"v" markers
    // followed by number, question and answer lines
    StringTokenizer st = new StringTokenizer(inStr, "\r\n");

    int cellSize = 20;
    int sX = 100;
    int sY = 100;
    // A missing or non-numeric header line keeps its default and only prints the exception.
    if (st.hasMoreTokens()) {
      try {
        cellSize = Integer.parseInt(st.nextToken().trim());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (st.hasMoreTokens()) {
      try {
        sX = Integer.parseInt(st.nextToken().trim());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (st.hasMoreTokens()) {
      try {
        sY = Integer.parseInt(st.nextToken().trim());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    setCellSize(cellSize);
    setSize(sX, sY);
    pole = new int[getSizeY() + 1][getSizeX() + 1];
    poleChar = new char[getSizeY() + 1][getSizeX() + 1];

    for (int y = 0; y < getSizeY(); y++) {
      if (st.hasMoreTokens()) {
        String row = st.nextToken();
        StringTokenizer tok = new StringTokenizer(row);
        // A row with fewer tokens than the width leaves its remaining cells at 0.
        for (int x = 0; x < getSizeX(); x++) {
          if (tok.hasMoreElements()) {
            int n = Integer.parseInt(tok.nextToken());
            setPoleValue(x, y, n);
            setPoleChar(x, y, ' ');
            point.put(new Integer(n), new Point(x, y));
          }
        }
      }
    }

    // Clues before any marker count as horizontal.
    boolean horizontal = true;
    while (st.hasMoreTokens()) {
      try {
        String tmp = st.nextToken().trim();
        if ("h".equals(tmp)) {
          horizontal = true;
          continue;
        }
        if ("v".equals(tmp)) {
          horizontal = false;
          continue;
        }
        int n = Integer.parseInt(tmp);
        // If the input ends early, the previous line's text is reused as the question or answer.
        if (st.hasMoreTokens()) {
          tmp = st.nextToken();
        }
        String vopros = tmp;
        if (st.hasMoreTokens()) {
          tmp = st.nextToken();
        }
        String word = tmp;

        if (horizontal) {
          setVoprosH(n, vopros);
          setWordH(n, word);
        }
        else {
          setVoprosV(n, vopros);
          setWordV(n, word);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }

    }

  }

}
