/*
 * Copies the selected rows of two side-by-side JTables to the system clipboard as tab-separated
 * text. Row indices come only from the first table's selection and are reused for the second
 * table. Subclasses decide how Boolean cells print through getBoolValue, and may override
 * getIntValue for Integer cells. The class registers itself as clipboard owner, and its
 * lostOwnership does nothing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * 編集用分離
 */
public abstract class ClipboardOwnerUseMenuIFrameAdapter extends MaximizableUseMenuIFrameAdapter implements UseMenuIFrame,HukuyakuTableClipboardOwner{
    
    public abstract void setClipboardSelectedjtableData();
    
    public abstract String getBoolValue(boolean val,boolean istable1,int column);
    
    /**
     * A null Integer becomes an empty string; istable1 and column are not read here, but they
     * reach subclasses that override this method.
     */
    public String getIntValue(Integer val,boolean istable1,int column){
        if(val == null){
            return "";
        }
        return val.toString();
    }

    /**
     * For each selected row this appends the visible cells of jTable1, then the cells of jTable2
     * at the same row index, each followed by a tab. Example: rows 0 and 2 selected, with cells
     * a,b | c and d,e | f, give "a\tb\tc\t\r\nd\te\tf\t". jTable2 must therefore have at least as
     * many rows as jTable1's highest selected index.
     */
    public void setClipboardSelectedjtableData(JTable jTable1, JTable jTable2) {
        int j1Column = jTable1.getColumnCount();
        int j2Column = jTable2.getColumnCount();
        TableColumn column;
        int[] SelectRows = jTable1.getSelectedRows();
        // The initial capacity is only an estimate of about 10 characters per cell; the buffer
        // grows if needed.
        StringBuffer SelectedDatas = new StringBuffer(
                (j1Column + j2Column) * SelectRows.length * 10);
        for (int i = 0; i < SelectRows.length; i++) {
            for (int j = 0; j < j1Column; j++) {
                column = jTable1.getColumnModel().getColumn(j);
                // A column whose maximum width is 0 is treated as hidden and left out of the copy.
                if (column.getMaxWidth() != 0) {
                    try {
                        Object obj = jTable1.getValueAt(SelectRows[i], j);
                        // A Boolean cell goes through getBoolValue and an Integer cell through
                        // getIntValue, both flagged as table 1. A null cell becomes empty, and any
                        // other value uses its string form.
                        if(obj != null
                                && obj.getClass() != null
                                && obj.getClass().equals(Class.forName("java.lang.Boolean"))){
                            SelectedDatas.append(getBoolValue((Boolean) jTable1.getValueAt(SelectRows[i], j),true,j));
                            SelectedDatas.append("\t");
                        }else if(obj != null
                                && obj.getClass() != null
                                && obj.getClass().equals(Class.forName("java.lang.Integer"))){
                            SelectedDatas.append(getIntValue((Integer) jTable1.getValueAt(SelectRows[i], j),true,j));
                            SelectedDatas.append("\t");
                        }else{
                            if(obj == null){
                                obj = "";
                            }
                            SelectedDatas.append(obj + "\t");
                        }
                    } catch (ClassNotFoundException ex) {
                        // If the class lookup throws, the raw cell value is appended, and a null
                        // prints as "null".
                        SelectedDatas.append(jTable1.getValueAt(SelectRows[i], j) + "\t");
                    }
                }
            }
            for (int j = 0; j < j2Column; j++) {
                column = jTable2.getColumnModel().getColumn(j);
                // This applies the same hidden-column and type rules as for jTable1, but with
                // istable1 false.
                if (column.getMaxWidth() != 0) {
                    try {
                        Object obj = jTable2.getValueAt(SelectRows[i], j);
                        if(obj != null
                                && obj.getClass() != null
                                && obj.getClass().equals(Class.forName("java.lang.Boolean"))){
                            SelectedDatas.append(getBoolValue((Boolean) jTable2.getValueAt(SelectRows[i], j),false,j));
                            SelectedDatas.append("\t");
                        }else if(obj != null
                                && obj.getClass() != null
                                && obj.getClass().equals(Class.forName("java.lang.Integer"))){
                            SelectedDatas.append(getIntValue((Integer) jTable2.getValueAt(SelectRows[i], j),false,j));
                            SelectedDatas.append("\t");
                        }else{
                            if(obj == null){
                                obj = "";
                            }
                            SelectedDatas.append(obj + "\t");
                        }
                    } catch (ClassNotFoundException ex) {
                        SelectedDatas.append(jTable2.getValueAt(SelectRows[i], j) + "\t");
                    }
                }
            }
            // A CRLF goes only between rows, so the text has no trailing line break.
            if (i != SelectRows.length - 1) {
                SelectedDatas.append("\r\n");
            }
        }

        // The clipboard comes from this component's toolkit, and this object is named owner so
        // lostOwnership is called when another copy replaces it.
        Clipboard clp = getToolkit().getSystemClipboard();
        //文字列をクリップボードへ転送する。
        StringSelection target = new StringSelection(SelectedDatas.toString());
        //クリップボードへ転送したことを通知する相手は自分自身。
        clp.setContents(target, this);
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
