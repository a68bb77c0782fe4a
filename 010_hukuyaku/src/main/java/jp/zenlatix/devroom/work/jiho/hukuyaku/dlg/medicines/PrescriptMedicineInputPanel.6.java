package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj.TableCellRendererComboBox;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    private int correction = 2;
    /**
     * Stays null until the owning frame is assigned. The header click handler checks for null, but
     * the focus listener does not.
     */
    private PrescriptMedicineSeparatedIFrame Owner = null;
    
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    
    
    class BtnEnableListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent evt) {
            Object obj = evt.getSource();
            if(obj == null) return;
            if(obj instanceof Component) {
                // Focus on an editor enables this panel's buttons and the owner's input buttons.
                // Losing focus disables only this panel's buttons and leaves the owner's as they
                // are.
                buttonEnabled(true); 
                // Owner must be set before any editor using this listener gains focus, otherwise
                // this call throws NullPointerException.
                Owner.inputbuttonEnabled(true);
            }
            
            if(obj instanceof JTextField) {
                JTextField jtf = (JTextField) obj;
                // Selecting all the text means the first key typed replaces the existing value
                // rather than appending to it.
                jtf.selectAll();
            }            
        }

        @Override
        public void focusLost(FocusEvent evt) {
            Object obj = evt.getSource();
            if(obj == null) return;
            if(obj instanceof Component) {
                buttonEnabled(false);
            }
        }
    }
    
    class MyYouhouRenderer extends DefaultTableCellRenderer.UIResource {
        public MyYouhouRenderer() {
            super();
            super.setHorizontalAlignment(JTextField.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            // Shows a null or empty value as a blank cell rather than the text "null".
            if(value == null || value.equals("")) {
                setText("");
            } else {
                setText(value.toString());
            }
        }
    }

    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {
        public MyNumberRenderer() {
            super();
            super.setHorizontalAlignment(JTextField.RIGHT);
        }
    }
    
    private boolean isFukSys_ = false;

    private void myTableInit() {
        ResourceMap resourceMap = Application.getInstance(
                HukuyakuApp.class).getContext().getResourceMap(PrescriptMedicineInputPanel.class);
        
        // Starts with no rows, and rows are added later through the model. The column order here
        // is the one every index below relies on.
        jTable1.setModel(new MyTableModel(
            new Object [][] {},
            new String [] {
               "No", "後", "ﾊｲﾘｽｸ", "腎注意","変更調剤", "薬　剤　名", "用量","用法ｺｰﾄﾞ", "用量欄表記","日数",
               "起床","朝","昼","夕","寝前", "剤形", "用法テキスト", "処　方　薬","代　替　薬"
            }
            ) {
                // Needs exactly one entry per column name, 19 in all. getColumnClass and
                // isCellEditable index these arrays directly, so a column added without a matching
                // entry throws ArrayIndexOutOfBoundsException.
                private Class[] types = new Class [] {
                    Integer.class,
                    String.class,
                    String.class,
                    String.class,
                    Integer.class,
                    Object.class,
                    Integer.class,
                    String.class, 
                    String.class, 
                    String.class, 
                    Float.class, 
                    Float.class, 
                    Float.class, 
                    Float.class, 
                    Float.class,
                    Object.class,
                    Object.class,
                    Object.class,
                    Object.class,
                };

                // The arrays here are filled when the model is built, so isFukSys_ must already
                // hold its final value before myTableInit runs. Changing it later doesn't change
                // which cells are editable. Columns 0 and 4 are editable only when it is false,
                // and column 8 only when it is true.
                private boolean[] canEdit = new boolean [] { 
                    !isFukSys_,false,false,false,
                    !isFukSys_,true, true, true, isFukSys_,
                    true, true, true, true, true, true, true, true,
                    false,false,
                };
                
                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
                @Override
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return canEdit [columnIndex];
                }
        });
        
        // Columns keep the preferred widths set below. When their total exceeds the view, the
        // scroll pane scrolls horizontally instead of squeezing the columns.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setColumnSelectionAllowed(true);
        // The minimum width is close to the sum of the preferred column widths, which keeps the
        // table from being laid out narrower than its columns.
        jTable1.setMinimumSize(new java.awt.Dimension(1150, 64));
        jTable1.setName("jTable1"); // NOI18N

        // This single text field backs the editors of several numeric columns. That works because
        // JTable edits only one cell at a time.
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField) jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());
        jScrollPane1.setViewportView(jTable1);

        // Only one column can be selected at a time. Together with row selection enabled below,
        // this selects a single cell.
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(
            javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        //列幅、可変表示設定

        // 0番目(NO)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(0).setPreferredWidth(21);
        else jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title0"));

        // 1番目(後)
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(18);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title1"));
        NoStripeTableCellRenderer cellRenderer1 = new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER);
        jTable1.getColumnModel().getColumn(1).setCellRenderer(cellRenderer1);

        // 2番目(ﾊｲﾘｽｸ)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(2).setPreferredWidth(38);        
        else jTable1.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(2).setHeaderValue("ﾊｲﾘｽｸ");        
        NoStripeTableCellRenderer cellRenderer2 = new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER){
            // Overriding the getter keeps the text red even when the renderer sets selection
            // colours through setForeground.
            @Override
            public Color getForeground() {
                return Color.RED;
            }
        };
        jTable1.getColumnModel().getColumn(2).setCellRenderer(cellRenderer2);
        
        if(DlgUtil.enableMagnification()) {
            if(HukuyakuUtil.isMac())   jTable1.getColumnModel().getColumn(3).setPreferredWidth(53);
            else                        jTable1.getColumnModel().getColumn(3).setPreferredWidth(48);
        } else {
            if(HukuyakuUtil.isMac())   jTable1.getColumnModel().getColumn(3).setPreferredWidth(55);
            else                        jTable1.getColumnModel().getColumn(3).setPreferredWidth(50);
        }
        jTable1.getColumnModel().getColumn(3).setHeaderValue("腎注意");
        NoStripeTableCellRenderer cellRenderer4 = new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER);
        jTable1.getColumnModel().getColumn(3).setCellRenderer(cellRenderer4); 
        
        // The magnified width is larger because the magnified header shows 変更調剤 on one line, while
        // the normal header splits it into 変更 and 調剤 over two lines.
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(83);        
        else jTable1.getColumnModel().getColumn(2 + correction).setPreferredWidth(36);
        jTable1.getColumnModel().getColumn(2 + correction).setHeaderValue(
                 resourceMap.getString("jTable1.columnModel.title2"));
        JComboBox cb = new MyComboBox(STRS_HENKOUHUKA_WITH_NUMBER);
        // The popup is sized from the combo's width, so on non-Mac platforms the combo is briefly
        // widened to give the list at least 240 pixels.
        if(!HukuyakuUtil.isMac()){
            cb.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
                private final int POPUP_MIN_WIDTH = 240;
                private boolean adjusting = false;
                @Override
                public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
                    // The combo is read from the event source, so this listener only affects the
                    // combo it is attached to.
                    JComboBox combo = (JComboBox)e.getSource();
                    Dimension size = combo.getSize();
                    if(size.width >= POPUP_MIN_WIDTH) return;
                    // showPopup below re-enters this listener. By then the combo is already 240
                    // wide, so the width check returns at once, and the flag blocks a second
                    // widening. The original size is then restored so the table cell itself does
                    // not grow.
                    if(!adjusting) {
                        this.adjusting = true;
                        combo.setSize(POPUP_MIN_WIDTH, size.height);
                        combo.showPopup();
                    }
                    combo.setSize(size);
                    adjusting = false;
                }
                @Override
                public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {}
                @Override
                public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {}                
            });
        }
        // Scaled by the magnification helper so the editor matches the magnified column widths.
        cb.setPreferredSize(new Dimension(
                DlgUtil.getMagnifiedSize(240), DlgUtil.getMagnifiedSize(120)));
        cb.setBorder(BorderFactory.createEmptyBorder());
        // The editor and renderer share the same option list, so the text shown while editing and
        // while displaying stay consistent.
        jTable1.getColumnModel().getColumn(2 + correction).setCellEditor(new MyCellEditor(cb));
        jTable1.getColumnModel().getColumn(2 + correction).setCellRenderer(
                new TableCellRendererComboBox(STRS_HENKOUHUKA_WITH_NUMBER));
        
        // 3番目(薬　剤　名)
        jTable1.getColumnModel().getColumn(3 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(3 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title3"));
        
        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null); //セルエディタの余白の解消
        ntdtf.setMargin(new Insets(0,0,0,0));
        //削除ボタンへフォーカスが移る時は編集を取り消す
        ntdtf.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent evt) {
                    Component comp = evt.getOppositeComponent();
                    // The delete buttons are recognised only by their label text, so renaming a
                    // button stops this from working. Cancelling discards the text being typed
                    // instead of committing it into a row that is about to be deleted.
                    if(comp instanceof JButton) {
                        if(((JButton)comp).getText().equals("全行削除")) {
                            jTable1.editingCanceled(null);
                        } else if(((JButton)comp).getText().equals("全薬剤削除")) {
                            jTable1.editingCanceled(null);
                        } else if(((JButton)comp).getText().equals("行削除")) {
                            jTable1.editingCanceled(null);
                        }
                    }
                }
        });
        jTable1.getColumnModel().getColumn(3 + correction).setCellEditor(new DefaultCellEditor(ntdtf));
        
        //　0列目(No)のレンダラ,エディタを設定
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyNumberRenderer());        
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor(jtf));
        
        //　4列目(用量)     
        jTable1.getColumnModel().getColumn(4+correction).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(4+correction).setCellEditor(new MyCellEditor3(jtf, 4+correction, 7));      
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(4 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(4 + correction).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(4 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title4"));

        //　5列目(用法ｺｰﾄﾞ)     
        jTable1.getColumnModel().getColumn(5+correction).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(5+correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title5"));
        jTable1.getColumnModel().getColumn(5+correction).setCellRenderer(new MyYouhouRenderer());
        jTable1.getColumnModel().getColumn(5+correction).setCellEditor(new MyCellEditor2(jtf));

        //　6列目(用量欄表記)  
        jTable1.getColumnModel().getColumn(6+correction).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(6+correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title5"));        
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null); //セルエディタの余白の解消
        ntdtf.setMargin(new Insets(0,0,0,0));
        jTable1.getColumnModel().getColumn(6+correction).setCellEditor(new DefaultCellEditor(ntdtf));
                
        //　7列目(日数)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(7 + correction).setPreferredWidth(28);
        else {
            jTable1.getColumnModel().getColumn(7 + correction).setPreferredWidth(30);
        }
        jTable1.getColumnModel().getColumn(7 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title6"));
        jTable1.getColumnModel().getColumn(7 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(7 + correction).setCellEditor(new MyCellEditor3(jtf, 7 + correction, 6));        
        
        //　8列目(起床)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(8 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(8 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(8 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title7"));                
        jTable1.getColumnModel().getColumn(8 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(8 + correction).setCellEditor(new MyCellEditor3(jtf, 8 + correction, 7));        
        
        //　9列目(朝)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(9 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(9 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(9 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title8"));
        jTable1.getColumnModel().getColumn(9 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(9 + correction).setCellEditor(new MyCellEditor3(jtf, 9 + correction, 7));        
        //　10列目(昼)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(10 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(10 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(10 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title9"));
        jTable1.getColumnModel().getColumn(10 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(10 + correction).setCellEditor(new MyCellEditor3(jtf, 10 + correction, 7));        
        //　11列目(夕)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(11 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(11 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(11 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title10"));
        jTable1.getColumnModel().getColumn(11 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(11 + correction).setCellEditor(new MyCellEditor3(jtf, 11 + correction, 7));        
        //　12列目(寝前)
        if(DlgUtil.enableMagnification()) jTable1.getColumnModel().getColumn(12 + correction).setPreferredWidth(28);
        else jTable1.getColumnModel().getColumn(12 + correction).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(12 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title11"));
        jTable1.getColumnModel().getColumn(12 + correction).setCellRenderer(new MyDoubleRenderer());        
        jTable1.getColumnModel().getColumn(12 + correction).setCellEditor(new MyCellEditor3(jtf, 12 + correction, 7));        
        //　13列目(剤形)
        jTable1.getColumnModel().getColumn(13 + correction).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(13 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title12"));                
        // ntdtf still refers to the field created for column 6 + correction, so this column shares
        // that editor component. A fresh field is created just below for 14 + correction.
        jTable1.getColumnModel().getColumn(13 + correction).setCellEditor(new DefaultCellEditor(ntdtf));
        //　14列目(用法テキスト)
        jTable1.getColumnModel().getColumn(14 + correction).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(14 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title13"));                
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null); //セルエディタの余白の解消
        ntdtf.setMargin(new Insets(0,0,0,0));
        jTable1.getColumnModel().getColumn(14 + correction).setCellEditor(new DefaultCellEditor(ntdtf));
        //　15列目(処方薬)
        jTable1.getColumnModel().getColumn(15 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(15 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title14"));                
        
        //　16列目(代替薬)
        jTable1.getColumnModel().getColumn(16 + correction).setPreferredWidth(180);
        jTable1.getColumnModel().getColumn(16 + correction).setHeaderValue(
                resourceMap.getString("jTable1.columnModel.title15"));
        
        { //ヘッダーレンダラの設定

            TableColumn col = jTable1.getColumnModel().getColumn(0);            
            col.setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        }
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"後"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"ﾊｲﾘｽｸ"}, jTable1.getGridColor(),
                    new Color(255, 223, 223), new Color(167, 87, 168)));
        // This header is passed false with two strings so that its label is drawn over two lines.
        // The same two-colour scheme as the ﾊｲﾘｽｸ header marks the pair of columns as related.
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(
                new HeaderRenderer(false, new String[]{"腎に対する", "注意度"}, jTable1.getGridColor(),
                    new Color(255, 223, 223), new Color(167, 87, 168)));
        if(DlgUtil.enableMagnification()){
            jTable1.getColumnModel().getColumn(2 + correction).setHeaderRenderer(
                    new HeaderRenderer(true, new String[]{"変更調剤"}, jTable1.getGridColor()));
        } else {
            jTable1.getColumnModel().getColumn(2 + correction).setHeaderRenderer(
                    new HeaderRenderer(false, new String[]{"変更","調剤"}, jTable1.getGridColor()));
        }
        jTable1.getColumnModel().getColumn(3 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"薬　剤　名"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(4 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(5 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用法ｺｰﾄﾞ"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(6 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用量欄表記"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(7 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(8 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"起床"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(9 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"朝"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(10 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"昼"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(11 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"夕"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(12 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"寝前"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(13 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(14 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"用法テキスト"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(15 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"処　方　薬"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(16 + correction).setHeaderRenderer(
                new HeaderRenderer(true, new String[]{"代　替　薬"}, jTable1.getGridColor()));
              
        // The header is replaced with a subclass only to supply per-column tooltips. The column
        // model is the table's own, so the header renderers set above stay in effect.
        jTable1.setTableHeader(new JTableHeader(jTable1.getColumnModel()){
            @Override
            public String getToolTipText(MouseEvent evt){
                int index = columnAtPoint(evt.getPoint());
                // Only the 腎注意 column has a tooltip, explaining its symbols. Every other column
                // returns null, so no tooltip appears.
                if(index == 3){//腎への注意
                    int size = 3;
                    // A larger font size when the display is magnified keeps the tooltip readable
                    // at the scaled size.
                    if(DlgUtil.enableMagnification()) size = 5;
                    String tip ="<html><body><font size=\"" + size + "\">" 
                            + "◎：厳重な注意が必要<br>"
                            + "○：注意が必要<br>" 
                            + "△：やや注意が必要<br>"
                            + "無：注意度が設定されていない<br>"
                            + "空欄：腎機能別薬剤投与量のデータがない"
                            + "</font></body></html>";
                    return tip;
                }
                return null;                
            }                      
            
        });    
        jTable1.getTableHeader().addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent evt){
                int index = jTable1.columnAtPoint(evt.getPoint());
                // Clicking the ﾊｲﾘｽｸ header previews with true and the 腎注意 header with false.
                // Clicks on any other header do nothing.
                if(index == 2){
                    if(Owner != null && (Owner instanceof PrescriptMedicineSeparatedIFrame)){
                        Owner.previewHrm(true);
                    }
                    return;
                }
                if(index == 3){
                    if(Owner != null && (Owner instanceof PrescriptMedicineSeparatedIFrame)){
                        Owner.previewHrm(false);
                    }
                    return;
                }
            }
        });          
        
        //テーブルのキー操作移動制御
        tableKeyMoveInit();
        
        // Replaces the editor set earlier for this column with one backed by its own JTextField
        // instead of the shared jtf. It runs after tableKeyMoveInit.
        jTable1.getColumnModel().getColumn(4 + correction).setCellEditor(new MyCellEditor3(new JTextField(), 4 + correction, 7)); 
        
        // Same replacement for the 起床 column. The other timing columns keep the shared jtf.
        jTable1.getColumnModel().getColumn(8 + correction).setCellEditor(new MyCellEditor3(new JTextField(), 8 + correction, 7)); 
        
        jTable1.setRowSelectionAllowed(true);
        // Reordering is locked, so the view index from columnAtPoint always equals the model
        // index. The header tooltip and click handlers depend on this when they test for 2 and 3.
        jTable1.getTableHeader().setReorderingAllowed(false);
        //カラム幅を登録
       ((FixWidthJTable) jTable1).registColumnWidth();

    }
}
