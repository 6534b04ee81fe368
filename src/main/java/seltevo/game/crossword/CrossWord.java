/*
 * Starts the crossword either as a desktop application through main or as an applet. It picks
 * puzzle number n from the first command-line argument or the applet parameter n, reads
 * data/cross_<n>.zip into an mData, and opens a CrossWordFrame with it. setApp must run before
 * init, because init chooses the file location from that flag. If loading fails, the stack trace
 * is printed and the frame still opens with null data.
 */
package seltevo.game.crossword;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class CrossWord extends Applet {
  private boolean app = false;
  private int n = 1;
  private mData dataCrossWord = null;
  public static void main(String[] argv) {
    CrossWord CW = new CrossWord();
    CW.setApp();
    if (argv.length > 0) {
      try {
        int n = Integer.parseInt(argv[0].trim());
        CW.setN(n);
      } catch (Exception ex) {}
    }
    CW.init();
  }
  public void init() {
    try {
      URL url = null;
      try {
        if (app){
          
          char fileSeparator=System.getProperty("file.separator").charAt(0);
          url = new URL("file:///"+System.getProperty("user.dir").replace(fileSeparator, '/')+"/data/cross_"+n+".zip");
        }else{
          try{n=Integer.parseInt(getParameter("n"));}catch(Exception e ){}
          url = new URL(getCodeBase() + "data/cross_"+n+".zip");
        }
      } catch (MalformedURLException mue) {}
      dataCrossWord = readData(url);
    } catch (Exception ex) {
        ex.printStackTrace();
      }
    new CrossWordFrame("Кроссворд N "+n+"   [ Версия 1.12 от 16.08.01 ]",dataCrossWord);
  }
  /**
   * Reads a crossword from the first entry of the zip at url; throws when it can't be read.
   */
  static mData readData(URL url) throws Exception {
    ZipInputStream zis = new ZipInputStream(url.openStream());
    String inStr="";
    try {
      zis.getNextEntry();
      int b =0;
      byte[] in = new byte[1024];
      while ((b=zis.read(in,0,in.length)) != -1){
        inStr += new String(in, 0,b, "Cp1251");
      }
    } finally {
      zis.close();
    }
    return new mData(inStr);
  }
  private void setApp(){
    app=true;
  }
  private void setN(int n){
    this.n=n;
  }
}
