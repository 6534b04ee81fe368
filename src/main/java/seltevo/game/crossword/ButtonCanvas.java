/*
 * Shows a strip of square icon buttons, each size pixels wide. Icons come from /img/<name>.gif on
 * the classpath, and the constructor waits for them to load before it returns. Mouse motion marks
 * the button under the pointer, and paint draws a raised border around that button. update paints
 * into a reused off-screen image, and callers read the hovered slot with getSelectedButtonIndex
 * and clear it with resetSelected.
 */
package seltevo.game.crossword;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;

public class ButtonCanvas extends Canvas implements MouseMotionListener{
  private String[] buttonName={"new","open","save","info"};
  private int size=22;
  private Image[] buttonIcons=null;
  private boolean[] buttonSelected=null;
  private Image OffscreenImage = null;
  private Graphics OffScreenGraphics = null;

  
public ButtonCanvas() {
  super();
  loadImage(buttonName);
  // Width counts every slot, including ones whose icon was not found, so slot positions stay
  // fixed; four names give 88 by 22.
  setSize(buttonIcons.length*size, size);
  super.addMouseMotionListener(this);
}
void loadImage(String[] fileName){
  buttonIcons=new Image[fileName.length];
  buttonSelected=new boolean[fileName.length];
  MediaTracker mt = new MediaTracker(this);
  for(int i=0;i<fileName.length;i++){
    URL url=ButtonCanvas.class.getResource("/img/"+fileName[i]+".gif");
    // A resource that is not found leaves a null icon, which paint skips.
    if(url!=null) {
      buttonIcons[i]=getToolkit().getImage(url);
      mt.addImage(buttonIcons[i], 1);
    }
  }
  try {
    mt.waitForAll();
  } catch (InterruptedException e) {}
}
public synchronized void update(Graphics g) {
  if (OffscreenImage == null) {
    OffscreenImage = createImage(getWidth(), getHeight());
    OffScreenGraphics = OffscreenImage.getGraphics();
  }
  paint(OffScreenGraphics);
  g.drawImage(OffscreenImage, 0, 0, this);
}
public void paint(Graphics g) {
  g.setColor(Color.lightGray);
  g.fillRect(0,0,getWidth(),getHeight());
  for(int i=0;i<buttonIcons.length;i++){
    if(buttonIcons[i]!=null){
      int w=buttonIcons[i].getWidth(this);
      int h=buttonIcons[i].getHeight(this);
      // Centres the icon in its slot: a 16-pixel icon in slot 2 is drawn at x = 44 + 3 = 47.
      g.drawImage(buttonIcons[i],i*size+(size-w)/2,(size-h)/2,this);
      if(buttonSelected[i]){
        g.setColor(Color.white);
        g.drawLine(i*size,0,(i+1)*size-2,0);
        g.drawLine(i*size,0,i*size,size-2);
        g.setColor(Color.gray);
        g.drawLine(i*size,size-1,(i+1)*size-1,size-1);
        g.drawLine((i+1)*size-1,0,(i+1)*size-1,size);
      }
    }
  }
}
public int getWidth(){ return getSize().width;}
public int getHeight(){ return getSize().height;}


public void mouseDragged(MouseEvent e) {}
public void mouseMoved(MouseEvent e) {
  int x= e.getX();
  int y= e.getY();
  for(int i=0;i<buttonIcons.length;i++) {
    buttonSelected[i]=false;
    // Slots cover [i*size, (i+1)*size), so at most one button is marked; x = 50 falls in slot 2.
    if((x >= i*size)&&(x < (i+1)*size)&&(y>=0)&&(y<=size)) {
      buttonSelected[i]=true;
    }
  }
  repaint();
}

public void resetSelected(){
  for(int i=0;i<buttonIcons.length;i++) buttonSelected[i]=false;
  repaint();
}
public int getSelectedButtonIndex() {
  int button=-1;
  // Returns -1 when no slot is marked.
  for(int i=0;i<buttonIcons.length;i++) if(buttonSelected[i]) button=i;
  return button;
}
}
