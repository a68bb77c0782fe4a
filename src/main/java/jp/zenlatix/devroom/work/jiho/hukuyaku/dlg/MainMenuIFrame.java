/*
 * Builds the application's main menu as an internal frame: a layered content pane paints a
 * background image scaled to its size, and a transparent row of five buttons sits along its bottom
 * edge. The registration and settings handlers and the patient and medicine search actions first
 * run the unsaved-changes check and the main-menu display helper, then take a screen from its
 * getInstance method, attach it to this frame's parent when needed, and show it. Patient search
 * goes through a framework task whose succeeded callback opens the search screen. startAnimate and
 * stopAnimate share the ipp field, so stopAnimate acts on the panel the last startAnimate stored.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.RegistPatientIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.SearchPatientIFrame;

import org.jdesktop.application.Task;

/**
     * メインメニュー
     * 
     */
public class MainMenuIFrame extends UseMenuIFrameAdapter {

    /**
     * Busy indicator used as the glass pane; each startAnimate replaces it, and the instance built
     * here is used only if stopAnimate runs before any startAnimate.
     */
    InfiniteProgressPanel ipp = new InfiniteProgressPanel();


    /** Creates new form Form */
    public MainMenuIFrame() {
        // No null check follows getResource, so the image must be present on the classpath for
        // construction to succeed.
        ImageIcon icon = new ImageIcon(getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/hukuyakuImage.png"));

        BGImageLayeredPane layerPane = new BGImageLayeredPane();
        layerPane.setImage(icon.getImage());
        // The content pane is set before initComponents because initComponents installs its
        // GroupLayout on getContentPane(); in the other order the buttons would go onto the
        // default pane and the background image would not be shown.
        setContentPane(layerPane);
        initComponents();

        // Macの場合はフォントとサイズを調整する
        if (System.getProperty("os.name").toLowerCase().startsWith("mac")) {
            // Every button gets the same 10-point monospaced font, replacing the resource-map
            // fonts, which is why this block must run after initComponents.
            Font font = new Font("Monospaced", Font.PLAIN, 10);
            initSettingBut.setFont(font);
            registPatientBut.setFont(font);
            searchMedicineBut.setFont(font);
            searchPatientBut.setFont(font);
            exitAppBut.setFont(font);

            // Grows the frame from the 560x425 set in initComponents to 575x440, 15 pixels each
            // way, and pack applies it.
            setPreferredSize(new Dimension(575, 440));
            pack();

        }


        // Runs after the Mac adjustment, so on a Mac magnification starts from the adjusted fonts
        // and size; the background is then swapped for the large image and the frame is packed
        // again.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(this);

            ImageIcon iconLarge = new ImageIcon(getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/dlg/hukuyakuImageLarge.png"));
            layerPane.setImage(iconLarge.getImage());
            pack();
        }


    }


    /**
     * Removes the current glass pane, installs a new panel sized to the frame's size at call time,
     * starts it and repaints so it appears at once.
     */
    public void startAnimate() {
        if (this.getGlassPane() != null) {
            this.remove(this.getGlassPane());
        }

        ipp = new InfiniteProgressPanel();
        ipp.setSize(this.getWidth(), this.getHeight());
        this.setGlassPane(ipp);
        ipp.start();

        this.repaint();

    }


    /**
     * Must follow startAnimate, since it stops and removes whichever panel that call stored in
     * ipp.
     */
    public void stopAnimate() {
        ipp.stop();
        this.remove(ipp);

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        searchPatientBut = new javax.swing.JButton();
        registPatientBut = new javax.swing.JButton();
        searchMedicineBut = new javax.swing.JButton();
        initSettingBut = new javax.swing.JButton();
        exitAppBut = new javax.swing.JButton();

        // Titles, texts and fonts come from the framework resource map for this class, keyed by
        // component name such as searchPatientBut.text, so renaming a component needs matching
        // keys.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MainMenuIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // Base size 560x425; on a Mac the constructor replaces it with 575x440.
        setPreferredSize(new java.awt.Dimension(560, 425));

        jPanel1.setName("jPanel1"); // NOI18N
        // Non-opaque so the background image painted by the layered content pane shows between and
        // around the buttons.
        jPanel1.setOpaque(false);

        // Actions are looked up by @Action method name on this instance, so renaming
        // searchPatientAction or searchMedicineAction breaks the button binding.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getActionMap(MainMenuIFrame.class, this);
        // setAction comes before setText, so the resource text replaces whatever text the action
        // supplied.
        searchPatientBut.setAction(actionMap.get("searchPatientAction")); // NOI18N
        searchPatientBut.setFont(resourceMap.getFont("searchPatientBut.font")); // NOI18N
        searchPatientBut.setText(resourceMap.getString("searchPatientBut.text")); // NOI18N
        searchPatientBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchPatientBut.setName("searchPatientBut"); // NOI18N
        searchPatientBut.setPreferredSize(new java.awt.Dimension(80, 40));
        jPanel1.add(searchPatientBut);

        registPatientBut.setFont(resourceMap.getFont("registPatientBut.font")); // NOI18N
        registPatientBut.setText(resourceMap.getString("registPatientBut.text")); // NOI18N
        registPatientBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        registPatientBut.setName("registPatientBut"); // NOI18N
        registPatientBut.setPreferredSize(new java.awt.Dimension(80, 40));
        // Registration and settings use plain listeners that call the private handlers below, not
        // framework actions.
        registPatientBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registPatientButActionPerformed(evt);
            }
        });
        jPanel1.add(registPatientBut);

        searchMedicineBut.setAction(actionMap.get("searchMedicineAction")); // NOI18N
        searchMedicineBut.setFont(resourceMap.getFont("searchMedicineBut.font")); // NOI18N
        searchMedicineBut.setText(resourceMap.getString("searchMedicineBut.text")); // NOI18N
        searchMedicineBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchMedicineBut.setName("searchMedicineBut"); // NOI18N
        searchMedicineBut.setPreferredSize(new java.awt.Dimension(80, 40));
        jPanel1.add(searchMedicineBut);

        initSettingBut.setFont(resourceMap.getFont("initSettingBut.font")); // NOI18N
        initSettingBut.setText(resourceMap.getString("initSettingBut.text")); // NOI18N
        initSettingBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        initSettingBut.setName("initSettingBut"); // NOI18N
        initSettingBut.setPreferredSize(new java.awt.Dimension(80, 40));
        initSettingBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initSettingButActionPerformed(evt);
            }
        });
        jPanel1.add(initSettingBut);

        // Bound to the action named quit from the same map.
        exitAppBut.setAction(actionMap.get("quit")); // NOI18N
        exitAppBut.setFont(resourceMap.getFont("exitAppBut.font")); // NOI18N
        exitAppBut.setText(resourceMap.getString("exitAppBut.text")); // NOI18N
        exitAppBut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        exitAppBut.setName("exitAppBut"); // NOI18N
        exitAppBut.setPreferredSize(new java.awt.Dimension(80, 40));
        jPanel1.add(exitAppBut);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel spans the full width, preferring 544 and stretching without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 544, Short.MAX_VALUE)
        );
        // A gap that prefers 346 pixels and can grow pushes the button panel, at its preferred
        // height, to the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap(346, Short.MAX_VALUE)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void registPatientButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registPatientButActionPerformed
        // 電子カルテの変更が保存されていないかチェックする
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        // メインメニューを表示する
        HukuyakuUtil.showMainMenu(this);

        // 患者を登録する
        RegistPatientIFrame rpif = RegistPatientIFrame.getInstance();
        // The frame from getInstance is prepared with initGengo and setNew(true) on every click,
        // before it is shown.
        rpif.initGengo();
        rpif.setNew(true);
        // Attached to this menu's parent only when not already inside a desktop pane, so repeated
        // clicks do not add it again.
        if (!(rpif.getParent() instanceof JDesktopPane)) {
            this.getParent().add(rpif);
        }
        rpif.setVisible(true);
        // A listener may veto selection; the veto is logged and the frame stays visible but
        // unselected.
        try {
            rpif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(MainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_registPatientButActionPerformed

    private void initSettingButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initSettingButActionPerformed
        // 電子カルテの変更が保存されていないかチェックする
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        // メインメニューを表示する
        HukuyakuUtil.showMainMenu(this);

        // 初期設定画面を表示する
        JInternalFrame initif = InitSettingIFrame.getInstance();
        // Unlike registration, the settings frame is added only when it has no parent at all, so
        // if it sits in any container it is left there.
        if (initif.getParent() == null) {
            this.getParent().add(initif);
        }
        initif.setVisible(true);
        try {
            initif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(MainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_initSettingButActionPerformed

    @org.jdesktop.application.Action
    public org.jdesktop.application.Task exitAppAction() {

        // The animation is started within this call; the returned task waits in doInBackground
        // and calls stopAnimate on the event thread when it finishes.
        startAnimate();

        // The task is returned unstarted; the framework runs it because the @Action method returns
        // a Task.
        Task task = new ExitAppActionTask(org.jdesktop.application.Application.getInstance(HukuyakuApp.class));
        return task; // return the Task to execute

    }

    /**
     * doInBackground blocks for five seconds off the event thread, and finished, which the
     * framework calls after success, failure or cancellation, stops the animation that
     * exitAppAction started.
     */
    private class ExitAppActionTask extends org.jdesktop.application.Task<Object, Void> {

        ExitAppActionTask(org.jdesktop.application.Application app) {
            super(app);
        }

        @Override
        protected Object doInBackground() {
            try {
                // 5000 ms, so the busy panel shows for about five seconds.
                Thread.sleep(5000); // dummy wait
            } catch (InterruptedException ex) {
                // An interrupt ends the wait early; it is logged, the task still returns null and
                // finished still runs.
                Logger.getLogger(MainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

            return null;
        }

        @Override
        protected void finished() {
            stopAnimate();
        }

        /**
         * Nothing to do on success; the result is always null.
         */
        @Override
        protected void succeeded(Object result) {
        }
    }

    @org.jdesktop.application.Action
    public Task searchPatientAction() {
        // 電子カルテの変更が保存されていないかチェックする
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        // メインメニューを表示する
        HukuyakuUtil.showMainMenu(this);
        // The framework runs the returned task; the search frame is opened in its succeeded.
        return new SearchPatientActionTask(org.jdesktop.application.Application.getInstance(HukuyakuApp.class));
    }

    /**
     * doInBackground does no work, so the task exists only to have succeeded open the search
     * screen once the action has returned.
     */
    private class SearchPatientActionTask extends org.jdesktop.application.Task<Object, Void> {

        SearchPatientActionTask(org.jdesktop.application.Application app) {
            super(app);
        }

        @Override
        protected Object doInBackground() {
            return null;
        }

        @Override
        protected void succeeded(Object result) {
            SearchPatientIFrame spif = SearchPatientIFrame.getInstance(true);
            // Attached to this menu's parent only when not already inside a desktop pane, as with
            // registration.
            if (!(spif.getParent() instanceof JDesktopPane)) {
                getParent().add(spif);
            }
            // initGengou and clearAll run before showing, so each open starts from a reset screen.
            spif.initGengou();

            spif.clearAll();
            spif.setVisible(true);
            try {
                // A vetoed selection is logged and the frame remains shown.
                spif.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(MainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            spif.setVisible(true);
        }
    }

    // 背景IMAGE DPのサブレイヤ
    class BGImageLayeredPane extends JLayeredPane {

        /**
         * Image drawn behind the children; while null, only the children are painted.
         */
        Image bgImage;

        void setImage(Image img) {
            bgImage = img;
        }

        @Override
        public void paint(Graphics g) {
            if (bgImage != null) {
                Dimension size = getSize();
                // Stretched to the pane's current size on each paint, so it fills the frame after
                // any resize, and drawn before super.paint so the buttons lie on top.
                g.drawImage(bgImage, 0, 0, size.width, size.height, this);
            }
            super.paint(g); // これを呼ばないとサブレイヤが描かれない
        }
    }

    /**
     * Runs on the event thread with no task, so the frame is cleared with clearAction and shown
     * before the handler returns.
     */
    @org.jdesktop.application.Action
    public void searchMedicineAction() {
        // 電子カルテの変更が保存されていないかチェックする
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        // メインメニューを表示する
        HukuyakuUtil.showMainMenu(this);

        // 薬の検索を行う
        SearchMadicineIFrame smif = SearchMadicineIFrame.getInstance();
        // Added to this menu's parent on every call, with no check of where the frame already
        // sits.
        this.getParent().add(smif);
        smif.clearAction();
        smif.setVisible(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton exitAppBut;
    /**
     * Created in initComponents; the constructor's Mac branch reads these buttons, so it must run
     * after that call.
     */
    private javax.swing.JButton initSettingBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton registPatientBut;
    private javax.swing.JButton searchMedicineBut;
    private javax.swing.JButton searchPatientBut;
    // End of variables declaration//GEN-END:variables
}
