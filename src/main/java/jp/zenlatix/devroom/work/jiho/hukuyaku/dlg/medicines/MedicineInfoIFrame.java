/*
 * Edits one medicine product record in a single shared internal frame. The frame swaps between a
 * main panel and an English-language panel, which sit in the same content area under a button
 * strip. getInstance loads a product into the shared instance, or null for a new entry, and
 * rebuilds both panels; changePanelAction then toggles which panel is shown by means of the count
 * field. save() copies the product code between the panels and saves the English panel before the
 * main panel. The cancel and end paths clear the panels and the shared instance, so the next
 * getInstance builds a fresh frame, and hiding the frame can pass the selected product to an open
 * prescription or carried-in medicine frame.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.border.BevelBorder;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientSougoJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintHrmCheckSheet;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm.PrintRenalFunctionNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanMedicineInformationForPrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineInformation;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.HukuyakuSocketClient;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class MedicineInfoIFrame extends UseMenuIFrameAdapter{
	
    /**
     * The message constants below read ConfigManager.CONFIG once, when the class loads, so each
     * holds whatever that shared configuration returned for its key at that moment.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    public static String CHANGEDATA_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00011");
    public static String DEL_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00009");
    public static String OUTPUT_MESSAGE = ConfigManager.CONFIG.getProperty("INFO_M00001");
    public static String NEWSAVE_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00021");
    public static String EDIT_MESSAGE = ConfigManager.CONFIG.getProperty("ALERT_M00010");
    public static String SET_IYAKU = ConfigManager.CONFIG.getProperty("ALERT_M00050");

	/**
	 * Shared instance. getInstance creates it lazily and reuses it; the cancel button and the end
	 * button's closing paths set it back to null.
	 */
	private static MedicineInfoIFrame own_ = null;
	
	/**
	 * Private so that getInstance controls creation. On Mac the size set in initComponents is
	 * overridden to 925x625, and a focus policy reorders tabbing among the English panel's picture
	 * controls.
	 */
	private MedicineInfoIFrame(){
		initComponents();
		if(HukuyakuUtil.isMac()){
			macLayout();
		}
		setFocusTraversalPolicy(new FukusysFocusPolicy());
	}
	
	private SeihinBean seihin_ = null;
	private boolean isNew_ = false;
	private boolean canDaitai_ = false;
	private boolean canSyohou_ = false;
	/**
	 * Static, so it outlives own_ being reset. The two-argument getInstance sets it, and only the
	 * callInputPanel branch of the end button clears it; the other getInstance overloads leave it
	 * as it was.
	 */
	private static boolean callInputPanel=false;
	/**
	 * Chooses which frame updateTargetShohouYakuzai refreshes: 1 means the prescription frame, 2
	 * means the injection frame, and any other value refreshes neither. The default is 1.
	 */
	private int fromPrescriptInput_ = 1;
	public void setFromPrescriptInput( int mode ){ fromPrescriptInput_ = mode; }
	/**
	 * Holds the condition rows found by the last register query or by setFieldYakuzai2;
	 * getYakuzaiListNo reads its first entry.
	 */
	private List<Yakuzai2> fyak2List  = new ArrayList<Yakuzai2>();
	
	/**
	 * Returns the shared instance exactly as it is, which may be null, without loading any
	 * product.
	 */
	public static MedicineInfoIFrame getInstanceFromHrmInstructionAndRenalCautionEditDialog(){		
		return own_;
	}
	
	public static MedicineInfoIFrame getInstance( SeihinBean seihin ){
		return getInstance(seihin, false, false);		
	}
	
	/**
	 * Records the flag in the static field before delegating with both the substitute and
	 * prescription buttons disabled.
	 */
	public static MedicineInfoIFrame getInstance( SeihinBean seihin, boolean mode ){			
		callInputPanel = mode;
		return getInstance(seihin, false, false);		
	}
	
	/**
	 * Updated only when a non-null product is passed, so a new entry on a reused instance keeps
	 * the previous code, while a freshly built instance starts with the empty string. It is passed
	 * to the English panel's getInstance.
	 */
	private String orgYakkaCD_ = "";
	protected String getOrgYakkaCD(){
		return orgYakkaCD_;
	}	

	/**
	 * Loads a product into the shared instance, where null means a new entry. Both panels are
	 * fetched anew for the product, the two selection buttons and their flags are stored, and the
	 * new/existing state is pushed to the same-kind button and both panels. Resetting count to 0
	 * and then calling changePanelAction always opens on the main panel: 0 % 2 is 0, so
	 * changeToJapanese runs, and because count is now 1 it skips copying data back from the
	 * English panel.
	 */
	public static MedicineInfoIFrame getInstance( SeihinBean seihin, boolean canDaitai, boolean canSyohou ){
		
		if (own_ == null) own_ = new MedicineInfoIFrame();
		// A null product marks a new entry; isNew_ drives the window title, the confirmation
		// messages and which buttons are enabled.
		if (seihin == null) {
			own_.isNew_ = true;
		}else {
			own_.isNew_ = false;
			own_.orgYakkaCD_ = seihin.getYakkaCd();
		}
		long d = System.currentTimeMillis();
		own_.seihin_ = seihin;
		long s = System.currentTimeMillis();
		own_.engPanel_ = MedicineEnglishPanel.getInstance(seihin, own_.orgYakkaCD_);
		long e = System.currentTimeMillis();
		s = System.currentTimeMillis();
		own_.mainPanel_ = MedicineMainPanel.getInstance(seihin, own_);		
		e = System.currentTimeMillis();
		
		own_.mainPanel_.setDaitaiButEnable(canDaitai);
		own_.mainPanel_.setSyohouButEnable(canSyohou);
		own_.canDaitai_ = canDaitai;
		own_.canSyohou_ = canSyohou;
		// New entries have no product code yet, so the same-kind lookup is disabled for them.
		own_.samekindBut.setEnabled(!own_.isNew_);
		own_.mainPanel_.setIsNew(own_.isNew_);
		own_.engPanel_.setIsNew(own_.isNew_);
		s = System.currentTimeMillis();
		setData();
		e = System.currentTimeMillis();
		
		// Must come before changePanelAction, because the parity of count decides which panel is
		// shown; a leftover odd count would open the English panel.
		own_.count = 0;
		s = System.currentTimeMillis();
		own_.changePanelAction();
		e = System.currentTimeMillis();
		// Resizes the frame to the layout that changePanelAction has just built.
		own_.pack();
		
		
		return own_;		
	}
	
	/**
	 * super.setVisible runs first, then the hand-off. On hiding, isDaitaiInput is true only when
	 * substitution is allowed and prescription is not. For example, canDaitai true and canSyohou
	 * false with the substitute chosen sends seihin_ to the carried-in medicine frame, while both
	 * flags true sends it to the prescription frame as a substitute. A prescription choice always
	 * goes to the prescription frame. On showing, the main panel re-checks its regulation text.
	 * This reads mainPanel_, so the close paths call setVisible(false) before they null the panel.
	 */
	public void setVisible( boolean aFlag ){
		super.setVisible(aFlag);
		if(!aFlag){
			boolean isDaitaiInput = canDaitai_ && !canSyohou_;
			if (canDaitai_ && mainPanel_.isDaitaiSelect()) {
				if (isDaitaiInput) {
					BringMedicineListIFrame briMed = getBringMedicineIFrame();
					if(briMed != null){
						briMed.setDaitaiYaku(seihin_);
						// Brings the receiving frame to the front; a veto is only logged.
						try {briMed.setSelected(true);} catch (PropertyVetoException ex) {Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);}
					}
				} else {
					PrescriptMedicineSeparatedIFrame preMed = getPrescriptIFrame();
					if (preMed != null) {
						preMed.setDaitaiYaku(seihin_);
						try {preMed.setSelected(true);} catch (PropertyVetoException ex) {Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);}
					}
				}
			}
			if (canSyohou_ && mainPanel_.isSyohouSelect()) {
				PrescriptMedicineSeparatedIFrame preMed = getPrescriptIFrame();
				if (preMed != null) {
					preMed.setSyohouYaku(seihin_);
					try {preMed.setSelected(true);} catch (PropertyVetoException ex) {Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);}
				}
			}
		} else {
			mainPanel_.checkKiseiString();
		}
	}

	/**
	 * Fixed Mac size, followed by pack so the size applies at once.
	 */
	private void macLayout(){
		setPreferredSize(new Dimension(925, 625));
		pack();
	}
	
	/**
	 * Scans the parent desktop's frames and returns the first prescription frame in getAllFrames
	 * order, or null when none is open. The two scans below work the same way for their own frame
	 * types.
	 */
	private PrescriptMedicineSeparatedIFrame getPrescriptIFrame(){
		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
		JInternalFrame[] childlen = desktop.getAllFrames();
		for(int i=0;i<childlen.length;i++)
			if(childlen[i] instanceof PrescriptMedicineSeparatedIFrame) return (PrescriptMedicineSeparatedIFrame)childlen[i];
		return null;
	}
	
	private InjectionSeparatedIFrame getInjectionIFrame(){
		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
		JInternalFrame[] childlen = desktop.getAllFrames();
		for(int i=0;i<childlen.length;i++)
			if(childlen[i] instanceof InjectionSeparatedIFrame) return (InjectionSeparatedIFrame)childlen[i];
		return null;
	}
	
	private BringMedicineListIFrame getBringMedicineIFrame(){
		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
		JInternalFrame[] childlen = desktop.getAllFrames();
		for(int i=0;i<childlen.length;i++)
			if(childlen[i] instanceof BringMedicineListIFrame) return (BringMedicineListIFrame)childlen[i];
		return null;
	}
	
	/**
	 * Called by getInstance after the panels are set; the body does nothing.
	 */
	private static void setData(){
		
	}	
	
	/**
	 * Builds the button strip in left-aligned flow order, followed by an empty placeholder panel.
	 * Button texts come from the resource map under each component's name, and the delete button
	 * starts disabled. changePanelAction later removes the placeholder and replaces this layout.
	 */
	private void initComponents() {

        butPane = new JPanel();
        printBut = new JButton();
        previewBut = new JButton();
        writeBut = new JButton();
        samekindBut = new JButton();
        deleteBut = new JButton();
        registBut = new JButton();
        iyakuBut = new JButton();
        cancelBut = new JButton();
        endframeBut = new JButton();
        mainInfoPanel = new JPanel();

        // Resources are looked up through the application framework's context for this class,
        // keyed as "<name>.text".
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(MedicineInfoIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(900, 600));

        butPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        butPane.setName("butPane"); // NOI18N
        butPane.setPreferredSize(new Dimension(884, 50));
        butPane.setLayout(new FlowLayout(FlowLayout.LEFT));

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new Dimension(67, 36));
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        butPane.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new Dimension(80, 36));
        previewBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        butPane.add(previewBut);

        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.setPreferredSize(new Dimension(75, 36));
        writeBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        butPane.add(writeBut);

        samekindBut.setText(resourceMap.getString("samekindBut.text")); // NOI18N
        samekindBut.setName("samekindBut"); // NOI18N
        samekindBut.setPreferredSize(new Dimension(71, 36));
        samekindBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                samekindButActionPerformed(evt);
            }
        });
        butPane.add(samekindBut);

        deleteBut.setText(resourceMap.getString("deleteBut.text")); // NOI18N
        // Stays disabled until changeToJapanese decides whether the current record may be deleted.
        deleteBut.setEnabled(false);
        deleteBut.setName("deleteBut"); // NOI18N
        deleteBut.setPreferredSize(new Dimension(67, 36));
        deleteBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteButActionPerformed(evt);
            }
        });
        butPane.add(deleteBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.setPreferredSize(new Dimension(67, 36));
        registBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        butPane.add(registBut);

        iyakuBut.setText(resourceMap.getString("iyakuBut.text")); // NOI18N
        iyakuBut.setName("iyakuBut"); // NOI18N
        iyakuBut.setPreferredSize(new Dimension(83, 36));
        iyakuBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                iyakuButActionPerformed(evt);
            }
        });
        butPane.add(iyakuBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.setPreferredSize(new Dimension(81, 36));
        cancelBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        butPane.add(cancelBut);

        endframeBut.setText(resourceMap.getString("endframeBut.text")); // NOI18N
        endframeBut.setName("endframeBut"); // NOI18N
        endframeBut.setPreferredSize(new Dimension(67, 36));
        endframeBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endframeButActionPerformed(evt);
            }
        });
        butPane.add(endframeBut);

        mainInfoPanel.setName("mainInfoPanel"); // NOI18N
        mainInfoPanel.setLayout(new BorderLayout());

        // Initial layout only: each call to changePanelAction installs a new GroupLayout with
        // panel sizes that depend on the platform.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(mainInfoPanel, GroupLayout.DEFAULT_SIZE, 894, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(butPane, GroupLayout.DEFAULT_SIZE, 882, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(mainInfoPanel, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)
                .add(16, 16, 16)
                .add(butPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes set above; getInstance packs again once a real
        // panel is in place.
        pack();
    }
	/**
	 * Set true by the cancel, register and endFrameAction paths and read by other frames through
	 * the getter; nothing in this class sets it back to false.
	 */
	private boolean endButPressCheck = false;
	public boolean getEndButPressCheck(){return this.endButPressCheck;}
	public void setEndButPressCheck(boolean check){this.endButPressCheck = check;}
    /**
     * Cancel asks whether to save unsaved changes, then tears the frame down. On Yes, the input is
     * validated against whichever panel is visible, then saved, and the target prescription or
     * injection row is refreshed. On No it continues without saving. If the record was new, the
     * search frame is reopened afterwards.
     */
    private void cancelButActionPerformed(ActionEvent evt) {

		// On Mac a click is acted on only when this button owns focus. doReturn passes a null
		// event, which skips the check so that menu-driven calls always proceed.
		if(evt != null && HukuyakuUtil.isMac() && !cancelBut.isFocusOwner()){
			return;
		}

        endButPressCheck= true;
        if(engPanel_.isChanged() || mainPanel_.isChanged()){
            // Only Cancel keeps the frame open. Closing the dialog returns CLOSED_OPTION, which
            // matches neither branch, so it behaves like No and the teardown below runs.
            int result = JOptionPane.showConfirmDialog(this, CHANGEDATA_MESSAGE, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
            if(result == JOptionPane.CANCEL_OPTION)
                return;
            else if(result == JOptionPane.YES_OPTION){
                // The English panel returns an empty string when its input is valid, and otherwise
                // the warning text to show.
                if(engFlag){
                   String message = engPanel_.inputCheck();
                   if(message.length()>0){
                       JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message, "アラート", JOptionPane.WARNING_MESSAGE);
                       return;
                   }
                }else {
                    if(!mainPanel_.checkInputData()) return;
                }

                try {
					// A false result from save means a check inside it failed; the frame stays
					// open so the user can correct the input.
					if(!save()){
						return;
					}
					updateTargetShohouYakuzai();
                    // Exposed through getYakuzaiRenewal so callers can tell that a save happened.
                    yakuzaiRenewal= true;
                } catch (Exception ex) {
                    Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    // A save exception leaves the frame open, after logging the error and telling
                    // the user.
                    JOptionPane.showMessageDialog(this, "薬剤情報の保存中にエラーが発生しました");
                    return;
                }
            }
        }
        
        // Clears the main panel's fields, interaction data, new-efficacy state and undo history
        // before the references are dropped. setVisible(false) has to come before mainPanel_ is
        // nulled, because the override reads the panel.
        mainPanel_.clear(true);
        mainPanel_.setNullFpSougo();
		mainPanel_.setNullisNewYakkou();
		mainPanel_.clearUndoHistory();
		HukuyakuUtil.getBackWardFrame(this);
		setVisible(false);
		mainPanel_ = null;
		engPanel_ = null;
		// Dropping the shared instance means the next getInstance constructs a new frame.
		own_ = null;

		if(isNew_){
			SearchMadicineIFrame medif = SearchMadicineIFrame.getInstance();
			// The search frame is added to this frame's parent only when it is not already inside
			// a desktop pane, which avoids adding it twice.
			if(!(medif.getParent() instanceof JDesktopPane)){
				getParent().add(medif);
			}
			try {medif.setVisible(true);medif.setSelected(true);} catch (PropertyVetoException ex) {Logger.getLogger(SearchMadicineIFrame.class.getName()).log(Level.SEVERE, null, ex);}
		}
    }
	
	/**
	 * Prints the medicine sheet built from the current widget values. Then, when the initial
	 * settings agree to the HRM feature and a loaded product has an HRM classification row, it
	 * also prints the HRM check sheet and the renal-function notes, each only if its own setting
	 * flag is on. Print failures are logged, and a settings read failure is logged and stops the
	 * extra sheets.
	 */
	private void printButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !printBut.isFocusOwner()){
			return;
		}

		List<BeanMedicineInformationForPrint> miBeanList = new ArrayList<BeanMedicineInformationForPrint>();
		miBeanList.add(getMedicineInformations());

		PrintMedicineInformation pmi = new PrintMedicineInformation();
		pmi.print(miBeanList);
		try {pmi.DoPrint();} catch (PrintException ex) {Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);}
		
		
		try {
			InitSettingBean initSetting = InitSettingDAO.select();
			// seihin_ is null for a new entry, so the extra sheets are never printed for unsaved
			// records.
			if(initSetting.getAgreeHRMMenseki() && seihin_ != null) {
				HRMClassificationDataJpaController jpa = new HRMClassificationDataJpaController();
				HRMClassificationData hrm_cd = jpa.findEntityByYakkaCd(seihin_.getYakkaCd());
				if(hrm_cd != null) {
					if(initSetting.getDoPrintHRM()) {
						PrintHrmCheckSheet print = new PrintHrmCheckSheet();
						print.setData(initSetting.getTypeOfHRMGuidance(), initSetting.getDoPrintHRMSayo(), initSetting.getDoPrintHRMFukusayo(), initSetting.getDoPrintHRMHeiyoKinki(), seihin_);
						int page = mainPanel_.getNowPage();
						List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
						// getNowPage gives the index of the shown condition row in the list, or -1
						// when none is shown; with -1 the sheet is printed without the department,
						// age, sex and cancer details.
						if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
						try {print.DoPrint();} catch (PrintException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
					}
					if(initSetting.getDoPrintRenalFunctionNotes()) {
						PrintRenalFunctionNotes print = new PrintRenalFunctionNotes();
						print.setData(seihin_);
						int page = mainPanel_.getNowPage();
						List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
						if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
						try {print.DoPrint();} catch (PrintException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
					}
				}
			}
		} catch (SQLException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
    }
    
	
	/**
	 * Exports the current record to a text file as one tab-separated line encoded in MS932. The
	 * chooser loop repeats until the user confirms overwriting an existing file or picks a new
	 * one, and cancelling the chooser at any point returns without writing. Any write failure
	 * shows a disk, permission or space warning and is logged.
	 */
	private void writeButActionPerformed(ActionEvent evt) {
		
		if(evt != null && HukuyakuUtil.isMac() && !writeBut.isFocusOwner()){
			return;
		}
		
		FileOutputStream outputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		BufferedWriter bufWriter = null;
		StringBuffer buf = new StringBuffer();
		File file = null;
		boolean overWrite = false;
		do{
			// The file picked in the previous round becomes the chooser's starting selection, so a
			// rejected overwrite reopens on that file.
			ExportSaveChooser esc = new ExportSaveChooser(file, 115);
			esc.setDialogTitle("名前を付けて保存");
			int result = esc.showSaveDialog(this);
			if(result != ExportSaveChooser.APPROVE_OPTION){
				return;
			}
			file = esc.getSelectedFile();
			// The .txt extension is applied before the overwrite check, so the check looks at the
			// name that will actually be written.
			file = ExportSaveChooser.addExtension(file, ".txt");
			overWrite = ExportSaveChooser.confirmOverwrite(file);
			// Records the chosen directory through the chooser so that later dialogs can start
			// there.
			esc.setCurrentPath(esc.getCurrentDirectory(), 115);
		}while(!overWrite);
		try {
			bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), ("MS932")));
			buf.append(getOutputString());
			// getOutputString has already turned every line break inside the fields into \r, so
			// the newLine call after it ends the single record.
			bufWriter.write(buf.toString());
			bufWriter.newLine();
			bufWriter.flush();
			JOptionPane.showMessageDialog(this, OUTPUT_MESSAGE, "完了", JOptionPane.INFORMATION_MESSAGE );
		} catch (Exception ex) {
			String message = "このボリュームには書き込めません。\n"+
							"ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"+
							"TEXTファイルを書き込めません。";
			JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE );
			Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE,null,ex);
		}finally{
			// Each close is wrapped on its own so that a failure in one is logged without skipping
			// the others.
			try{if(bufWriter!=null) bufWriter.close();}catch(IOException ioe){Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE,null,ioe);}
			try{if(outputStreamWriter!=null) outputStreamWriter.close();}catch(IOException ioe){Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE,null,ioe);}
			try{if(outputStream!=null) outputStream.close();}catch(IOException ioe){Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE,null,ioe);}
		}
    }
	
	
	/**
	 * Opens the modal same-drug dialog for the current product code, passing an empty code when no
	 * product or no code is loaded. The dialog is centred on the parent frame.
	 */
	private void samekindButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !samekindBut.isFocusOwner()){
			return;
		}

        String yakka = "";
        if(seihin_ != null && seihin_.getYakkaCd() != null) {
            yakka = seihin_.getYakkaCd();
        }
        Frame frame = HukuyakuUtil.getParentFrame(this);
        // The modal flag is true, so setVisible below blocks until the dialog closes.
        SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakka, false, false);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
        dlg.setVisible(true);
    }

    /**
     * Deletes data for the record shown on the main panel. The product, its user row, the selected
     * condition-row index and the condition rows are all read from the main panel before any
     * prompt.
     */
    private void deleteButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !deleteBut.isFocusOwner()){
			return;
		}


		SearchSeihin searchSeihin = new SearchSeihin();
		SeihinUserJpaController sUsercon = new SeihinUserJpaController();
		Yakuzai2JpaController yaku2con = new Yakuzai2JpaController();
		SeihinBean seihin = mainPanel_.getNowSeihin();
		SeihinUser sUser = mainPanel_.getNowSeihinUser();
		int page = mainPanel_.getNowPage();
		List<Yakuzai2> yaku2List =mainPanel_.getNowYak2List();
		

		// For a record without a product code, Yes only hides the frame. Answering No carries on
		// to the user-registration checks below.
		if(seihin == null || seihin.getYakkaCd() == null || seihin.getYakkaCd().equals("")){
			int result =JOptionPane.showConfirmDialog(this,DEL_MESSAGE,"確認",JOptionPane.YES_NO_OPTION);
			if(result ==JOptionPane.YES_OPTION){
				setVisible(false);
				return;
			}
		}

		// Products registered by the user (isuserregist 1) can be removed whole. When a condition
		// row is shown, only that row is removed and the panel moves to the remaining rows. When
		// none is shown, the product row, the user row, the English row, every listed condition
		// row and the patient interaction rows are all deleted.
		if (sUser.getIsuserregist() != null && sUser.getIsuserregist()== 1) {
			if(page != -1){
				int result =JOptionPane.showConfirmDialog(this,DEL_MESSAGE,"確認",JOptionPane.YES_NO_OPTION);
				if(result != JOptionPane.YES_OPTION){
					return;
				}else{
					try {
						yaku2con.destroy(yaku2List.get(page).getYakuzai2PK());
						mainPanel_.setDeletePage();
						mainPanel_.showYakuzai2();
					} catch (NonexistentEntityException ex) {
						Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}else{
				int result =JOptionPane.showConfirmDialog(this,DEL_MESSAGE,"確認",JOptionPane.YES_NO_OPTION);
				if(result != JOptionPane.YES_OPTION){
					return;
				}else{
					try {
						// The deletion steps run in order, and a failure is only logged. A missing
						// user row, for example, still lets the condition rows and interactions
						// below be removed.
						SearchSeihin.delete(seihin.getYakkaCd());
						sUsercon.destroy(sUser.getYakkaCd());
						SearchMedEnglish.delete(seihin.getYakkaCd());
					} catch (SQLException ex) {
						Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
					}catch (NonexistentEntityException ex) {
						Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
		
					if(yaku2List.size() > 0){

						// Each row is destroyed on its own, so a row that has already disappeared
						// does not stop the rest.
						for(int i=0;i<yaku2List.size();i++){
							try {
								yaku2con.destroy(yaku2List.get(i).getYakuzai2PK());
							} catch (NonexistentEntityException ex) {
								Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
								
							}
						}
					}
					PatientSougoJpaController penscon = new PatientSougoJpaController();
					List<PatientSougo> sougoList = penscon.findPatientSougoByYakkaCD(seihin.getYakkaCd());
					// The interaction rows are destroyed by product code, and only when the lookup
					// found at least one.
					if(sougoList.size() != 0){
						try {
							penscon.destroy(seihin.getYakkaCd());
						} catch (NonexistentEntityException ex) {
							Logger.getLogger(MedicineListIFrame.class.getName()).log(Level.SEVERE, null, ex);
						}
					}

					// Refreshes the medicine list frame, if one is open, so it no longer shows the
					// deleted product.
					MedicineListIFrame frame = getMedicineListIFrame();
					if(frame != null){
						frame.reCreateTable();
					}
					setVisible(false);
				}
			}
		}else{
			// Products not registered by the user keep their product data; only the shown
			// condition row can be deleted, and with no row shown nothing happens.
			if(page != -1){
				int result =JOptionPane.showConfirmDialog(this,DEL_MESSAGE,"確認",JOptionPane.YES_NO_OPTION);
				if(result == JOptionPane.YES_OPTION){
					try {
						yaku2con.destroy(yaku2List.get(page).getYakuzai2PK());
						mainPanel_.setDeletePage();
						mainPanel_.showYakuzai2();
					} catch (NonexistentEntityException ex) {
						Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}
			return;
		}

    }

    /**
     * Register first validates the product code and the input on whichever panel is visible, then
     * copies the code into the other panel. Before saving it asks a confirmation chosen from the
     * new/existing state, whether matching condition rows exist, and whether the conditions
     * changed. After a successful save the record counts as existing. The target prescription or
     * injection row is refreshed even when save returns false.
     */
    private void registButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !registBut.isFocusOwner()){
			return;
		}

        if(engFlag){
            if(!engPanel_.checkYakkaCD()) return;
        }else {
            if(!mainPanel_.checkYakkaCD()) return;
        }
        if(engFlag){
            String message = engPanel_.inputCheck();
            if(message.length()>0){
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
			mainPanel_.setYakkacode(engPanel_.getYakkacode());
        }else {
			// In main-panel mode the English panel first receives the current product, so both
			// panels hold the same data when save() writes them.
			engPanel_.setSeihin(mainPanel_.getCurrentSeihin());
			if(!mainPanel_.checkInputData()) return;
			engPanel_.setYakkacode(mainPanel_.getYakkacode());
		}
        Yakuzai2JpaController yaku2con = new Yakuzai2JpaController();
        List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
        endButPressCheck= true;
		if(isNew_){
			int result = JOptionPane.showConfirmDialog(this, NEWSAVE_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
			if(result != JOptionPane.YES_OPTION) return;
		}else{
			// Looks for existing condition rows that match the search conditions now selected on
			// the main panel, and keeps them in fyak2List for getYakuzaiListNo.
			yaku2List.addAll(yaku2con.findYakuzai2ByYakuzaiDlg(createQuery(mainPanel_.getSeachconditional())));
			fyak2List = yaku2List;
			// With no matching rows: unchanged conditions ask for edit confirmation only when
			// something was edited, and otherwise save without asking; changed conditions are
			// treated as a new entry. With matching rows, changed conditions get their own
			// confirmation message and unchanged ones get the edit confirmation.
			if (yaku2List.size() == 0) {
				if(!mainPanel_.isChangeJouken()){
					if(mainPanel_.isChanged() || engPanel_.isChanged()){
						int result = JOptionPane.showConfirmDialog(this, EDIT_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
						if(result != JOptionPane.YES_OPTION) return;
					}
				}else{
					int result = JOptionPane.showConfirmDialog(this, NEWSAVE_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
					if(result != JOptionPane.YES_OPTION) return;
				}
			}else if(mainPanel_.isChangeJouken()){
				int result = JOptionPane.showConfirmDialog(this, ConfigManager.getMessage("INFO_M00044"), "保存確認", JOptionPane.YES_NO_OPTION);
				if(result != JOptionPane.YES_OPTION) return;
			}else{
				int result = JOptionPane.showConfirmDialog(this, EDIT_MESSAGE, "保存確認", JOptionPane.YES_NO_OPTION);
				if(result != JOptionPane.YES_OPTION) return;
			}
		}


        try {
            if(save()){
				// Once saved, the record counts as existing: later confirmations use the edit
				// messages, and the panels stop treating it as new.
				isNew_ = false;
				engPanel_.setIsNew(false);
				mainPanel_.setIsNew(false);
				yakuzaiRenewal = true;
            }
			updateTargetShohouYakuzai();
        } catch (Exception ex) {
            Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the external lookup through the socket client for a saved product's code. A new or
     * empty record only shows the message telling the user to set the product first.
     */
    private void iyakuButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !iyakuBut.isFocusOwner()){
			return;
		}

        if(seihin_ != null && !isNew_){
            HukuyakuSocketClient.connectIyaku(this, seihin_.getYakkaCd());
        }
        else{
            JOptionPane.showMessageDialog(this,SET_IYAKU);
        }
    }

    /**
     * End behaves in three ways. On the English panel it validates the code and switches back to
     * the main panel. When the frame was opened from the input panel, it offers to save and then
     * closes, resetting callInputPanel. Otherwise it offers to save, using the new-entry message
     * for new records, and then closes, returning to the main menu only for existing records.
     */
    private void endframeButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !endframeBut.isFocusOwner()){
			return;
		}

		if(!engFlag){
			if(callInputPanel){

				// In this branch a save exception is logged and reported, but the frame still
				// closes, because the teardown below runs after the catch.
				if(engPanel_.isChanged() || mainPanel_.isChanged()){
					int result = JOptionPane.showConfirmDialog(this, CHANGEDATA_MESSAGE, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
					if(result == JOptionPane.CANCEL_OPTION)
						return;
					else if(result == JOptionPane.YES_OPTION){
						try {
							if(!mainPanel_.checkInputData()) return;
							if(!save()) return;
							updateTargetShohouYakuzai();
						} catch (Exception ex) {
							Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
							JOptionPane.showMessageDialog(this, "薬剤情報の保存中にエラーが発生しました");
						}
					}
				}
				setVisible(false);
				mainPanel_.setNullFpSougo();
				mainPanel_.setNullisNewYakkou();
				mainPanel_ = null;
				engPanel_ = null;
				own_ = null;
				// The static flag is cleared here so that the next frame opened through another
				// getInstance overload does not take this branch.
				callInputPanel=false;

			}else{

				if(isNew_){
					if(engPanel_.isChanged() || mainPanel_.isChanged()){
						// For new entries closing the dialog counts the same as Cancel, and No
						// closes without saving.
						int result = JOptionPane.showConfirmDialog(this, NEWSAVE_MESSAGE, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
						if(result == JOptionPane.YES_OPTION){
							try {
								// A validation failure keeps the frame open; a save that returns
								// false still lets the frame close.
								if(!mainPanel_.checkInputData()) return;
								if(save()){
									isNew_ = false;
									yakuzaiRenewal= true;
									updateTargetShohouYakuzai();
								}
							} catch (Exception ex) {
								Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
							}
						}
						else if(result == JOptionPane.CANCEL_OPTION||result == JOptionPane.CLOSED_OPTION){
							return;
						}
					}
				}else {

					if(engPanel_.isChanged() || mainPanel_.isChanged()){
						int result = JOptionPane.showConfirmDialog(this, CHANGEDATA_MESSAGE, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
						// Here only Cancel keeps the frame open; closing the dialog falls through
						// like No.
						if(result == JOptionPane.CANCEL_OPTION)
							return;
						else if(result == JOptionPane.YES_OPTION){
							try {
								if(!mainPanel_.checkInputData()) return;
								if(!save()) return;
								yakuzaiRenewal= true;
							} catch (Exception ex) {
								Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
								JOptionPane.showMessageDialog(this, "薬剤情報の保存中にエラーが発生しました");
							}
		
						}
					}

					// Brings back the main menu only when an existing product was being edited.
					HukuyakuUtil.showMainMenu(this);
					
				}
                // Same teardown order as cancel: clear the panel state, step back in the frame
                // order, hide while the panels still exist, then drop the references and the
                // shared instance.
                mainPanel_.setNullFpSougo();
				mainPanel_.setNullisNewYakkou();
                HukuyakuUtil.getBackWardFrame(this);
                setVisible(false);
                mainPanel_ = null;
                engPanel_ = null;
                own_ = null;
			}
		}else if((engFlag)){
            // In English mode this button reads "戻る" (set in changeToEnglish); an invalid code
            // keeps the English panel shown.
            if(!engPanel_.checkYakkaCD()) return;
            try {
                engPanel_.getCurrentSeihin();
                // Switches back to the main panel; count is even here, so the toggle lands on
                // changeToJapanese and copies the English edits into the main panel.
                changePanelAction();
            } catch (Exception ex) {
                Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Does the same as print but opens modal preview dialogs in place of printing. The optional
     * HRM check sheet and renal-function notes previews follow under the same setting and
     * classification checks, and each dialog blocks until closed before the next appears.
     */
    private void previewButActionPerformed(ActionEvent evt) {

		if(evt != null && HukuyakuUtil.isMac() && !previewBut.isFocusOwner()){
			return;
		}

		List<BeanMedicineInformationForPrint> miBeanList = new ArrayList<BeanMedicineInformationForPrint>();
		miBeanList.add(getMedicineInformations());

		PrintMedicineInformation pmi = new PrintMedicineInformation();
		pmi.print(miBeanList);

        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(),true );
        oPrevDlg.setPrintLayout( pmi );
        oPrevDlg.setVisible(true);
        
		try {
			InitSettingBean initSetting = InitSettingDAO.select();
			if(initSetting.getAgreeHRMMenseki() && seihin_ != null) {
				HRMClassificationDataJpaController jpa = new HRMClassificationDataJpaController();
				HRMClassificationData hrm_cd = jpa.findEntityByYakkaCd(seihin_.getYakkaCd());
				if(hrm_cd != null) {
					if(initSetting.getDoPrintHRM()) {
						PrintHrmCheckSheet print = new PrintHrmCheckSheet();
						print.setData(initSetting.getTypeOfHRMGuidance(), initSetting.getDoPrintHRMSayo(), initSetting.getDoPrintHRMFukusayo(), initSetting.getDoPrintHRMHeiyoKinki(), seihin_);
						int page = mainPanel_.getNowPage();
						List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
						if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
						PrintPreviewDlg prevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(),true );
						prevDlg.setPrintLayout( print );
						prevDlg.setVisible(true);
					}
					if(initSetting.getDoPrintRenalFunctionNotes()) {
						PrintRenalFunctionNotes print = new PrintRenalFunctionNotes();
						print.setData(seihin_);
						int page = mainPanel_.getNowPage();
						List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
						if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
						PrintPreviewDlg prevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(),true );
						prevDlg.setPrintLayout( print );
						prevDlg.setVisible(true);
					}
				}
			}
		} catch (SQLException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
    }

    /**
     * Counts changePanelAction calls since getInstance reset it. The main panel is shown when
     * count is odd and the English panel when it is even: 0 gives main (count 1), 1 gives English
     * (count 2), 2 gives main (count 3).
     */
    private int count = 0;
    /**
     * Saves both panels as one record and returns false when a check fails, before or between the
     * two saves. The code is first copied from the visible panel to the other one. The English
     * panel is saved first and its user-update flag is passed on. If the English panel is shown,
     * the frame switches to the main panel so that the main panel picks up the English edits
     * before its own save. Afterwards the search frame's results are cleared so they do not show
     * stale data.
     */
    public boolean save() throws Exception{
        if(engFlag){
            if(!engPanel_.checkYakkaCD()) return false;
            mainPanel_.setYakkacode(engPanel_.getYakkacode());
        }else {
            if(!mainPanel_.checkYakkaCD()) return false;
            engPanel_.setYakkacode(mainPanel_.getYakkacode());
        }
        if(!engPanel_.save()){return false;}
        mainPanel_.setUserUpdateFlag(engPanel_.getUserUpdateFlag());

		// Only when the English panel is displayed after at least one switch, with count of 2 or
		// more and even, are its picture code, illustration and standard-picture setting copied to
		// the main panel for its save.
		if(count > 1 && engFlag){
			mainPanel_.setPic3(engPanel_.getPic3());
			mainPanel_.setIllust(engPanel_.getIllust());
			mainPanel_.setPicHyoujun(engPanel_.getPicHyoujun());
		}

		// For example, with count 2 this calls changePanelAction, which runs changeToJapanese
		// (count becomes 3) and copies the product, names, pictures and files from the English
		// panel into the main panel.
		if(mainInfoPanel == engPanel_){
			changePanelAction();
		}
		if(!mainPanel_.save()){return false;}
		
		SearchMadicineIFrame.getInstanceWithNoClear().clearSearchResult();
		return true;
    }
	
    /**
     * Both panels come from their own getInstance in this class's getInstance and are nulled when
     * the frame closes, so any use after close depends on getInstance having run again.
     */
    private MedicineEnglishPanel engPanel_= null;
    private MedicineMainPanel mainPanel_= null;

    /**
     * True exactly while the English panel is displayed; most handlers branch on it to decide
     * which panel validates and saves.
     */
    private boolean engFlag = false;
    private JPanel butPane;
    private JButton cancelBut;
    private JButton deleteBut;
    private JButton endframeBut;
    private JButton iyakuBut;
    private JPanel mainInfoPanel;
    private JButton previewBut;
    private JButton printBut;
    private JButton registBut;
    private JButton samekindBut;
    private JButton writeBut;


    /**
     * Switches the display to the English panel. The main panel's picture state and current
     * product are pushed into it. The picture lookup uses seihin_'s code, or for a new entry the
     * current bean's code if it has one. Delete, same-kind and cancel are disabled, and the end
     * button becomes the return button.
     */
    private void changeToEnglish() {
        engFlag = true;
        File illustFile1 = mainPanel_.getIllustFile1();
        File illustFile2 = mainPanel_.getIllustFile2();
        engPanel_.setPicHyoujun(mainPanel_.getPicHyoujun());
        engPanel_.setSeihin(mainPanel_.getCurrentSeihin());
        if(seihin_ != null){
            engPanel_.setPicture(mainPanel_.getPic3(),mainPanel_.getIllust(),PictureManager.search(seihin_.getYakkaCd()), illustFile1, illustFile2);
        }else{
            SeihinBean bean = mainPanel_.getCurrentSeihin();
            if(bean.getYakkaCd() != null){
                engPanel_.setPicture(mainPanel_.getPic3(),mainPanel_.getIllust(),PictureManager.search(bean.getYakkaCd()), illustFile1, illustFile2);
            }
        }
        mainInfoPanel = engPanel_;
		mainInfoPanel.setVisible(true);
        // engFlag is already true here, so this call has no effect; the direct setEnabled(false)
        // at the end is what disables delete.
        setDelEnabele(false);
        samekindBut.setEnabled(false);
        cancelBut.setEnabled(false);
        endframeBut.setText("戻る");
        deleteBut.setEnabled(false);
    }

    /**
     * Switches the display to the main panel. Except on the first display after getInstance (count
     * 1), the English panel's edits are copied into the main panel first: update flag,
     * illustration, standard picture, product with illustration files, the English, Chinese and
     * Korean generic names, and pictures. It then restores the buttons and decides whether delete
     * is enabled.
     */
    private void changeToJapanese() {
        engFlag = false;
		if(count != 1){
			engPanel_.isChanged();
            mainPanel_.setUserUpdateFlag(engPanel_.getUserUpdateFlag());
            mainPanel_.setIllust(engPanel_.getIllust());
            mainPanel_.setPicHyoujun(engPanel_.getPicHyoujun());
			SeihinBean Seihinbean;
				Seihinbean = engPanel_.getCurrentSeihin();
				// The illustration files go along with the product so the main panel can show the
				// same images the English panel holds.
				mainPanel_.setSeihin(Seihinbean,engPanel_.getIllustFile1(),engPanel_.getIllustFile2());
				//normalは英語、漢字、ハングルを直でセット
				mainPanel_.setnewIppaneName(Seihinbean.getIppanEng());
				mainPanel_.setnewIppancName(Seihinbean.getIppanChn());
				mainPanel_.setnewIppankName(Seihinbean.getIppanKor());
				mainPanel_.setIllustFile1(engPanel_.getIllustFile1());
				mainPanel_.setIllustFile2(engPanel_.getIllustFile2());
				BigInteger pic3 = engPanel_.getPic3();
				int[] pic3ParseResult = parsePic3(engPanel_.getPic3());
				if(Seihinbean != null){
					mainPanel_.setPicture(pic3,engPanel_.getIllust(),PictureManager.search(Seihinbean.getYakkaCd()));
				}else{
					SeihinBean bean = mainPanel_.getCurrentSeihin();
					if(bean.getYakkaCd() != null){
						mainPanel_.setPicture(pic3,engPanel_.getIllust(),PictureManager.search(Seihinbean.getYakkaCd()));
					}
				}
		}
        mainInfoPanel = mainPanel_;
		mainInfoPanel.setVisible(true);
        iyakuBut.setEnabled(true);
        if(!isNew_) samekindBut.setEnabled(true);
        else samekindBut.setEnabled(false);
        cancelBut.setEnabled(true);
        endframeBut.setText("終了");
		// Delete stays enabled while condition rows are shown. With no row shown, it is enabled
		// only for an existing product whose user row has isuserregist 1; a new entry or a missing
		// or other registration value disables it.
		boolean enableDelBut = true;
		if(!mainPanel_.isShowYakuzai2()){
			if(isNew_){
				enableDelBut = false;
			}else{
				SeihinUser sUser = mainPanel_.getNowSeihinUser();
				if(sUser == null || sUser.getIsuserregist() == null || sUser.getIsuserregist() != 1){
					enableDelBut = false;
				}
			}
			
		}
        deleteBut.setEnabled(enableDelBut);
        
    }

    /**
     * Splits the picture code into its two lowest pairs of decimal digits. For example, 1234 gives
     * {34, 12} and 56 gives {56, 0}.
     */
    private int[] parsePic3(BigInteger pic3) {
        /* NULLのときは0として扱う */
        int[] result = {0,0};
        if(pic3 != null) {
            result[0] = pic3.intValue() % 100;
            result[1] = (pic3.intValue()/100) % 100;
        }
        return result;
    }
	
	/**
	 * Returns the first medicine list frame on the parent desktop, or null when none is open;
	 * delete uses it to refresh the list.
	 */
	private MedicineListIFrame getMedicineListIFrame(){
		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
		JInternalFrame[] childlen = desktop.getAllFrames();
		for(int i=0;i<childlen.length;i++)
			if(childlen[i] instanceof MedicineListIFrame) return (MedicineListIFrame)childlen[i];
		return null;
	}
	
    /**
     * Removes the current panel, toggles to the other one according to the parity of count, sets
     * the title from isNew_, and installs a new GroupLayout. That layout fixes the panel at
     * 900x530 on Mac and 800x515 elsewhere, with the button strip below it, and finally repacks.
     */
    @Action
    public void changePanelAction() {
        // Must run before the changeTo methods reassign mainInfoPanel, otherwise the old panel
        // would stay in the content pane. On the first call it removes the placeholder built in
        // initComponents.
        remove(mainInfoPanel);
        // The post-increment tests the old value: from count 1, 1 % 2 = 1 > 0 selects English and
        // leaves count at 2; from 2 the remainder is 0, which selects the main panel.
        if(count++%2 > 0){
            changeToEnglish();
        }
        else{
            changeToJapanese();
        }
        if(isNew_) this.setTitle("新規薬剤情報入力");
        else this.setTitle("薬剤情報管理");



		int height = 0;
		int width = 0;

		if (HukuyakuUtil.isMac()) {
			height = 530;
			width = 900;

		} else {
			height = 515;
			width = 800;

		}

        // Adding both components to a new layout is what places the newly chosen panel into the
        // content pane.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(mainInfoPanel, GroupLayout.PREFERRED_SIZE, width, GroupLayout.PREFERRED_SIZE)
                .add(butPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(mainInfoPanel, GroupLayout.PREFERRED_SIZE, height, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(butPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );
        pack();
    }

    /**
     * An odd count means the main panel is shown: the user is offered a save, and the frame is
     * then hidden. An even count means the English panel is shown, and the call only switches
     * back. This path hides the frame without clearing the panels or the shared instance, so a
     * later getInstance reuses the frame.
     */
    @Action
    public void endFrameAction() {
        endButPressCheck=true;
        if(count%2>0){
            if(engPanel_.isChanged() || mainPanel_.isChanged()){
                int result = JOptionPane.showConfirmDialog(this, CHANGEDATA_MESSAGE, "保存確認", JOptionPane.YES_NO_CANCEL_OPTION);
                if(result == JOptionPane.CANCEL_OPTION)
                    return;
                else {
                    try {
                        // No and a closed dialog both skip the save and still hide the frame; a
                        // save exception is reported and the frame is hidden anyway.
                        if(result == JOptionPane.YES_OPTION){
                          if(!save())
                              return;
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(this,"薬剤情報の保存中にエラーが発生しました");
                    }
                }
            }
            mainPanel_.setNullFpSougo();
            setVisible(false);
        }else{
            changePanelAction();
        }
	
    }

    /**
     * Ignored while the English panel is shown, so callers cannot enable delete in that mode.
     */
    public void setDelEnabele(boolean canDel){
        if(!engFlag) deleteBut.setEnabled(canDel);
    }
    /**
     * These five methods pass straight through to the main panel and require it to be set, that
     * is, between getInstance and close.
     */
    public void setDaitaiButEnable(boolean isEnable){
        mainPanel_.setDaitaiButEnable(isEnable);
    }
    public void setSyohouButEnable(boolean isEnable){
        mainPanel_.setSyohouButEnable(isEnable);
    }
    public boolean isDaitaiSelect(){
        return mainPanel_.isDaitaiSelect();
    }
    public boolean isSyohouSelect(){
        return mainPanel_.isSyohouSelect();
    }
    public SeihinBean getSelectSeihin(){
        return mainPanel_.getSelectSeihin();
    }
	
	/**
	 * Passes the code currently in the main panel's field to the frame selected by
	 * fromPrescriptInput_, but only if that frame is open.
	 */
	private void updateTargetShohouYakuzai(){
		if( fromPrescriptInput_ == 1 ){
			PrescriptMedicineSeparatedIFrame PMF = getPrescriptIFrame();
			if(PMF != null) PMF.updateTargetYakuzai( mainPanel_.getYakkaCodeField().getText() );
		}else if(fromPrescriptInput_ == 2 ){
			InjectionSeparatedIFrame ISF = getInjectionIFrame();
			if(ISF != null) ISF.updateTargetYakuzai( mainPanel_.getYakkaCodeField().getText() );
		}
	}

    /**
     * Hooks called by the shared menu adapter; both print and return are always offered for this
     * frame.
     */
    @Override
    public boolean canPrint(){return true;}
    @Override
    public boolean canReturn(){return true;}

    @Override
    public void doPrint(){printButActionPerformed(null);}

    /**
     * On the English panel, return means going back to the main panel; on the main panel it
     * follows the cancel flow.
     */
    @Override
    public void doReturn(){
        if(engFlag)endframeButActionPerformed(null);
        else cancelButActionPerformed(null);
    }
    @Override
    public boolean isChanged(){
        return engPanel_.isChanged() || mainPanel_.isChanged();
    }

    /**
     * On the main panel this runs the full save(). On the English panel only the English panel is
     * saved, and its update flag is passed on. Return values are ignored and exceptions are only
     * logged.
     */
    @Override
    public void doSave() {
        try {
			if(!engFlag){
	            save();
			}else if(engFlag){
				engPanel_.save();
				mainPanel_.setUserUpdateFlag(engPanel_.getUserUpdateFlag());
			}
		} catch (Exception ex) {
			Logger.getLogger(MedicineInfoIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
    }

    /**
     * Gathers the displayed values into one print bean. The main panel supplies the Japanese
     * fields and the condition selections, while radio groups are turned into Japanese labels,
     * empty when none is selected. The English panel supplies the English, Chinese and Korean
     * fields. When the English panel is shown, several shared fields are taken from it instead,
     * and the picture and illustration codes come from whichever panel is displayed, with null
     * becoming 0.
     */
    private BeanMedicineInformationForPrint getMedicineInformations(){

		BeanMedicineInformationForPrint bean = new BeanMedicineInformationForPrint();
		// Both combo boxes need a selected item, because toString is called on it directly.
		bean.setShinryoumei( mainPanel_.getSinryouComboBox().getSelectedItem().toString() );
		bean.setAge ( mainPanel_.getNenreiComboBox().getSelectedItem().toString() );

		 String sexSelect = "";
		 if( mainPanel_.getSexAllRadBut().isSelected() )
			 sexSelect = "すべて";
		 else if( mainPanel_.getSexMRadBut().isSelected() )
			 sexSelect = "男";
		 else if( mainPanel_.getSexFRadBut().isSelected() )
			 sexSelect = "女";
		bean.setSex ( sexSelect );

		String cancerSelect = "";
		 if( mainPanel_.getCancerAllRadBut().isSelected() )
			cancerSelect = "すべて";
		 else if( mainPanel_.getCancerYRadBut().isSelected() )
			cancerSelect = "あり";
		 else if( mainPanel_.getCanserNRadBut().isSelected() )
			cancerSelect = "なし";
		bean.setGan ( cancerSelect );

		bean.setYakuzaimei( mainPanel_.getYakuzaiField().getText() );
		bean.setYakkaCD ( mainPanel_.getYakkaCodeField().getText() );
		bean.setRyakusyou ( mainPanel_.getNicknameFileld().getText() );
		bean.setIppanmei ( mainPanel_.getIppanField().getText() );
		bean.setKaisyamei ( mainPanel_.getCompanyField().getText() );
		bean.setZaikei ( mainPanel_.getZaikeiField().getText() );

		String yakkaStr = mainPanel_.getYakkaFField().getText();
		float yakkaF = 0.0f;
		// An empty or blank price string leaves the numeric price at 0.0; the raw string is kept
		// alongside for printing as typed.
		if(!PrintUtil.chkNullSp(yakkaStr)) yakkaF = HukuyakuUtil.strToFloat(yakkaStr);
		bean.setYakkaSTR( yakkaStr );
		bean.setYakka( yakkaF );

		bean.setKikaku( mainPanel_.getKikakuField().getText() );
		bean.setColor( mainPanel_.getColorField().getText() );
		bean.setShikibetsu( mainPanel_.getShikibetsuField().getText() );
		bean.setKisei( mainPanel_.getKiseiField().getText() );
		bean.setMemo( mainPanel_.getMemoField().getText() );

		String saiyouSelect = "";
		 if( mainPanel_.getSaiyoYRadBut().isSelected())
			 saiyouSelect = "あり";
		 else if( mainPanel_.getSaiyoNRadBut().isSelected() )
			 saiyouSelect = "なし";
		bean.setSaiyou( saiyouSelect );

		bean.setSayouA ( mainPanel_.getSayouAArea().getText() );
		bean.setSayouB ( mainPanel_.getSayouBArea().getText() );
		bean.setSayouC1 ( mainPanel_.getSayouC1Area().getText() );
		bean.setSayouC2 ( mainPanel_.getSayouC2Area().getText() );

		 // Starts as "しない", so it keeps that label unless the Yes radio button is selected.
		 String hoshihyouji = "しない";
		 if( mainPanel_.getChuuiHyoujiYRadBut().isSelected() )
			 hoshihyouji = "する";
		 else if( mainPanel_.getChuuiHyoujiNRadBut().isSelected() )
			 hoshihyouji = "しない";
		bean.setChuui (hoshihyouji );

		bean.setChuuiUser ( mainPanel_.getChuuiUserArea().getText() );
		bean.setChuuiExample (mainPanel_.getChuuiExampleArea().getText());

		bean.setYakuzaimeiEng ( engPanel_.getEimeiField().getText() );
		bean.setKikakutanniEng ( engPanel_.getKikakuEiField().getText() );
		
		bean.setYakkouEng ( engPanel_.getYakkouEiField().getText() );
		bean.setYakkouChn ( engPanel_.getYakkouCiField().getText() );
		bean.setYakkouKor ( engPanel_.getYakkouKiField().getText() );
		
		bean.setZaikeiEng ( engPanel_.getZaikeiEiField().getText() );
		
		bean.setPrintZaikeiEng ( engPanel_.getInjiZaikeiEiField().getText() );
		bean.setPrintZaikeiChn ( engPanel_.getInjiZaikeiCiField().getText() );
		bean.setPrintZaikeiKor ( engPanel_.getInjiZaikeiKiField().getText() );

		// In English mode these fields are overwritten by the English panel's edits, so the output
		// matches what is on screen.
		if(engFlag){
			bean.setYakkaCD( engPanel_.getYakkaField().getText() );
			bean.setYakuzaimei( engPanel_.getYakuzaiField().getText() );
			bean.setKikaku( engPanel_.getKikakuTanniField().getText() );
			bean.setIppanmei( engPanel_.getIppanField().getText() );
			bean.setZaikei( engPanel_.getZaikeiField().getText() );
			bean.setPrintZaikeiEng( engPanel_.getInjiZaikeiEiField().getText() );
			bean.setShikibetsu( engPanel_.getShikibetsuField().getText() );
		}

		bean.setSayouUser ( mainPanel_.getSayouUserArea().getText() );
		bean.setChuuiUser ( mainPanel_.getChuuiUserArea().getText() );

		bean.setSinryoukaCd( mainPanel_.getShinryouCode() );
		bean.setAge_cd( mainPanel_.getAge() );
		bean.setGan_cd( mainPanel_.getCancer() );
		bean.setSex_cd( mainPanel_.getSex() );

		bean.setBikou_seihinuser ( mainPanel_.getbikou().getText() );		
		// The picture codes come from the displayed panel, because edits made on the English panel
		// reach the main panel only when the display switches back.
		if(mainInfoPanel == engPanel_){
			if(engPanel_.getPic3() != null){
				bean.setPic3(engPanel_.getPic3().intValue());
			}else {
				bean.setPic3(0);
			}
			if(engPanel_.getIllust() != null){
				bean.setIllust(engPanel_.getIllust().intValue());
			}else {
				bean.setIllust(0);
			}
		}else {
			if(mainPanel_.getPic3() != null){
				bean.setPic3(mainPanel_.getPic3().intValue());
			} else {
				bean.setPic3(0);
			}
			if(mainPanel_.getIllust() != null){
				bean.setIllust(mainPanel_.getIllust().intValue());
			} else {
				bean.setIllust(0);
			}
		}

		bean.setSayouLong(mainPanel_.getSayouLong());
		bean.setChuuiLong(mainPanel_.getChuuiLong());
        return bean;
    }
	
	/**
	 * Builds a WHERE clause from the main panel's search conditions. Index 0 is the department
	 * code, 2 age, 3 sex, 4 cancer and 5 product code; index 1 is not read. The value 99 means no
	 * filter, and an empty department string filters on an empty code. Single quotes in the two
	 * string values are doubled. For example, {"01", x, 99, 1, 99, "123"} gives "where
	 * shinryoucode = '01' and sex = 1 and YAKKA_CD = '123'".
	 */
	public  String createQuery(Object[] objList){
        String sql = "";
        String where = "where ";
        // 99 is compared as an Integer through equals, so it must arrive boxed as an Integer for
        // the filter to be skipped.
        if(objList[0].equals(""))sql += "shinryoucode = '' and";
        else if(!objList[0].equals(99))sql += "shinryoucode = '" + String.valueOf(objList[0]).replace("'", "''") + "' and";

        if(!objList[2].equals(99))sql +=" age = " +String.valueOf(objList[2]) + " and";
        if(!objList[3].equals(99))sql +=" sex = " +String.valueOf(objList[3]) + " and";
        if(!objList[4].equals(99))sql += " gan = " + String.valueOf(objList[4]) + " and";
        if(!String.valueOf(objList[5]).equals(""))
        sql += " YAKKA_CD = '" +String.valueOf(objList[5]).replace("'", "''")+"'";
        return where + sql;
}

	/**
	 * Returns the position, among all condition rows for the main panel's current row's product
	 * code, of the row whose department, age, sex and cancer keys match the first entry of
	 * fyak2List. If several match, the last one wins. The result is -1 when there is no current
	 * row or either list is empty.
	 */
	public int getYakuzaiListNo(){
		// Copied so that the scan works on a snapshot of the field.
		List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>(fyak2List);
		List<Yakuzai2> allList = new ArrayList<Yakuzai2>();
		int listNo = -1;
		if(mainPanel_.getFyakuzai2() == null){
			return listNo;
		}else {
			allList = (new Yakuzai2JpaController()).findYakuzai2ByConvertYakkaCD(mainPanel_.getFyakuzai2().getYakuzai2PK().getYakkaCd());
			if( yaku2List != null && 
				allList != null && 
				yaku2List.size() != 0 && 
				allList.size() != 0 ){
				for(int i = 0;i < allList.size();i++){
					if( allList.get(i).getYakuzai2PK().getShinryoucode().equals(yaku2List.get(0).getYakuzai2PK().getShinryoucode()) 
					&&  allList.get(i).getYakuzai2PK().getAge() == yaku2List.get(0).getYakuzai2PK().getAge()
					&&  allList.get(i).getYakuzai2PK().getSex() == yaku2List.get(0).getYakuzai2PK().getSex()
					&&  allList.get(i).getYakuzai2PK().getGan() == yaku2List.get(0).getYakuzai2PK().getGan() ){
						listNo = i;
					}
				}
			}
			return listNo;
		}
	}

	/**
	 * Runs the search query again with the main panel's current conditions and replaces fyak2List,
	 * so getYakuzaiListNo sees the current matches.
	 */
	public void setFieldYakuzai2(){
		List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
		Yakuzai2JpaController yaku2con = new Yakuzai2JpaController();
		yaku2List.addAll(yaku2con.findYakuzai2ByYakuzaiDlg(createQuery(mainPanel_.getSeachconditional())));
		fyak2List.clear();
		fyak2List = yaku2List;
	}
	
	/**
	 * Set true after a successful save in the cancel, register and end paths, and never set back
	 * to false here; other frames read it to decide whether to reload.
	 */
	private boolean yakuzaiRenewal = false;
	public boolean getYakuzaiRenewal(){return yakuzaiRenewal;}

	
	/**
	 * Only a true value is passed to the main panel and repacks the frame; false is just recorded.
	 */
	private boolean isFukSys_ = false;
	public void setFukSys(boolean isFukSys){
		isFukSys_ = isFukSys;
		if(isFukSys){
			mainPanel_.setFukSys(isFukSys_);
			pack();
		}
	}

	/**
	 * Sets the tab order among the English panel's picture controls as radio 1, button 1, radio 2,
	 * button 2, and the reverse going backwards. Every other component uses the default layout
	 * order.
	 */
	class FukusysFocusPolicy extends LayoutFocusTraversalPolicy{
		public Component getComponentAfter(Container container, Component component){
			if(component == engPanel_.picRadBut1){
				return engPanel_.pic1But;
			}else if(component == engPanel_.pic1But){
				return engPanel_.picRadBut2;
			}else if(component == engPanel_.picRadBut2){
				return engPanel_.pic2But;
			}
			return super.getComponentAfter(container, component);
		}
		public Component getComponentBefore(Container container, Component component){
			if(component == engPanel_.pic2But){
				return engPanel_.picRadBut2;
			}else if(component == engPanel_.picRadBut2){
				return engPanel_.pic1But;
			}else if(component == engPanel_.pic1But){
				return engPanel_.picRadBut1;
			}
			return super.getComponentBefore(container, component);
		}
	}
	
	/**
	 * Builds the export line in the column order given by the comments below, from the same bean
	 * that printing uses. The adoption column holds "採用" only when adoption is "あり". The two long
	 * texts are CSV-escaped and quoted by HukuyakuUtil.
	 */
	private String getOutputString(){
		StringBuffer buf = new StringBuffer();
		BeanMedicineInformationForPrint miBean = getMedicineInformations();
		buf.append(miBean.getYakuzaimei()+ "\t");			// 薬剤名
		buf.append(miBean.getYakkaCD()+ "\t");				// 薬価コード
		buf.append(miBean.getRyakusyou()+ "\t");			// 略称
		buf.append(miBean.getIppanmei()+ "\t");				// 一般名
		buf.append(miBean.getKaisyamei()+ "\t");			// 会社名
		buf.append(miBean.getZaikei()+ "\t");				// 剤形
		buf.append(miBean.getYakkaSTR()+ "\t");				// 薬価
		buf.append(miBean.getKikaku()+ "\t");				// 規格単位
		buf.append(miBean.getColor()+ "\t");				// 色
		buf.append(miBean.getShikibetsu()+ "\t");			// 識別
		buf.append(miBean.getMemo()+ "\t");
		// getMedicineInformations always passes a non-null string to setSaiyou, which is why
		// equals is called on the value directly.
		buf.append((miBean.getSaiyou().equals("あり")?"採用":"")+ "\t");		// 採用		not null
		buf.append(miBean.getSayouUser()+ "\t");
		buf.append(miBean.getSayouA()+ "\t");
		buf.append(miBean.getSayouB()+ "\t");
		buf.append(miBean.getSayouC1()+ "\t");
		buf.append(miBean.getSayouC2()+ "\t");
		buf.append(miBean.getChuuiUser()+ "\t");
		buf.append(miBean.getChuuiExample()+ "\t");
		buf.append(miBean.getBikou_seihinuser()+ "\t");
		
		buf.append(miBean.getYakuzaimeiEng() + "\t");
		buf.append(miBean.getKikakutanniEng() + "\t");
		buf.append(miBean.getYakkouEng() + "\t");
		buf.append(miBean.getZaikeiEng() + "\t");
		buf.append(miBean.getPrintZaikeiEng() + "\t");
		buf.append(miBean.getYakkouChn() + "\t");
		buf.append(miBean.getPrintZaikeiChn() + "\t");
		buf.append(miBean.getYakkouKor() + "\t");
		buf.append(miBean.getPrintZaikeiKor());
		
		buf.append("\t");
		buf.append(HukuyakuUtil.escapeAndDoubleQuoteForCSV(miBean.getSayouLong()));
		buf.append("\t");
		buf.append(HukuyakuUtil.escapeAndDoubleQuoteForCSV(miBean.getChuuiLong()));
		
		// \r\n is replaced first so that it becomes a single \r; for example, "a\r\nb\nc" becomes
		// "a\rb\rc", not "a\r\rb\rc".
		return buf.toString().replace("\r\n", "\r").replace("\n", "\r");
	}
	
	/** HRMチェックシートの印刷 */
	public void printHrmCheckSheet() {
		// Unlike the print button, this prints the HRM check sheet without checking the HRM
		// agreement, the print flag or the classification row; only the guidance settings are
		// read.
		try {
			InitSettingBean initSetting = InitSettingDAO.select();
			PrintHrmCheckSheet print = new PrintHrmCheckSheet();
			print.setData(initSetting.getTypeOfHRMGuidance(), initSetting.getDoPrintHRMSayo(), initSetting.getDoPrintHRMFukusayo(), initSetting.getDoPrintHRMHeiyoKinki(), seihin_);
			int page = mainPanel_.getNowPage();
			List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
			if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
			try {print.DoPrint();} catch (PrintException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
		} catch (SQLException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
	}
	
	/** HRMチェックシートのプレビュー */
	public void previewHrmCheckSheet() {
		// Opens the HRM check sheet preview directly, without the settings and classification
		// checks used by the preview button. The dialog is modal.
		try {
			InitSettingBean initSetting = InitSettingDAO.select();
			PrintHrmCheckSheet print = new PrintHrmCheckSheet();
			print.setData(initSetting.getTypeOfHRMGuidance(), initSetting.getDoPrintHRMSayo(), initSetting.getDoPrintHRMFukusayo(), initSetting.getDoPrintHRMHeiyoKinki(), seihin_);
			int page = mainPanel_.getNowPage();
			List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
			if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
			PrintPreviewDlg oPrevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(),true );
       	    oPrevDlg.setPrintLayout( print );
          	oPrevDlg.setVisible(true);
		} catch (SQLException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
	}

	/**
	 * Previews the renal-function notes without reading any initial settings. The condition
	 * details are added only when a condition row is shown.
	 */
	public void previewRenalFunctionNotes() {
		PrintRenalFunctionNotes print = new PrintRenalFunctionNotes();
		print.setData(seihin_);
		int page = mainPanel_.getNowPage();
		List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
		if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
		PrintPreviewDlg oPrevDlg = new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(),true );
   	    oPrevDlg.setPrintLayout( print );
      	oPrevDlg.setVisible(true);
	}

	/** 腎機能注意事項の印刷 */
	public void printRenalFunctionNotes() {
		// Prints the renal-function notes directly, without reading the setting flag the print
		// button checks; a print failure is only logged.
		PrintRenalFunctionNotes print = new PrintRenalFunctionNotes();
		print.setData(seihin_);
		int page = mainPanel_.getNowPage();
		List<Yakuzai2> yaku2List = mainPanel_.getNowYak2List();
		if(page != -1) print.setExtendInfos(yaku2List.get(page).getYakuzai2PK().getShinryoucode(), yaku2List.get(page).getYakuzai2PK().getAge(), yaku2List.get(page).getYakuzai2PK().getSex(), yaku2List.get(page).getYakuzai2PK().getGan());
		try {print.DoPrint();} catch (PrintException ex) {Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);}
	}
}
