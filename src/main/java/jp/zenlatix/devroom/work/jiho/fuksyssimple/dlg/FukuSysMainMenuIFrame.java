/*
 * Builds the main menu internal frame: four buttons laid out over a centered background image.
 * Three buttons open other internal frames on the surrounding desktop, and the fourth is bound to
 * the application's quit action. The constructor installs the image pane as the content pane
 * before initComponents, so the GroupLayout created there is attached to that pane; it then
 * adjusts fonts and size on macOS. Each handler obtains a shared frame instance, adds it to a
 * container only when needed, shows it and tries to select it, logging a veto instead of failing.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.WindowConstants;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.BranchDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.SearchPatientIFrame;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class FukuSysMainMenuIFrame extends UseMenuIFrameAdapter {

	/**
	 * All four buttons are null until initComponents creates them, so constructor code touching
	 * them must run after that call.
	 */
	private JButton exitAppBut;
    private JButton initSettingBut;
    private JButton searchMedicineBut;
    private JButton searchPatientBut;

	public FukuSysMainMenuIFrame() {
		ImageIcon icon = new ImageIcon(
        	getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/resources/fuksys_main.png"));
		BGImageLayeredPane layerPane = new BGImageLayeredPane();
		layerPane.setImage(icon.getImage());
		// Must precede initComponents, whose GroupLayout is built on whatever getContentPane
		// returns at that moment.
		setContentPane(layerPane);
        initComponents();
        // On macOS the three text buttons get a 10-point font, and the frame is resized to 575 by
        // 440 and packed again. This overrides the 560 by 425 set in initComponents; the exit
        // button keeps its resource font.
        if(System.getProperty("os.name").toLowerCase().startsWith("mac")){
        	Font font = new Font("Monospaced", Font.PLAIN, 10);
        	initSettingBut.setFont(font);
            searchMedicineBut.setFont(font);
            searchPatientBut.setFont(font);
        	setPreferredSize(new Dimension(575, 440));
        	pack();
        }
        new HukuyakuApp();
        // Runs after initComponents, so the tooltip loaded from the resource map is removed and
        // the exit button shows none.
        exitAppBut.setToolTipText(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">

    private void initComponents() {
        searchPatientBut = new JButton();
        searchMedicineBut = new JButton();
        initSettingBut = new JButton();
        exitAppBut = new JButton();

        // Closing the frame does nothing, which leaves the quit action on the exit button as the
        // way out.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Texts and fonts come from the resource map of this class, under keys of the form
        // componentName.property.
        ResourceMap resourceMap = Application.getInstance(FukuSysApp.class).getContext().getResourceMap(FukuSysMainMenuIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(560, 425));

        searchPatientBut.setFont(resourceMap.getFont("searchPatientBut.font")); // NOI18N
        searchPatientBut.setText(resourceMap.getString("searchPatientBut.text")); // NOI18N
        searchPatientBut.setMargin(new Insets(0, 0, 0, 0));
        searchPatientBut.setName("searchPatientBut"); // NOI18N
        searchPatientBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchPatientButActionPerformed(evt);
            }
        });

        searchMedicineBut.setFont(resourceMap.getFont("searchMedicineBut.font")); // NOI18N
        searchMedicineBut.setText(resourceMap.getString("searchMedicineBut.text")); // NOI18N
        searchMedicineBut.setMargin(new Insets(0, 0, 0, 0));
        searchMedicineBut.setName("searchMedicineBut"); // NOI18N
        searchMedicineBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchMedicineButActionPerformed(evt);
            }
        });

        initSettingBut.setFont(resourceMap.getFont("initSettingBut.font")); // NOI18N
        initSettingBut.setText(resourceMap.getString("initSettingBut.text")); // NOI18N
        initSettingBut.setMargin(new Insets(0, 0, 0, 0));
        initSettingBut.setName("initSettingBut"); // NOI18N
        initSettingBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                initSettingButActionPerformed(evt);
            }
        });

        ActionMap actionMap = Application.getInstance(FukuSysApp.class).getContext().getActionMap(FukuSysMainMenuIFrame.class, this);
        // setAction copies the action's properties onto the button, so the font, text and tooltip
        // set right after it take precedence.
        exitAppBut.setAction(actionMap.get("quit")); // NOI18N
        exitAppBut.setFont(resourceMap.getFont("exitAppBut.font")); // NOI18N
        exitAppBut.setText(resourceMap.getString("exitAppBut.text")); // NOI18N
        exitAppBut.setToolTipText(resourceMap.getString("exitAppBut.toolTipText")); // NOI18N
        exitAppBut.setMargin(new Insets(0, 0, 0, 0));
        exitAppBut.setName("exitAppBut"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Four 90-pixel buttons sit edge to edge, with a fixed 95-pixel gap on the right and a
        // stretchable left gap of at least 35. This gives a minimum width of 35 + 360 + 95 = 490.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(35, Short.MAX_VALUE)
                .add(searchMedicineBut, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(searchPatientBut, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(initSettingBut, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(exitAppBut, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .add(95, 95, 95))
        );
        // A stretchable top gap of at least 285 pushes the 40-pixel button row to the bottom, with
        // 20 pixels below it, for a minimum height of 345.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(285, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(initSettingBut, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .add(exitAppBut, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(searchPatientBut, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .add(searchMedicineBut, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
                .add(20, 20, 20))
        );

        pack();
    }// </editor-fold>

    private void initSettingButActionPerformed(ActionEvent evt) {
		// Runs HukuyakuUtil.checkSave on the enclosing desktop before another frame is opened.
		HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
		JInternalFrame initIF = FukSysCompInitSettingIFrame.getInstance();
		// The frame is added to this menu's parent only when it has no parent yet, so repeated
		// clicks reuse it instead of adding it again.
		if(initIF.getParent() == null)getParent().add(initIF);
		initIF.setVisible(true);
		try {
			// setSelected may be vetoed; the veto is only logged and the frame stays visible.
			initIF.setSelected(true);
		} catch (PropertyVetoException ex) {
			Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

    private void searchMedicineButActionPerformed(ActionEvent evt) {
		HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
		BranchDialog bd = new BranchDialog(FukuSysApp.getApplication().getMainFrame(), true,
			"薬剤管理選択", "薬剤検索", "新規薬剤登録");
		bd.setLocation(HukuyakuUtil.getPointByViewingCenter(FukuSysApp.getApplication().getMainFrame(), bd));
		bd.setVisible(true);
		// Cancelling opens nothing. The first choice opens medicine search, and the second opens a
		// blank registration frame.
		if(!bd.isOk()) return;
		if(bd.isSelect1()){
			// Search medicines
			SearchMadicineIFrame smif = SearchMadicineIFrame.getInstance();
			smif.setFukSys(true);
			// Unlike the other branches, the search frame is added to the parent on every click.
			getParent().add(smif);
			smif.setVisible(true);
		}else{
			// Register a new medicine
			MedicineInfoIFrame infoFrame = MedicineInfoIFrame.getInstance(null);
			infoFrame.setFukSys(true);
			// The registration frame is added to the enclosing desktop pane only when it is not
			// already inside one.
			if(!(infoFrame.getParent() instanceof JDesktopPane)){
				JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
				desktop.add(infoFrame);
			}
			infoFrame.setVisible(true);
			try{
				infoFrame.setSelected(true);
			}catch(PropertyVetoException ex){
				Logger.getLogger(FukSysInitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

    private void searchPatientButActionPerformed(ActionEvent evt) {
		// Unlike the other two handlers, this one does not call checkSave before opening.
		SearchPatientIFrame spif = SearchPatientIFrame.getInstanceCallFukSys(true);
		if(!(spif.getParent() instanceof JDesktopPane)) getParent().add(spif);
		// initGengou and clearAll reset the shared frame, so each opening starts from a cleared
		// form.
		spif.initGengou();
		spif.clearAll();
		spif.setVisible(true);
		try{
			spif.setSelected(true);
		}catch(PropertyVetoException e){
			Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, e);
		}
		spif.setVisible(true);
	}

	/**
	 * Layered pane that draws its image before its children, so the buttons appear on top of it.
	 */
	class BGImageLayeredPane extends JLayeredPane{
		Image bgImage;

		void setImage(Image img){
			bgImage = img;
		}

		@Override
		public void paint(Graphics g){
			if(bgImage != null){
				int imageh = bgImage.getHeight(null);
				int imagew = bgImage.getWidth(null);
				Dimension d = getSize();
				// Centers the image: a 560-pixel-wide pane and a 500-pixel image give x = 30. An
				// image wider than the pane gets a negative offset and is cropped equally on both
				// sides.
				int x = (d.width - imagew) / 2;
				int y = (d.height - imageh) / 2;
				g.drawImage(bgImage, x, y, this);
			}
			super.paint(g);
		}
	}
}
