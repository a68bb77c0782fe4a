/*
 * Edits the prescription-link settings held in a UserEstablishBean: the watched folder, the
 * separator, and three startup or print flags. Each time the frame is shown, setData reloads the
 * bean from InitSettingData into the field ue and fills the controls from it. The OK button and
 * doSave both run saveData, which checks the folder, writes the control values back into that same
 * bean, persists it with UserEstablishDAO.update, and then tells FolderWatchingManager whether the
 * separator is tab. The separator is kept in the lowest bit of separate, and saving leaves the
 * higher bits unchanged.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FolderWatchingManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;

/**
 * 内外薬（処方）連動の初期設定画面。読み込みフォルダ、区切り文字、起動時の動作と剤形コード一覧を扱う。
 */
public class FukSysInitSettingIFrame extends UseMenuIFrameAdapter {

    /**
     * Created lazily by getInstance and reused on every later call; the constructor is private.
     */
    private static FukSysInitSettingIFrame own_ = null;

    /**
     * Shared between setData and saveData. While it is null, nothing is filled in and every save
     * returns false.
     */
    private UserEstablishBean ue = null;

    private FukSysInitSettingIFrame() {
        initComponents();
    }

    public static FukSysInitSettingIFrame getInstance() {
        if (own_ == null) {
            own_ = new FukSysInitSettingIFrame();
        }
        return own_;
    }

    private void setData() {
        // If loading fails, the error is logged and shown, and ue keeps its previous value; on the
        // first showing that value is null, so the method returns without touching the controls.
        try {
            ue = InitSettingData.getInstance().getUserEstablish_();
        } catch (SQLException ex) {
            Logger.getLogger(FukSysInitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "初期設定の読み込みに失敗しました\n" + ex.getMessage(), "db error", JOptionPane.ERROR_MESSAGE);
        }
        if (ue == null) {
            return;
        }
        // A null folder path is shown as an empty field.
        folderPathField.setText(ue.getFolderPath() == null ? "" : ue.getFolderPath());
        // 区切り文字は separate の下位ビット（0:タブ、1:カンマ）
        if (ue.getSeparate() % 2 == 0) {
            fileSepTabRBut.setSelected(true);
        } else {
            fileSepCommaRBut.setSelected(true);
        }
        watchAtBootCheckBox.setSelected(ue.getIsWatchAtBoot());
        showBeforePrintCheckBox.setSelected(ue.isShowBeforePrint());
        startMinimumCheckBox.setSelected(ue.isIsStartMinimum());
    }

    /**
     * Returns true only when the bean was both validated and written to the database; each failure
     * shows its own dialog before returning false.
     */
    private boolean saveData() {
        if (ue == null) {
            return false;
        }
        String path = folderPathField.getText();
        // An empty path skips both folder checks and is saved as an empty string.
        if (path.length() > 0) {
            File dir = new File(path);
            // isDirectory is false both for a path that does not exist and for a path that names
            // an ordinary file.
            if (!dir.isDirectory()) {
                JOptionPane.showMessageDialog(this, "指定のフォルダは存在しません\n" + path, "フォルダ指定エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            // Uses File.equals, so the two folders are compared by pathname rather than by
            // resolving them on disk.
            if (ue.getInjFolderPath() != null && new File(ue.getInjFolderPath()).equals(dir)) {
                JOptionPane.showMessageDialog(this, "注射薬とは別のフォルダを指定してください\n" + path, "フォルダ指定エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // The bean is changed before the database update, so if the update fails it still holds
        // the edited values while false is returned.
        ue.setFolderPath(path);
        // Clears the low bit, then sets it to 1 for comma. Example: 6 saved with comma becomes
        // 6/2*2+1 = 7, and 7 saved with tab becomes 6.
        ue.setSeparate(ue.getSeparate() / 2 * 2 + (fileSepCommaRBut.isSelected() ? 1 : 0));
        ue.setIsWatchAtBoot(watchAtBootCheckBox.isSelected());
        ue.setIsShowBeforePrint(showBeforePrintCheckBox.isSelected());
        ue.setIsStartMinimum(startMinimumCheckBox.isSelected());
        try {
            UserEstablishDAO.update(ue);
        } catch (SQLException ex) {
            Logger.getLogger(FukSysInitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "初期設定の保存に失敗しました\n" + ex.getMessage(), "db error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Reached only after a successful update. The argument is true when the stored separator
        // is tab (an even value).
        FolderWatchingManager.getInstance().setSyohouFileSep(ue.getSeparate() % 2 == 0);
        return true;
    }

    @Override
    public void setVisible(boolean aFlag) {
        // The controls are reloaded from the bean on every showing, so edits that were never saved
        // are discarded when the frame is reopened.
        if (aFlag) {
            setData();
        }
        super.setVisible(aFlag);
    }

    @Override
    public void doSave() {
        saveData();
    }

    @Override
    public boolean isChanged() {
        return true;
    }

    private void initComponents() {
        fileSepGroup = new javax.swing.ButtonGroup();
        folderPathLabel = new javax.swing.JLabel();
        folderPathField = new javax.swing.JTextField(30);
        folderSelBut = new javax.swing.JButton();
        fileSepLabel = new javax.swing.JLabel();
        fileSepTabRBut = new javax.swing.JRadioButton();
        fileSepCommaRBut = new javax.swing.JRadioButton();
        watchAtBootCheckBox = new javax.swing.JCheckBox();
        showBeforePrintCheckBox = new javax.swing.JCheckBox();
        startMinimumCheckBox = new javax.swing.JCheckBox();
        zaikeiCodeBut = new javax.swing.JButton();
        okBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();

        setClosable(true);
        setName("Form"); // NOI18N
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(FukSysInitSettingIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        folderPathLabel.setText(resourceMap.getString("folderPathLabel.text")); // NOI18N
        folderPathLabel.setName("folderPathLabel"); // NOI18N
        folderPathField.setName("folderPathField"); // NOI18N
        folderSelBut.setText(resourceMap.getString("folderSelBut.text")); // NOI18N
        folderSelBut.setName("folderSelBut"); // NOI18N
        folderSelBut.addActionListener(evt -> folderSelButActionPerformed());
        fileSepLabel.setText(resourceMap.getString("fileSepLabel.text")); // NOI18N
        fileSepLabel.setName("fileSepLabel"); // NOI18N
        fileSepGroup.add(fileSepTabRBut);
        fileSepTabRBut.setText(resourceMap.getString("fileSepTabRBut.text")); // NOI18N
        fileSepTabRBut.setName("fileSepTabRBut"); // NOI18N
        fileSepGroup.add(fileSepCommaRBut);
        fileSepCommaRBut.setText(resourceMap.getString("fileSepCommaRBut.text")); // NOI18N
        fileSepCommaRBut.setName("fileSepCommaRBut"); // NOI18N
        watchAtBootCheckBox.setText(resourceMap.getString("watchAtBootCheckBox.text")); // NOI18N
        watchAtBootCheckBox.setName("watchAtBootCheckBox"); // NOI18N
        showBeforePrintCheckBox.setText(resourceMap.getString("showBeforePrintCheckBox.text")); // NOI18N
        showBeforePrintCheckBox.setName("showBeforePrintCheckBox"); // NOI18N
        startMinimumCheckBox.setText(resourceMap.getString("startMinimumCheckBox.text")); // NOI18N
        startMinimumCheckBox.setName("startMinimumCheckBox"); // NOI18N
        zaikeiCodeBut.setText(resourceMap.getString("zaikeiCodeBut.text")); // NOI18N
        zaikeiCodeBut.setName("zaikeiCodeBut"); // NOI18N
        zaikeiCodeBut.addActionListener(evt -> zaikeiCodeButActionPerformed());
        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.addActionListener(evt -> okButActionPerformed());
        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(evt -> cancelButActionPerformed());

        getContentPane().setLayout(new GridBagLayout());
        // Each inner array is one grid row of three columns. A null leaves its cell empty, so the
        // three checkboxes sit alone in the middle column.
        Object[][] rows = {
            {folderPathLabel, folderPathField, folderSelBut},
            {fileSepLabel, fileSepTabRBut, fileSepCommaRBut},
            {null, watchAtBootCheckBox, null},
            {null, showBeforePrintCheckBox, null},
            {null, startMinimumCheckBox, null},
            {zaikeiCodeBut, okBut, cancelBut}};
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < 3; x++) {
                if (rows[y][x] != null) {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = x;
                    c.gridy = y;
                    // Every placed component is anchored west with the same 4/6 px insets.
                    c.anchor = GridBagConstraints.WEST;
                    c.insets = new Insets(4, 6, 4, 6);
                    getContentPane().add((java.awt.Component) rows[y][x], c);
                }
            }
        }
        pack();
    }

    private void folderSelButActionPerformed() {
        // The chooser opens at whatever path is currently typed in the field, and only folders can
        // be chosen.
        JFileChooser chooser = new JFileChooser(folderPathField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(getParent()) == JFileChooser.APPROVE_OPTION) {
            folderPathField.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void zaikeiCodeButActionPerformed() {
        // A new list frame is created and added to the desktop on every click, rather than reusing
        // one instance.
        ZaikeiCodeListIFrame zcl = new ZaikeiCodeListIFrame();
        HukuyakuUtil.getParentDesktopPane(this).add(zcl);
        zcl.setVisible(true);
        try {
            zcl.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(FukSysInitSettingIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void okButActionPerformed() {
        // The frame stays open when saveData returns false, so the user can correct the input.
        if (saveData()) {
            setVisible(false);
            dispose();
        }
    }

    private void cancelButActionPerformed() {
        // Cancel never calls saveData, so the bean and database are untouched, and the next
        // showing reloads the stored values.
        setVisible(false);
        dispose();
    }

    private javax.swing.JButton cancelBut;
    private javax.swing.JRadioButton fileSepCommaRBut;
    private javax.swing.ButtonGroup fileSepGroup;
    private javax.swing.JLabel fileSepLabel;
    private javax.swing.JRadioButton fileSepTabRBut;
    private javax.swing.JTextField folderPathField;
    private javax.swing.JLabel folderPathLabel;
    private javax.swing.JButton folderSelBut;
    private javax.swing.JButton okBut;
    private javax.swing.JCheckBox showBeforePrintCheckBox;
    private javax.swing.JCheckBox startMinimumCheckBox;
    private javax.swing.JCheckBox watchAtBootCheckBox;
    private javax.swing.JButton zaikeiCodeBut;
}
