/*
 * Shows a modal version-information dialog. The constructor builds the component tree in
 * initComponents, then adjusts it: it makes Close the default button, writes the running Java
 * version into javaLabel and enlarges two labels on Mac before packing again. Texts, icons, fonts
 * and colors come from the Swing Application Framework ResourceMap for this class. The Close
 * button's action comes from the ActionMap entry created for the @Action method closeAboutBox. The
 * support and PDF buttons open their targets through HukuyakuUtil.browseURL and only log an
 * IOException, so a failure shows nothing to the user.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * アプリケーションののバージョン情報*
 */
public class HukuyakuAboutBox extends JDialog {

    /**
     * The order matters: initComponents must create the fields before they are used here. The
     * final pack must come after the Mac size changes so the dialog is resized to fit them.
     */
    public HukuyakuAboutBox(Frame parent) {
        super(parent);
        initComponents();
        // Pressing Enter anywhere in the dialog triggers Close.
        getRootPane().setDefaultButton(closeButton);
        // This overwrites the javaLabel text loaded from the resource map in initComponents,
        // because initComponents runs first.
        javaLabel.setText("java    : " + System.getProperty("java.version"));
        // On Mac both labels grow from 230 to 254 pixels wide; imageLabel also shrinks in height
        // from 80 to 74, while jLabel1 keeps 100.
        if (HukuyakuUtil.isMac()) {
            imageLabel.setPreferredSize(new Dimension(254, 74));
            jLabel1.setPreferredSize(new Dimension(254, 100));
        }
        pack();
    }

    /**
     * The method name is the ActionMap key that initComponents looks up for the Close button, so
     * renaming it breaks that binding.
     */
    @Action
    public void closeAboutBox() {
        // Disposing the modal dialog ends its modal block and releases its native window
        // resources.
        dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        imageLabel = new JLabel();
        jPanel5 = new JPanel();
        jPanel4 = new JPanel();
        supportButton = new JButton();
        pdfHelpButton = new JButton();
        closeButton = new JButton();
        jPanel6 = new JPanel();
        // appTitleLabel is a local variable, not a field, so nothing can reach it after
        // construction.
        JLabel appTitleLabel = new JLabel();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        javaLabel = new JLabel();
        jreNameLabel = new JLabel();
        jPanel10 = new JPanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();

        // The window's close box releases the dialog the same way the Close button does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Keys such as "title" and "imageLabel.icon" resolve against the resources registered for
        // HukuyakuAboutBox in the application context of HukuyakuApp.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(HukuyakuAboutBox.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        // Being modal, the dialog blocks input to the parent frame until it is disposed.
        setModal(true);
        setName("aboutBox"); // NOI18N
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout(10, 0));

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        // OR-ing in BOLD keeps any existing style bits; the size is fixed at 20 points.
        imageLabel.setFont(imageLabel.getFont().deriveFont(imageLabel.getFont().getStyle() | Font.BOLD, 20.0f));
        imageLabel.setIcon(resourceMap.getIcon("imageLabel.icon")); // NOI18N
        imageLabel.setText(resourceMap.getString("imageLabel.text")); // NOI18N
        imageLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        imageLabel.setName("imageLabel"); // NOI18N
        // This is the default size; the constructor replaces it on Mac.
        imageLabel.setPreferredSize(new Dimension(230, 80));
        jPanel2.add(imageLabel, BorderLayout.CENTER);

        // jPanel1 becomes the bottom strip of the dialog: imageLabel on the west, and jPanel5 in
        // the center holding the title row and the buttons.
        jPanel1.add(jPanel2, BorderLayout.WEST);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        // Right-aligned flow, so the buttons sit at the right edge in the order they are added:
        // support, PDF help, Close.
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT));

        supportButton.setFont(resourceMap.getFont("supportButton.font")); // NOI18N
        supportButton.setText(resourceMap.getString("supportButton.text")); // NOI18N
        supportButton.setName("supportButton"); // NOI18N
        supportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                supportButtonActionPerformed(evt);
            }
        });
        jPanel4.add(supportButton);

        pdfHelpButton.setFont(resourceMap.getFont("pdfHelpButton.font")); // NOI18N
        pdfHelpButton.setText(resourceMap.getString("pdfHelpButton.text")); // NOI18N
        pdfHelpButton.setName("pdfHelpButton"); // NOI18N
        pdfHelpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdfHelpButtonActionPerformed(evt);
            }
        });
        jPanel4.add(pdfHelpButton);

        // The ActionMap is built for this instance, so the "closeAboutBox" entry calls the method
        // on this dialog.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getActionMap(HukuyakuAboutBox.class, this);
        // setAction copies the action's own name and properties onto the button. The setFont and
        // setText calls must follow it, or the action would overwrite the resource font and text.
        closeButton.setAction(actionMap.get("closeAboutBox")); // NOI18N
        closeButton.setFont(resourceMap.getFont("closeButton.font")); // NOI18N
        closeButton.setText(resourceMap.getString("closeButton.text")); // NOI18N
        closeButton.setName("closeButton"); // NOI18N
        jPanel4.add(closeButton);

        jPanel5.add(jPanel4, BorderLayout.SOUTH);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 20, 5));

        // The title is bold and 4 points larger than the label's default font.
        appTitleLabel.setFont(appTitleLabel.getFont().deriveFont(appTitleLabel.getFont().getStyle() | Font.BOLD, appTitleLabel.getFont().getSize()+4));
        appTitleLabel.setForeground(resourceMap.getColor("appTitleLabel.foreground")); // NOI18N
        // Unlike the other labels, this text is set literally rather than from the resource map,
        // so changing it means editing here.
        appTitleLabel.setText("＜写真付／服薬指導 CD-ROM 2011年9月版＞"); // NOI18N
        appTitleLabel.setName("appTitleLabel"); // NOI18N
        jPanel6.add(appTitleLabel);

        jPanel5.add(jPanel6, BorderLayout.CENTER);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        // The content pane of a JDialog uses BorderLayout, so this panel goes at the bottom and
        // jPanel3 is added at the top.
        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        jPanel3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new BorderLayout(10, 0));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanel7.add(jPanel8, BorderLayout.SOUTH);

        jPanel9.setName("jPanel9"); // NOI18N
        // Four rows by one column, but only two labels are added, so the lower two rows stay empty
        // and reserve height.
        jPanel9.setLayout(new GridLayout(4, 1));

        javaLabel.setFont(javaLabel.getFont().deriveFont(14.0f));
        javaLabel.setText(resourceMap.getString("javaLabel.text")); // NOI18N
        javaLabel.setName("javaLabel"); // NOI18N
        jPanel9.add(javaLabel);

        jreNameLabel.setFont(resourceMap.getFont("jreNameLabel.font")); // NOI18N
        jreNameLabel.setName("jreNameLabel"); // NOI18N
        jPanel9.add(jreNameLabel);

        jPanel7.add(jPanel9, BorderLayout.CENTER);

        jPanel3.add(jPanel7, BorderLayout.CENTER);

        jPanel10.setName("jPanel10"); // NOI18N
        jPanel10.setLayout(new BorderLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(resourceMap.getIcon("jLabel1.icon")); // NOI18N
        jLabel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jLabel1.setName("jLabel1"); // NOI18N
        // Opaque, so the label paints its own background behind the icon.
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new Dimension(230, 100));
        // PAGE_START pins the icon to the top of jPanel10 instead of stretching it to the panel's
        // height.
        jPanel10.add(jLabel1, BorderLayout.PAGE_START);

        jPanel3.add(jPanel10, BorderLayout.WEST);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jPanel3.add(jSeparator1, BorderLayout.SOUTH);

        getContentPane().add(jPanel3, BorderLayout.NORTH);

        // Sizes the dialog to the preferred sizes set above; the constructor packs again after its
        // own changes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The fixed address is converted to a URL and opened through HukuyakuUtil.browseURL. A
     * MalformedURLException from toURL is an IOException and is logged like a browse failure.
     */
    private void supportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_supportButtonActionPerformed
        URI uri = URI.create("http://www.publisher.example/cd/support/");
        try {
            HukuyakuUtil.browseURL(uri.toURL());
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuAboutBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_supportButtonActionPerformed

    private void pdfHelpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfHelpButtonActionPerformed
        // A relative File resolves against the JVM working directory, so the PDF must sit in the
        // folder the application was started from. The next line prints the resolved absolute path
        // to standard output.
        File pdfFile = new File("服薬指導CDROM.pdf");
        System.out.println(pdfFile.getAbsolutePath());
        try {
            // The file: URL is handed to the same browse helper as the web link; whether the file
            // exists is not checked first.
            HukuyakuUtil.browseURL(pdfFile.toURI().toURL());
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuAboutBox.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_pdfHelpButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    /**
     * These fields are assigned only in initComponents, which the constructor calls before it
     * touches any of them.
     */
    private JLabel imageLabel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JSeparator jSeparator1;
    private JLabel javaLabel;
    private JLabel jreNameLabel;
    private JButton pdfHelpButton;
    private JButton supportButton;
    // End of variables declaration//GEN-END:variables
}
