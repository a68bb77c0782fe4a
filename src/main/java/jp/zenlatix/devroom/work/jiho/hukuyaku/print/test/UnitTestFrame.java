/*
 * Provides the Swing window of the print test tool, with three actions on XML print data: preview
 * in a dialog, save every page as a JPEG beside the source, and print a batch. Each action is
 * reachable by a file chooser button or by dropping files on its panel, and a fourth button lists
 * report print method signatures on the console. All actions turn a file into a Print through
 * PrintableUnitTest.getXML2Print. Preview runs on a new thread with the frame disabled until the
 * dialog returns. Saving and batch printing run on the calling thread, which for buttons and drops
 * is the event thread.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.test;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.ExtFileFilter;

public class UnitTestFrame extends javax.swing.JFrame {

    /** Creates new form UnitTestFrame */
    public UnitTestFrame() {
        // initComponents must run first because the drop targets below are attached to panels it
        // creates.
        initComponents();
        
        {
        	// プレビュー
	        DropTarget target = new DropTarget(this, new DropTargetAdapter(){
	        	public void drop(DropTargetDropEvent e){
	        		try{
	        			Transferable transfer = e.getTransferable();
	        			// Only file-list drops are accepted; other flavours are ignored. Each
	        			// dropped file is previewed in turn, and since showPreview returns after
	        			// starting its thread, several previews can be open together.
	        			if( transfer.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
	        				e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
	        				List fileList = (List)transfer.getTransferData(DataFlavor.javaFileListFlavor);
	        				
	        				Iterator iterator = fileList.iterator();
	        				while(iterator.hasNext()){
	        					File f = (File)iterator.next();
	        					System.out.println(f.getName());
	        					showPreview(f);	// プレビュー
	        				}	
	        			}
	        		}catch(UnsupportedFlavorException ex){
	        			ex.printStackTrace();
	        		}catch(IOException ex){
	        			ex.printStackTrace();
	        		}
	        	}
	        	
	        
	        });
	        jPanel3.setDropTarget(target);
        }
	        
        {
        	// プレビューをイメージ保存
	        DropTarget target = new DropTarget(this, new DropTargetAdapter(){
	        	public void drop(DropTargetDropEvent e){
	        		try{
	        			Transferable transfer = e.getTransferable();
	        			if( transfer.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
	        				e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
	        				List fileList = (List)transfer.getTransferData(DataFlavor.javaFileListFlavor);
	        				
	        				Iterator iterator = fileList.iterator();
	        				while(iterator.hasNext()){
	        					File f = (File)iterator.next();
	        					System.out.println(f.getName());
	        					// Images are saved one file after another inside the drop handler,
	        					// so the window waits until all of them are written.
	        					savePreviewImage(f);
	        				}	
	        			}
	        		}catch(UnsupportedFlavorException ex){
	        			ex.printStackTrace();
	        		}catch(IOException ex){
	        			ex.printStackTrace();
	        		}
	        	}
	        	
	        
	        });
	        jPanel5.setDropTarget(target);
        }
	        
        {
        	// 一括印刷
	        DropTarget target = new DropTarget(this, new DropTargetAdapter(){
	        	public void drop(DropTargetDropEvent e){
	        		try{
	        			Transferable transfer = e.getTransferable();
	        			if( transfer.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
	        				e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
	        				List<File> fileList = (List)transfer.getTransferData(DataFlavor.javaFileListFlavor);
	        				// All dropped files go to one allPrint call, so the frame stays
	        				// disabled for the whole batch and the first failure stops it.
	        				allPrint(fileList.toArray(new File[0]));
	        			}
	        		}catch(UnsupportedFlavorException ex){
	        			ex.printStackTrace();
	        		}catch(IOException ex){
	        			ex.printStackTrace();
	        		}
	        	}
	        });
	        jPanel6.setDropTarget(target);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();

        // Closing this window ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setName("Form");

        jPanel1.setName("jPanel1");
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("ＭＳ Ｐゴシック", java.awt.Font.BOLD | java.awt.Font.ITALIC, 36));
        // The title colour is read from the resource map that the application framework keeps for
        // this class, under the key "jLabel1.foreground".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(UnitTestFrame.class);
        jLabel1.setForeground(resourceMap.getColor("jLabel1.foreground")); // NOI18N
        jLabel1.setText("帳票単体テストTool");
        jLabel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabel1.setName("jLabel1");
        jPanel1.add(jLabel1, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2");
        // Two columns sit side by side, each a two-row grid. The left column holds preview and
        // method listing; the right holds image conversion and batch printing.
        jPanel2.setLayout(new java.awt.GridLayout(1, 0));

        jPanel7.setName("jPanel7");
        jPanel7.setLayout(new java.awt.GridLayout(2, 0));

        jPanel3.setName("jPanel3");

        jLabel2.setText("プレビューテスト");
        jLabel2.setName("jLabel2");
        jPanel3.add(jLabel2);

        jButton1.setFont(new java.awt.Font("ＭＳ Ｐゴシック", java.awt.Font.PLAIN, 24));
        jButton1.setText("Open");
        jButton1.setName("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        jPanel7.add(jPanel3);

        jPanel8.setName("jPanel8");

        jLabel5.setText("printメソッド一覧");
        jLabel5.setName("jLabel5");
        jPanel8.add(jLabel5);

        jButton4.setFont(new java.awt.Font("ＭＳ Ｐゴシック", java.awt.Font.PLAIN, 24));
        jButton4.setText("Show");
        jButton4.setName("jButton4");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton4);

        jPanel7.add(jPanel8);

        jPanel2.add(jPanel7);

        jPanel4.setName("jPanel4");
        jPanel4.setLayout(new java.awt.GridLayout(2, 0));

        jPanel5.setName("jPanel5");

        jLabel3.setText("Image変換");
        jLabel3.setName("jLabel3");
        jPanel5.add(jLabel3);

        jButton2.setFont(new java.awt.Font("ＭＳ Ｐゴシック", java.awt.Font.PLAIN, 24));
        jButton2.setText("Open");
        jButton2.setName("jButton2");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton2);

        jPanel4.add(jPanel5);

        jPanel6.setName("jPanel6");

        jLabel4.setText("一括印刷");
        jLabel4.setName("jLabel4");
        jPanel6.add(jLabel4);

        jButton3.setFont(new java.awt.Font("ＭＳ Ｐゴシック", java.awt.Font.PLAIN, 24));
        jButton3.setText("Open");
        jButton3.setName("jButton3");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel6.add(jButton3);

        jPanel4.add(jPanel6);

        jPanel2.add(jPanel4);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Opens an XML chooser and previews the chosen file, and cancelling shows a message. This
     * catch sees only errors raised before the preview thread starts, because that thread reports
     * its own.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser filechooser = new JFileChooser();
        // The filter is added next to the chooser's default accept-all filter, so any file can
        // still be picked.
        filechooser.addChoosableFileFilter(new ExtFileFilter("XML印刷データ","xml"));
        int selected = filechooser.showOpenDialog(this);
        if( selected == JFileChooser.APPROVE_OPTION ){
       	
            try{
                File file = filechooser.getSelectedFile();
                showPreview(file);
            }catch(Exception ex){
            	ex.printStackTrace();
            	JOptionPane.showMessageDialog(this, "データ読込に失敗。");
            }
        }else{
            JOptionPane.showMessageDialog(this,"キャンセルしました。");
        }
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Tries numeric report ids "0" to "83"; ids for which the lookup returns null are skipped.
    	for( int i = 0 ; i < 84 ; i++){
	    	String className = PrintTestSAXHandler.getId2PrintClassName(Integer.toString(i));
	    	if( className != null )PrintableUnitTest.showPrintMethod(className);
    	}
    	
    	// Ids with a suffix fall outside the numeric loop, so these four are listed separately.
    	PrintableUnitTest.showPrintMethod(PrintTestSAXHandler.getId2PrintClassName("77_1"));
    	PrintableUnitTest.showPrintMethod(PrintTestSAXHandler.getId2PrintClassName("77_2"));
    	PrintableUnitTest.showPrintMethod(PrintTestSAXHandler.getId2PrintClassName("78_1"));
    	PrintableUnitTest.showPrintMethod(PrintTestSAXHandler.getId2PrintClassName("78_2"));
    }

    /**
     * Same chooser flow as the preview button, but page images are saved on the event thread
     * before this handler returns.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		JFileChooser filechooser = new JFileChooser();
		filechooser.addChoosableFileFilter(new ExtFileFilter("XML印刷データ","xml"));
		int selected = filechooser.showOpenDialog(this);
		if( selected == JFileChooser.APPROVE_OPTION ){
		
		 try{
		     File file = filechooser.getSelectedFile();
		     savePreviewImage(file);
		     
		 }catch(Exception ex){
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "データ読込に失敗。");
		 }
		}else{
		 JOptionPane.showMessageDialog(this,"キャンセルしました。");
		}
    }

    /**
     * Same chooser flow, printing just the chosen file through allPrint.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		JFileChooser filechooser = new JFileChooser();
		filechooser.addChoosableFileFilter(new ExtFileFilter("XML印刷データ","xml"));
		int selected = filechooser.showOpenDialog(this);
		if( selected == JFileChooser.APPROVE_OPTION ){
		
		 try{
		     File file = filechooser.getSelectedFile();
		     allPrint(new File[]{file});
		     
		 }catch(Exception ex){
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "データ読込に失敗。");
		 }
		}else{
		 JOptionPane.showMessageDialog(this,"キャンセルしました。");
		}
    }
    
	/**
	 * Runs the load and the dialog on a new thread. The frame is disabled first and re-enabled in
	 * finally, whether parsing or the dialog succeeds or fails. The anonymous class captures file
	 * and owner, so they must stay effectively final.
	 */
	private void showPreview(File file){
    	JFrame owner = this;
    	Runnable r = new Runnable(){
			  public void run(){
			   try{
				   owner.setEnabled(false);
				   //--- 帳票印刷 ---
				   Print p = PrintableUnitTest.getXML2Print(file);
				   PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(owner, true);
				   oPrevDlg.setPrintLayout(p);
				   oPrevDlg.setVisible(true);
				   //--- ここまで ---
				   
			   }catch(Exception ex){
				 ex.printStackTrace();
				 JOptionPane.showMessageDialog(owner, "データ読込に失敗。");
			   }finally{
				   owner.setEnabled(true);
			   }
			  }
		  };
		  Thread t = new Thread(r);
		  t.start();
    }
    
    /**
     * Writes one JPEG per page into the source file's folder. The name drops the last three
     * characters and appends the zero-based page index, e.g. "report.xml" gives "report.0.jpg",
     * "report.1.jpg" and so on.
     */
    private void savePreviewImage(File file){
     try{
	    
     	System.out.println("------- save start --------");
     	Print p = PrintableUnitTest.getXML2Print(file);
     	// If parsing failed, p is null and this call throws, so no image is written and the catch
     	// shows the load-failure message.
     	int maxPage = p.getNumberOfPages();
     	for( int i = 0 ; i < maxPage ; i++ ){
     		BufferedImage img = p.getPrevImage(i);
     		
     		String saveName = (file.getName().substring(0, file.getName().length()-3))+ i + ".jpg";
     		File saveFile = new File(file.getParent(), saveName);
     		
     		// ImageIO picks a writer by the format name "jpeg". A write error ends the loop and
     		// skips the remaining pages.
     		ImageIO.write( img, "jpeg", saveFile);
     		System.out.println("save -->" + saveFile.getAbsolutePath());
     		
     	}
     	
     	System.out.println("------- save end --------");
     }catch(Exception ex){
    	 ex.printStackTrace();
    	 JOptionPane.showMessageDialog(this, "データ読込に失敗。");
     }
    }
    
    
    /**
     * Prints the files in order on the calling thread with the frame disabled. Any failure,
     * including a null Print from a bad parse, stops the remaining files and shows the message.
     * The frame is re-enabled in finally.
     */
    private void allPrint(File[] files){
    	// 印刷一括実行テスト!
    	try{
    		setEnabled(false);
    		System.out.println("------- print start --------");
   		    for( int i = 0 ; i < files.length ; i++ ){
    		    Print p = PrintableUnitTest.getXML2Print(files[i]);
    		    p.DIALOG_SHOW = 2;
    		    
				// DoPrint is looked up with getDeclaredMethod on the runtime class, so it must be
				// declared on that exact class, not only inherited; otherwise
				// NoSuchMethodException ends the batch. The class is reloaded by its canonical
				// name before the lookup.
				Class clazz = Class.forName(p.getClass().getCanonicalName());
				Method m = clazz.getDeclaredMethod("DoPrint");
				m.invoke(p);
    		
    		}
    		System.out.println("------- print end --------");
   		}catch(Exception ex){
   			ex.printStackTrace();
   			JOptionPane.showMessageDialog(this, "データ読込に失敗。");
   		}finally{
   			setEnabled(true);
   		}
    }


    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread. Unlike PrintableUnitTest.main, it keeps
        // the default look and feel.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new UnitTestFrame().setVisible(true);
            }
        });
    }

    
    /**
     * Components are created in initComponents. jPanel3, jPanel5 and jPanel6 also carry the drop
     * targets set in the constructor.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;

}
