/*
 * Draws the crossword grid held in mData at an adjustable scale, pans it on drag, picks words on
 * hover and opens entry dialogs on click. Hovering sets n_H and n_V to the horizontal and vertical
 * word numbers through the cell under the pointer, which getTextH, getTextV and getHV expose.
 * Drawing goes through update into an off-screen image. After setScale, setImageSize must be
 * called to refresh the stored grid size.
 */
package seltevo.game.crossword;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class ImageCanvas extends Canvas {
	  private int scale = 100;  // в %
	  int OffsetX = 0;
	  int OffsetY = 0;
	  int mouseX=0;
	  int mouseY=0;
	  boolean mouseDrag=false;
	  private int imageWidth = 0;
	  private int imageHeight = 0;
	  int n_V,Vx, Vy;
	  int n_H,Hx, Hy;
	  boolean flagEO=false;
	  private boolean update = false;
	  mData dataCrossWord = null;

	  private Font numberFont = null;
	  private Font letterFont = null;
	  private Font victoryFont = null;

	  HVFrame vHV = null;
	  EnterOtvet EO = null;

	  private CrossWordFrame frame = null;

	  private Image OffscreenImage = null;
	  private Graphics OffScreenGraphics = null;

	  
	public ImageCanvas(CrossWordFrame frame, mData m) {
		super();

		this.frame = frame;
		setBackground(Color.black);
		dataCrossWord = m;
		OffsetX = OffsetY = getCellSize();
		setImageSize();
		setScale(100);

		victoryFont = new Font("Dialog", Font.BOLD, 30);

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e){
				// Clicks are ignored while a dialog is open; flagEO makes mouseMoved skip events
				// until showFrame returns.
				if((vHV != null) || (EO != null)) return;
				flagEO=true;
				showFrame();
				flagEO=false;
				return;
			}
			public void mousePressed(MouseEvent e){}
			public void mouseReleased(MouseEvent e){
			  	mouseDrag = false;
			}
			public void mouseEntered(MouseEvent e){}
			public void mouseExited(MouseEvent e){}
		});
		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e){
				// The first drag event only records the pointer; later ones pan by the movement
				// since the last event, e.g. from x 100 to 110 OffsetX grows by 10.
				if(mouseDrag) {
					OffsetX += e.getX() - mouseX;
					OffsetY += e.getY() - mouseY;
                    clearOffScreenImage();
					repaint();
				}else{
				  mouseDrag = true;
				}
                mouseX = e.getX(); 
				mouseY = e.getY();
			}
			public void mouseMoved(MouseEvent e) {
				if((vHV != null) || (EO != null) || flagEO) return;
				n_V=0;
				n_H=0;
				if(e.getX() < OffsetX) return;
				if(e.getX() > OffsetX + dataCrossWord.getSizeX() * getCellSize()) return;
				if(e.getY() < OffsetY) return;
				if(e.getY() > OffsetY + dataCrossWord.getSizeY() * getCellSize()) return;
				int y = (e.getY() - OffsetY) / getCellSize();
				int x = (e.getX() - OffsetX) / getCellSize();
				// Cells with value 0 or less are not part of a word, so hovering them leaves both
				// numbers at 0.
				if(dataCrossWord.getPoleValue(x,y) <=0) return;
				n_V = n_H = dataCrossWord.getPoleValue(x,y);
				Hx = x; Hy = y;
				Vx = x; Vy = y;

				// walk up and left to the first cell of the vertical and horizontal word
				while(y>0) {
					if(dataCrossWord.getPoleValue(x,--y) <=0) break;
					// Each step up overwrites n_V with the value of the cell reached: hovering row
					// 5 with rows 4 and 3 filled and row 2 empty ends with Vy 3.
					n_V = dataCrossWord.getPoleValue(x,y);
					Vy = y;
				}
				y = (e.getY() - OffsetY) / getCellSize();
				while(x>0) {
					if(dataCrossWord.getPoleValue(--x,y) <=0) break;
					n_H = dataCrossWord.getPoleValue(x,y);
					Hx = x;
				}
				// 255 marks a letter cell without a number, so a run starting on such a cell gives
				// no word.
				if(n_H==255) n_H=0;
				if(n_V==255) n_V=0;

				// The code pairs direction 2 with vertical and 1 with horizontal; a number with no
				// question is dropped.
				if(dataCrossWord.getVopros(2,n_V) == null) n_V = 0;
				if(dataCrossWord.getVopros(1,n_H) == null) n_H = 0;
				repaint();
				setText();
			}
		});
	}
	final void setText() {
		frame.setText();
	}

	public void clearOffScreenImage(){
		OffscreenImage = null;
	}

	final void showFrame() {
    	// HVFrame is built only when the cell lies on both a horizontal and a vertical word; the
    	// fields are disposed and cleared afterwards so clicks are accepted again.
    	if((vHV == null) && (n_V > 0) && (n_H > 0)) {
			vHV = new HVFrame(frame, this);
    		if(vHV != null) {
    			vHV.dispose();
    			vHV = null;
    		}
    	}

    	if(n_H > 0) EO = new EnterOtvet(frame, dataCrossWord, 1, n_H);
    	if(n_V > 0) EO = new EnterOtvet(frame, dataCrossWord, 2, n_V);
    	if(EO != null) {
        	EO.dispose();
        	EO = null;
		}
		repaint();
	}

    public synchronized void update(Graphics g)      {
        if (OffscreenImage == null)  {
            OffscreenImage = createImage(getWidth(), getHeight()); 
            OffScreenGraphics = OffscreenImage.getGraphics();
        }
        paint(OffScreenGraphics);
        g.drawImage(OffscreenImage, 0, 0, this);
    }

  public void paint(Graphics g)  {
		// draw only into the off-screen buffer
		if(!g.equals(OffScreenGraphics)){
			repaint();
			return;
		}

		// A grid smaller than the canvas is centred, overriding panning on that axis, e.g. a
		// 300-wide grid on a 500-wide canvas gets OffsetX 100.
		if(imageWidth < getWidth())	OffsetX = (getWidth() - imageWidth) / 2;
		if(imageHeight < getHeight()) OffsetY = (getHeight() - imageHeight) / 2;

		g.setFont(numberFont);
		FontMetrics numberMetrics = g.getFontMetrics();
		g.setFont(letterFont);
		FontMetrics letterMetrics = g.getFontMetrics();
		g.setColor(Color.black);
		g.fillRect(0, 0,getWidth(),getHeight());

		g.setColor(Color.white);
		int sizeCell = getCellSize();
		int sizeX = dataCrossWord.getSizeX();
		int sizeY = dataCrossWord.getSizeY();
      
		for(int i=0; i < sizeY; i++) {
			for(int j=0; j < sizeX; j++) {
				int value = dataCrossWord.getPoleValue(j,i);
				if(value > 0){
					g.setColor(Color.white);
					g.fillRect(OffsetX + j * sizeCell,OffsetY + i * sizeCell,sizeCell,sizeCell);
					g.setColor(Color.black);
					g.drawRect(OffsetX + j * sizeCell,OffsetY + i * sizeCell,sizeCell,sizeCell);

					// Values from 1 to 254 are word numbers drawn in the top-left corner; a null
					// font from setScale hides them.
					if((value < 255) && (numberFont != null)){
						g.setFont(numberFont);
						g.drawString("" + value,OffsetX + j * sizeCell+2,OffsetY + i * sizeCell+numberMetrics.getAscent());
					}

					if(letterFont != null) {
						g.setColor(Color.blue);
						g.setFont(letterFont);
						char ch = dataCrossWord.getPoleChar(j,i);
  						g.drawString(String.valueOf(ch), OffsetX + (j + 1) * sizeCell - 2 - letterMetrics.charWidth(ch), OffsetY + (i + 1) * sizeCell - 2);

					}
				}
			}
		}
		if(dataCrossWord.getVictory()) {
			g.setFont(victoryFont);
			FontMetrics FM = g.getFontMetrics();
			String YouWin = "ПОЗДРАВЛЯЮ!!!";
			g.setColor(Color.blue);
			g.fillRect((getWidth()-FM.stringWidth(YouWin))/2 - 10, (getHeight()-FM.getHeight())/2 - FM.getHeight(), FM.stringWidth(YouWin) + 20, FM.getHeight() + 20);
			g.setColor(Color.yellow);
			g.drawString(YouWin, (getWidth()-FM.stringWidth(YouWin))/2, (getHeight()-FM.getHeight())/2);
		}
    }
    public void setImageSize(){
		imageWidth = dataCrossWord.getSizeX() * getCellSize();
		imageHeight = dataCrossWord.getSizeY() * getCellSize();
    }

	public void  setCanvasSize(int w, int h) {
		setSize((w > 0) ? w : getWidth(), (h > 0) ? h : getHeight());
    	repaint();        
    }

	public String getTextV() {
		return (n_V == 0) ? " " : n_V + ". " + dataCrossWord.getVopros(2,n_V);
	}
	public String getTextH() {
		return (n_H == 0) ? " " : n_H + ". " + dataCrossWord.getVopros(1,n_H);
	}

	public Dimension getHV() {
		return new Dimension(n_H, n_V);
	}
	public Dimension getImageSize() {
		return new Dimension(imageWidth, imageHeight);
	}

	public int getWidth(){return getSize().width;}
	public int getHeight(){return getSize().height;}

	public void selectHV(int f) {
		switch(f) {
	  		// 0 clears both words, 1 keeps only the horizontal, 2 keeps only the vertical; other
	  		// values change nothing.
	  		case 0: n_H = n_V = 0; break;
	  		case 1: n_V = 0; break;
	  		case 2: n_H = 0; break;
	  		default: break; 
		}
	}
	public void setScale(int scale) {
		this.scale = scale;
		int size = 9 * scale / 100;
		// Fonts below 7 points are dropped: at scale 50 numbers get 4 and vanish while letters get
		// 7 and stay.
		numberFont = (size < 7) ?  null : new Font("Dialog", Font.PLAIN, size);
		size = 15 * scale / 100;
		letterFont = (size < 7) ?  null : new Font("Dialog", Font.BOLD, size);
	}

	public int getCellSize() {
		return dataCrossWord.getCellSize() * scale / 100;
	}
}
