/*
 * Builds a fixed two-row grid of Swing labels and one text field when the panel is constructed,
 * and never changes it afterwards: the class has no listeners, no accessors and no update methods.
 * The constructor hands off to one private builder. That builder creates every component into a
 * field, sizes each cell in pixels and fills each inner container before adding it to its row.
 * Last, it stacks the two rows in this panel. All texts and fonts come from one resource map,
 * looked up with literal keys. The rows are separate layouts that line up only because their
 * hard-coded widths add up to the same total, so a width edit in one row has to be mirrored in the
 * other.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import javax.swing.JPanel;

/**
 * A two-row table. Row one holds four header cells and ten day columns, each day column split into
 * five cells under its label. Row two holds a text field spanning three header columns and ten
 * five-cell strips lined up under the day columns.
 */
public class NewJPanel extends JPanel {

    /**
     * All components are created and laid out once here. No other method in this class changes
     * them.
     */
    public NewJPanel() {
        // The whole build happens inside the constructor, so a NewJPanel is complete as soon as it
        // exists and needs no further setup call. The builder only adds children and never removes
        // any. Calling it a second time on the same instance would therefore append a second copy
        // of both rows instead of refreshing the first. It creates and configures Swing
        // components, so the usual Swing rule applies to callers: construct this panel on the
        // event dispatch thread.
        initComponents();
    }

    /**
     * Builds both rows. Each container is filled before it is added to its parent, and the add
     * order within a row sets the column order.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every field is assigned in this first block, before any of them is configured or added.
        // The configuration below dereferences these fields, so a setter or add call moved above
        // its matching new expression would throw NullPointerException. The order of creation here
        // has no visual effect; where a component appears is decided only by the add calls further
        // down.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        day1Panel = new javax.swing.JPanel();
        day1Label = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        day1OkitaLabel = new javax.swing.JLabel();
        day1AsaLabel = new javax.swing.JLabel();
        day1HiruLabel = new javax.swing.JLabel();
        day1YuuLabel = new javax.swing.JLabel();
        day1NeruLabel = new javax.swing.JLabel();
        day2Panel = new javax.swing.JPanel();
        day2Label = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        day2OkitaLabel = new javax.swing.JLabel();
        day2AsaLabel = new javax.swing.JLabel();
        day2HiruLabel = new javax.swing.JLabel();
        day2YuuLabel = new javax.swing.JLabel();
        day2NeruLabel = new javax.swing.JLabel();
        day3Panel = new javax.swing.JPanel();
        day3Label = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        day3OkitaLabel = new javax.swing.JLabel();
        day3AsaLabel = new javax.swing.JLabel();
        day3HiruLabel = new javax.swing.JLabel();
        day3YuuLabel = new javax.swing.JLabel();
        day3NeruLabel = new javax.swing.JLabel();
        day4Panel = new javax.swing.JPanel();
        day4Label = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        day4OkitaLabel = new javax.swing.JLabel();
        day4AsaLabel = new javax.swing.JLabel();
        day4HiruLabel = new javax.swing.JLabel();
        day4YuuLabel = new javax.swing.JLabel();
        day4NeruLabel = new javax.swing.JLabel();
        day5Panel = new javax.swing.JPanel();
        day5Label = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        day5OkitaLabel = new javax.swing.JLabel();
        day5AsaLabel = new javax.swing.JLabel();
        day5HiruLabel = new javax.swing.JLabel();
        day5YuuLabel = new javax.swing.JLabel();
        day5NeruLabel = new javax.swing.JLabel();
        day6Panel = new javax.swing.JPanel();
        day6Label = new javax.swing.JLabel();
        jPanel17 = new javax.swing.JPanel();
        day6OkitaLabel = new javax.swing.JLabel();
        day6AsaLabel = new javax.swing.JLabel();
        day6HiruLabel = new javax.swing.JLabel();
        day6YuuLabel = new javax.swing.JLabel();
        day6NeruLabel = new javax.swing.JLabel();
        day7Panel = new javax.swing.JPanel();
        day7Label = new javax.swing.JLabel();
        jPanel19 = new javax.swing.JPanel();
        day7OkitaLabel = new javax.swing.JLabel();
        day7AsaLabel = new javax.swing.JLabel();
        day7HiruLabel = new javax.swing.JLabel();
        day7YuuLabel = new javax.swing.JLabel();
        day7NeruLabel = new javax.swing.JLabel();
        day8Panel = new javax.swing.JPanel();
        day8Label = new javax.swing.JLabel();
        jPanel21 = new javax.swing.JPanel();
        day8OkitaLabel = new javax.swing.JLabel();
        day8AsaLabel = new javax.swing.JLabel();
        day8HiruLabel = new javax.swing.JLabel();
        day8YuuLabel = new javax.swing.JLabel();
        day8NeruLabel = new javax.swing.JLabel();
        day9Panel = new javax.swing.JPanel();
        day9Label = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        day9OkitaLabel = new javax.swing.JLabel();
        day9AsaLabel = new javax.swing.JLabel();
        day9HiruLabel = new javax.swing.JLabel();
        day9YuuLabel = new javax.swing.JLabel();
        day9NeruLabel = new javax.swing.JLabel();
        day10Panel = new javax.swing.JPanel();
        day10Label = new javax.swing.JLabel();
        jPanel25 = new javax.swing.JPanel();
        day10OkitaLabel = new javax.swing.JLabel();
        day10AsaLabel = new javax.swing.JLabel();
        day10HiruLabel = new javax.swing.JLabel();
        day10YuuLabel = new javax.swing.JLabel();
        day10NeruLabel = new javax.swing.JLabel();
        // Row two's containers start here. jPanel6 is the row itself, and jPanel8 and jPanel10 are
        // its first two cells. jPanel12, jPanel14 and the even numbers up to jPanel26, then
        // jPanel27 and jPanel28, are its ten strips, and each strip is created just before its
        // five labels.
        jPanel6 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        // This is the only JTextField in the panel; every other leaf component is a JLabel.
        touyoSigneField = new javax.swing.JTextField();
        jPanel12 = new javax.swing.JPanel();
        empLabel1 = new javax.swing.JLabel();
        empLabel2 = new javax.swing.JLabel();
        empLabel3 = new javax.swing.JLabel();
        empLabel4 = new javax.swing.JLabel();
        empLabel5 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        empLabel6 = new javax.swing.JLabel();
        empLabel7 = new javax.swing.JLabel();
        empLabel8 = new javax.swing.JLabel();
        empLabel9 = new javax.swing.JLabel();
        empLabel10 = new javax.swing.JLabel();
        jPanel16 = new javax.swing.JPanel();
        empLabel11 = new javax.swing.JLabel();
        empLabel12 = new javax.swing.JLabel();
        empLabel13 = new javax.swing.JLabel();
        empLabel14 = new javax.swing.JLabel();
        empLabel15 = new javax.swing.JLabel();
        jPanel18 = new javax.swing.JPanel();
        empLabel16 = new javax.swing.JLabel();
        empLabel17 = new javax.swing.JLabel();
        empLabel18 = new javax.swing.JLabel();
        empLabel19 = new javax.swing.JLabel();
        empLabel20 = new javax.swing.JLabel();
        jPanel20 = new javax.swing.JPanel();
        empLabel21 = new javax.swing.JLabel();
        empLabel22 = new javax.swing.JLabel();
        empLabel23 = new javax.swing.JLabel();
        empLabel24 = new javax.swing.JLabel();
        empLabel25 = new javax.swing.JLabel();
        jPanel22 = new javax.swing.JPanel();
        empLabel26 = new javax.swing.JLabel();
        empLabel27 = new javax.swing.JLabel();
        empLabel28 = new javax.swing.JLabel();
        empLabel29 = new javax.swing.JLabel();
        empLabel30 = new javax.swing.JLabel();
        jPanel24 = new javax.swing.JPanel();
        empLabel31 = new javax.swing.JLabel();
        empLabel32 = new javax.swing.JLabel();
        empLabel33 = new javax.swing.JLabel();
        empLabel34 = new javax.swing.JLabel();
        empLabel35 = new javax.swing.JLabel();
        jPanel26 = new javax.swing.JPanel();
        empLabel36 = new javax.swing.JLabel();
        empLabel37 = new javax.swing.JLabel();
        empLabel38 = new javax.swing.JLabel();
        empLabel39 = new javax.swing.JLabel();
        empLabel40 = new javax.swing.JLabel();
        jPanel27 = new javax.swing.JPanel();
        empLabel41 = new javax.swing.JLabel();
        empLabel42 = new javax.swing.JLabel();
        empLabel43 = new javax.swing.JLabel();
        empLabel44 = new javax.swing.JLabel();
        empLabel45 = new javax.swing.JLabel();
        jPanel28 = new javax.swing.JPanel();
        empLabel46 = new javax.swing.JLabel();
        empLabel47 = new javax.swing.JLabel();
        empLabel48 = new javax.swing.JLabel();
        empLabel49 = new javax.swing.JLabel();
        empLabel50 = new javax.swing.JLabel();

        // Each component is named after its own field. Nothing in this class reads a name back, so
        // changing one of these strings alters nothing that is drawn and nothing that is looked up
        // in the resource map.
        setName("Form"); // NOI18N
        // Two stacked rows. Every child uses default anchor and fill, so each row keeps its
        // preferred size and is centred.
        setLayout(new java.awt.GridBagLayout());

        // jPanel1 has no fixed size of its own, so its GridBagLayout computes one from its
        // fourteen children: the sum of their preferred widths and the tallest preferred height,
        // which is 30. It has no border, so no insets are added to that result.
        jPanel1.setName("jPanel1"); // NOI18N
        // Row one, holding the four header cells followed by ten day columns, all at height 30.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // 32 px wide, matched by jPanel8 in row two to keep the first column aligned.
        jPanel2.setBorder(new javax.swing.border.MatteBorder(null));
        jPanel2.setName("jPanel2"); // NOI18N
        // jPanel2 holds no child, so its BorderLayout asks for nothing and this 32 × 30 is its
        // whole size. It is the first cell added to jPanel1, so it sits at the left end of row
        // one, covering x = 0 to 31.
        jPanel2.setPreferredSize(new java.awt.Dimension(32, 30));
        jPanel2.setLayout(new java.awt.BorderLayout());
        // Every cell in this row is added with default GridBagConstraints, so each one goes into
        // the next column to the right. The order of these add calls is therefore the
        // left-to-right column order, and moving one moves its column.
        jPanel1.add(jPanel2, new java.awt.GridBagConstraints());

        // Top, bottom and right only. The left edge comes from the right border of the cell before
        // it, so shared edges are drawn once.
        jPanel3.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel3.setName("jPanel3"); // NOI18N
        // At 120 wide, after the 1-px right border and the 1-px top and bottom lines, a 119 × 28
        // area is left. jLabel8 fills that area at CENTER. Its text is centred horizontally by the
        // alignment set below and vertically by JLabel's default. The cell spans x = 32 to 151 of
        // row one.
        jPanel3.setPreferredSize(new java.awt.Dimension(120, 30));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // A single resource map, looked up for NewJPanel.class, supplies every text and font read
        // below. The key strings are written out literally and are not derived from setName, so
        // renaming a component needs its key renamed as well.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(NewJPanel.class);
        // This is one of 80 lookups in this method. There are three header label texts and one
        // header font. The ten day columns take seventy: a font, a label text and five cell texts
        // each. The first strip of row two takes five more, and the text field one. Each value is
        // read only here, at construction, so editing a resource value later changes nothing on a
        // panel that already exists.
        jLabel8.setText(resourceMap.getString("jLabel8.text")); // NOI18N
        jLabel8.setName("jLabel8"); // NOI18N
        jPanel3.add(jLabel8, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, new java.awt.GridBagConstraints());

        jPanel4.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel4.setName("jPanel4"); // NOI18N
        // At 25 × 30 this is the narrowest header cell, and after its right, top and bottom lines
        // its label has 24 × 28. The cell's preferred size is fixed, so text wider than that does
        // not widen the cell; JLabel shows it cut short with an ellipsis instead. The cell spans x
        // = 152 to 176.
        jPanel4.setPreferredSize(new java.awt.Dimension(25, 30));
        jPanel4.setLayout(new java.awt.BorderLayout());

        // jLabel9 is the only header label whose font comes from the map; jLabel8 and jLabel7 keep
        // the look-and-feel default. So whether its text fits the 24 px computed above depends on
        // this font entry as well as on the text.
        jLabel9.setFont(resourceMap.getFont("jLabel9.font")); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(resourceMap.getString("jLabel9.text")); // NOI18N
        jLabel9.setName("jLabel9"); // NOI18N
        jPanel4.add(jLabel9, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, new java.awt.GridBagConstraints());

        jPanel5.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel5.setName("jPanel5"); // NOI18N
        // At 42 wide, jLabel7 is left 41 × 28 inside the borders. This is the last of the three
        // fixed header cells and spans x = 177 to 218, so the first day column starts at x = 219.
        jPanel5.setPreferredSize(new java.awt.Dimension(42, 30));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel5.add(jLabel7, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel5, new java.awt.GridBagConstraints());

        // Day columns reuse the header border pattern: lines on the top, bottom and right, and
        // none on the left. day1Panel's missing left line is supplied by jPanel5's right border,
        // and each later day panel's by the day panel before it.
        day1Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day1Panel.setName("day1Panel"); // NOI18N
        // Each day column is a fixed 116 × 30. The border takes 1 px on the right, leaving 115 px,
        // which is exactly five 23-px cells in the strip below. Height is 30 minus the top and
        // bottom lines, so 28 px, of which the south strip takes 15 and the day label gets the
        // remaining 13. Without this fixed size BorderLayout would ask for 116 × 32 (15 + 15 + 2
        // border), making the day columns taller than the 30-px header cells beside them.
        day1Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        // BorderLayout gives the SOUTH strip its preferred height and hands all remaining space to
        // the CENTER label. Only the positions passed to add matter here, not the order of the two
        // add calls.
        day1Panel.setLayout(new java.awt.BorderLayout());

        // Each day label's font and text keys contain the day number. That lets the ten columns
        // show different headings and fonts while keeping one identical structure.
        day1Label.setFont(resourceMap.getFont("day1Label.font")); // NOI18N
        day1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day1Label.setText(resourceMap.getString("day1Label.text")); // NOI18N
        day1Label.setName("day1Label"); // NOI18N
        // Inside a BorderLayout the CENTER child gets whatever space is left, so this 36 × 15 does
        // not decide its size here. The day panel's fixed 116 × 30 leaves it 13 px of height.
        day1Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day1Panel.add(day1Label, java.awt.BorderLayout.CENTER);

        jPanel7.setName("jPanel7"); // NOI18N
        // This is the only strip given a fixed size. The day2–day10 strips get the same 115 × 15
        // from FlowLayout's own calculation. If the cell widths change, this strip keeps its old
        // size while the others follow.
        jPanel7.setPreferredSize(new java.awt.Dimension(115, 15));
        // Zero horizontal and vertical gaps make the five 23-px cells tile into exactly 115 × 15
        // with their border lines touching. With FlowLayout's default 5-px gaps the strip would
        // want 115 + 6 × 5 = 145 px. That is more than the 115 px available, so cells would wrap
        // to a line the 15-px height cannot show.
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day1OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Each strip cell reads its own text key. The same five key patterns, with the day number
        // changed, are read for every column, which makes fifty cell keys in all.
        day1OkitaLabel.setText(resourceMap.getString("day1OkitaLabel.text")); // NOI18N
        // The first cell of a strip draws only a top line. Its left edge lies against the previous
        // column's right border, so a left line here would double that edge.
        day1OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day1OkitaLabel.setName("day1OkitaLabel"); // NOI18N
        // The 23 × 15 includes the border, because a fixed preferred size is used as it stands.
        // With only a top line, this first cell keeps 23 × 14 for its text, one pixel wider than
        // each cell that follows it.
        day1OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel7.add(day1OkitaLabel);

        day1AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day1AsaLabel.setText(resourceMap.getString("day1AsaLabel.text")); // NOI18N
        // Every cell after the first draws top and left lines. The left line separates it from its
        // neighbour in the strip, and the column's own right border closes the last cell.
        day1AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day1AsaLabel.setName("day1AsaLabel"); // NOI18N
        // The top and left lines take one pixel each, so the text area here is 22 × 14. Widening a
        // cell means changing all five cells in the strip and the strip's 115 total together.
        // Otherwise the fifth cell no longer fits, wraps to a second line, and falls outside the
        // 15-px height.
        day1AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel7.add(day1AsaLabel);

        day1HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day1HiruLabel.setText(resourceMap.getString("day1HiruLabel.text")); // NOI18N
        day1HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day1HiruLabel.setName("day1HiruLabel"); // NOI18N
        day1HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        // FlowLayout places the five cells left to right in the order they are added. Together
        // they fill the 115-px strip exactly, so CENTER alignment leaves no spare room to centre
        // them, and the cells start at x = 0, 23, 46, 69 and 92 within the strip.
        jPanel7.add(day1HiruLabel);

        day1YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day1YuuLabel.setText(resourceMap.getString("day1YuuLabel.text")); // NOI18N
        day1YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day1YuuLabel.setName("day1YuuLabel"); // NOI18N
        day1YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel7.add(day1YuuLabel);

        day1NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day1NeruLabel.setText(resourceMap.getString("day1NeruLabel.text")); // NOI18N
        day1NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day1NeruLabel.setName("day1NeruLabel"); // NOI18N
        day1NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        // The fifth cell ends at x = 114, the last pixel of the strip. The column's right border,
        // at x = 115 of day1Panel, closes it.
        jPanel7.add(day1NeruLabel);

        // The strip sits at SOUTH, under the day label, and its cells' top borders draw the line
        // between the label and the strip.
        day1Panel.add(jPanel7, java.awt.BorderLayout.SOUTH);

        // day1Panel is the fifth child of jPanel1 and spans x = 219 to 334 of row one. Its cell
        // boundaries therefore fall at row-one x = 219, 242, 265, 288 and 311, and row two's first
        // strip repeats those same positions.
        jPanel1.add(day1Panel, new java.awt.GridBagConstraints());

        // day2 through day10 repeat day1's structure: the same 116 × 30 column, border sides and
        // five-cell strip. An edit to one column has to be made in all ten to keep the rows and
        // lines aligned.
        day2Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day2Panel.setName("day2Panel"); // NOI18N
        // day2Panel spans x = 335 to 450, directly after day1Panel. Its partner in row two, the
        // strip that must stay under it, is jPanel14.
        day2Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day2Panel.setLayout(new java.awt.BorderLayout());

        day2Label.setFont(resourceMap.getFont("day2Label.font")); // NOI18N
        day2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day2Label.setText(resourceMap.getString("day2Label.text")); // NOI18N
        day2Label.setName("day2Label"); // NOI18N
        day2Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day2Panel.add(day2Label, java.awt.BorderLayout.CENTER);

        jPanel9.setName("jPanel9"); // NOI18N
        // No preferred size is set, so FlowLayout computes 5 × 23 = 115 wide and 15 high, the same
        // values jPanel7 has fixed.
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day2OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day2OkitaLabel.setText(resourceMap.getString("day2OkitaLabel.text")); // NOI18N
        // As in day1's strip, only the first cell leaves out the left line. Every strip in both
        // rows follows the same pattern of one top-only border and then four top-and-left borders.
        day2OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day2OkitaLabel.setName("day2OkitaLabel"); // NOI18N
        day2OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel9.add(day2OkitaLabel);

        day2AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day2AsaLabel.setText(resourceMap.getString("day2AsaLabel.text")); // NOI18N
        day2AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day2AsaLabel.setName("day2AsaLabel"); // NOI18N
        day2AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel9.add(day2AsaLabel);

        day2HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day2HiruLabel.setText(resourceMap.getString("day2HiruLabel.text")); // NOI18N
        day2HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day2HiruLabel.setName("day2HiruLabel"); // NOI18N
        day2HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel9.add(day2HiruLabel);

        day2YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day2YuuLabel.setText(resourceMap.getString("day2YuuLabel.text")); // NOI18N
        day2YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day2YuuLabel.setName("day2YuuLabel"); // NOI18N
        day2YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel9.add(day2YuuLabel);

        day2NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day2NeruLabel.setText(resourceMap.getString("day2NeruLabel.text")); // NOI18N
        day2NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day2NeruLabel.setName("day2NeruLabel"); // NOI18N
        day2NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel9.add(day2NeruLabel);

        day2Panel.add(jPanel9, java.awt.BorderLayout.SOUTH);

        // This is the sixth add into jPanel1, so day2 is the sixth column. Row two's strips must
        // be added in the same relative order for each one to land under its day column.
        jPanel1.add(day2Panel, new java.awt.GridBagConstraints());

        day3Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day3Panel.setName("day3Panel"); // NOI18N
        // day3Panel covers x = 451 to 566 of row one, and its strip jPanel11 lines up with
        // jPanel16, the fifth child of row two. Each day column starts 116 px after the one
        // before, so column k begins at x = 219 + (k − 1) × 116; for k = 3 that gives 451.
        day3Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day3Panel.setLayout(new java.awt.BorderLayout());

        day3Label.setFont(resourceMap.getFont("day3Label.font")); // NOI18N
        day3Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day3Label.setText(resourceMap.getString("day3Label.text")); // NOI18N
        day3Label.setName("day3Label"); // NOI18N
        day3Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day3Panel.add(day3Label, java.awt.BorderLayout.CENTER);

        jPanel11.setName("jPanel11"); // NOI18N
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day3OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day3OkitaLabel.setText(resourceMap.getString("day3OkitaLabel.text")); // NOI18N
        day3OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day3OkitaLabel.setName("day3OkitaLabel"); // NOI18N
        day3OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel11.add(day3OkitaLabel);

        day3AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day3AsaLabel.setText(resourceMap.getString("day3AsaLabel.text")); // NOI18N
        day3AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day3AsaLabel.setName("day3AsaLabel"); // NOI18N
        day3AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel11.add(day3AsaLabel);

        day3HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day3HiruLabel.setText(resourceMap.getString("day3HiruLabel.text")); // NOI18N
        day3HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day3HiruLabel.setName("day3HiruLabel"); // NOI18N
        day3HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel11.add(day3HiruLabel);

        day3YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day3YuuLabel.setText(resourceMap.getString("day3YuuLabel.text")); // NOI18N
        day3YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day3YuuLabel.setName("day3YuuLabel"); // NOI18N
        day3YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel11.add(day3YuuLabel);

        day3NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day3NeruLabel.setText(resourceMap.getString("day3NeruLabel.text")); // NOI18N
        day3NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day3NeruLabel.setName("day3NeruLabel"); // NOI18N
        day3NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel11.add(day3NeruLabel);

        day3Panel.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day3Panel, new java.awt.GridBagConstraints());

        day4Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day4Panel.setName("day4Panel"); // NOI18N
        // day4Panel spans x = 567 to 682, with jPanel18 under it in row two. Its height of 30
        // equals the header cells' height, which keeps jPanel1's row 30 high. A taller day panel
        // would raise the row height, and GridBagLayout's default CENTER anchor would then move
        // every shorter cell down to the middle of the taller row.
        day4Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day4Panel.setLayout(new java.awt.BorderLayout());

        day4Label.setFont(resourceMap.getFont("day4Label.font")); // NOI18N
        day4Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day4Label.setText(resourceMap.getString("day4Label.text")); // NOI18N
        day4Label.setName("day4Label"); // NOI18N
        day4Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day4Panel.add(day4Label, java.awt.BorderLayout.CENTER);

        jPanel13.setName("jPanel13"); // NOI18N
        jPanel13.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day4OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day4OkitaLabel.setText(resourceMap.getString("day4OkitaLabel.text")); // NOI18N
        day4OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day4OkitaLabel.setName("day4OkitaLabel"); // NOI18N
        day4OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel13.add(day4OkitaLabel);

        day4AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day4AsaLabel.setText(resourceMap.getString("day4AsaLabel.text")); // NOI18N
        day4AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day4AsaLabel.setName("day4AsaLabel"); // NOI18N
        day4AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel13.add(day4AsaLabel);

        day4HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day4HiruLabel.setText(resourceMap.getString("day4HiruLabel.text")); // NOI18N
        day4HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day4HiruLabel.setName("day4HiruLabel"); // NOI18N
        day4HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel13.add(day4HiruLabel);

        day4YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day4YuuLabel.setText(resourceMap.getString("day4YuuLabel.text")); // NOI18N
        day4YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day4YuuLabel.setName("day4YuuLabel"); // NOI18N
        day4YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel13.add(day4YuuLabel);

        day4NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day4NeruLabel.setText(resourceMap.getString("day4NeruLabel.text")); // NOI18N
        day4NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day4NeruLabel.setName("day4NeruLabel"); // NOI18N
        day4NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel13.add(day4NeruLabel);

        day4Panel.add(jPanel13, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day4Panel, new java.awt.GridBagConstraints());

        day5Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day5Panel.setName("day5Panel"); // NOI18N
        // day5Panel spans x = 683 to 798, and its row-two partner is jPanel20. Every key read for
        // this column begins with day5, so editing a resource entry for this column leaves the
        // other nine unchanged.
        day5Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day5Panel.setLayout(new java.awt.BorderLayout());

        day5Label.setFont(resourceMap.getFont("day5Label.font")); // NOI18N
        day5Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day5Label.setText(resourceMap.getString("day5Label.text")); // NOI18N
        day5Label.setName("day5Label"); // NOI18N
        day5Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day5Panel.add(day5Label, java.awt.BorderLayout.CENTER);

        jPanel15.setName("jPanel15"); // NOI18N
        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day5OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day5OkitaLabel.setText(resourceMap.getString("day5OkitaLabel.text")); // NOI18N
        day5OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day5OkitaLabel.setName("day5OkitaLabel"); // NOI18N
        day5OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel15.add(day5OkitaLabel);

        day5AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day5AsaLabel.setText(resourceMap.getString("day5AsaLabel.text")); // NOI18N
        day5AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day5AsaLabel.setName("day5AsaLabel"); // NOI18N
        day5AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel15.add(day5AsaLabel);

        day5HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day5HiruLabel.setText(resourceMap.getString("day5HiruLabel.text")); // NOI18N
        day5HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day5HiruLabel.setName("day5HiruLabel"); // NOI18N
        day5HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel15.add(day5HiruLabel);

        day5YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day5YuuLabel.setText(resourceMap.getString("day5YuuLabel.text")); // NOI18N
        day5YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day5YuuLabel.setName("day5YuuLabel"); // NOI18N
        day5YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel15.add(day5YuuLabel);

        day5NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day5NeruLabel.setText(resourceMap.getString("day5NeruLabel.text")); // NOI18N
        day5NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day5NeruLabel.setName("day5NeruLabel"); // NOI18N
        day5NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel15.add(day5NeruLabel);

        day5Panel.add(jPanel15, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day5Panel, new java.awt.GridBagConstraints());

        day6Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day6Panel.setName("day6Panel"); // NOI18N
        // day6Panel spans x = 799 to 914, with jPanel22 below it. The label's 36 × 15 does not
        // reach this panel's size either: the panel's own preferred size is fixed, so it is
        // returned as set and BorderLayout's computed value is never consulted.
        day6Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day6Panel.setLayout(new java.awt.BorderLayout());

        day6Label.setFont(resourceMap.getFont("day6Label.font")); // NOI18N
        day6Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day6Label.setText(resourceMap.getString("day6Label.text")); // NOI18N
        day6Label.setName("day6Label"); // NOI18N
        day6Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day6Panel.add(day6Label, java.awt.BorderLayout.CENTER);

        jPanel17.setName("jPanel17"); // NOI18N
        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day6OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day6OkitaLabel.setText(resourceMap.getString("day6OkitaLabel.text")); // NOI18N
        day6OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day6OkitaLabel.setName("day6OkitaLabel"); // NOI18N
        day6OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel17.add(day6OkitaLabel);

        day6AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day6AsaLabel.setText(resourceMap.getString("day6AsaLabel.text")); // NOI18N
        day6AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day6AsaLabel.setName("day6AsaLabel"); // NOI18N
        day6AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel17.add(day6AsaLabel);

        day6HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day6HiruLabel.setText(resourceMap.getString("day6HiruLabel.text")); // NOI18N
        day6HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day6HiruLabel.setName("day6HiruLabel"); // NOI18N
        day6HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel17.add(day6HiruLabel);

        day6YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day6YuuLabel.setText(resourceMap.getString("day6YuuLabel.text")); // NOI18N
        day6YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day6YuuLabel.setName("day6YuuLabel"); // NOI18N
        day6YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel17.add(day6YuuLabel);

        day6NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day6NeruLabel.setText(resourceMap.getString("day6NeruLabel.text")); // NOI18N
        day6NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day6NeruLabel.setName("day6NeruLabel"); // NOI18N
        day6NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel17.add(day6NeruLabel);

        day6Panel.add(jPanel17, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day6Panel, new java.awt.GridBagConstraints());

        day7Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day7Panel.setName("day7Panel"); // NOI18N
        // day7Panel spans x = 915 to 1030, with jPanel24 below it. BorderLayout takes only the
        // strip's preferred height and stretches the strip across the full inner width. The
        // strip's own preferred width therefore matters only through whether its five cells fit
        // into that width.
        day7Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day7Panel.setLayout(new java.awt.BorderLayout());

        day7Label.setFont(resourceMap.getFont("day7Label.font")); // NOI18N
        day7Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day7Label.setText(resourceMap.getString("day7Label.text")); // NOI18N
        day7Label.setName("day7Label"); // NOI18N
        day7Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day7Panel.add(day7Label, java.awt.BorderLayout.CENTER);

        jPanel19.setName("jPanel19"); // NOI18N
        jPanel19.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day7OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day7OkitaLabel.setText(resourceMap.getString("day7OkitaLabel.text")); // NOI18N
        day7OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day7OkitaLabel.setName("day7OkitaLabel"); // NOI18N
        day7OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel19.add(day7OkitaLabel);

        day7AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day7AsaLabel.setText(resourceMap.getString("day7AsaLabel.text")); // NOI18N
        day7AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day7AsaLabel.setName("day7AsaLabel"); // NOI18N
        day7AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel19.add(day7AsaLabel);

        day7HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day7HiruLabel.setText(resourceMap.getString("day7HiruLabel.text")); // NOI18N
        day7HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day7HiruLabel.setName("day7HiruLabel"); // NOI18N
        day7HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel19.add(day7HiruLabel);

        day7YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day7YuuLabel.setText(resourceMap.getString("day7YuuLabel.text")); // NOI18N
        day7YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day7YuuLabel.setName("day7YuuLabel"); // NOI18N
        day7YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel19.add(day7YuuLabel);

        day7NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day7NeruLabel.setText(resourceMap.getString("day7NeruLabel.text")); // NOI18N
        day7NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day7NeruLabel.setName("day7NeruLabel"); // NOI18N
        day7NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel19.add(day7NeruLabel);

        day7Panel.add(jPanel19, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day7Panel, new java.awt.GridBagConstraints());

        day8Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day8Panel.setName("day8Panel"); // NOI18N
        // day8Panel spans x = 1031 to 1146, with jPanel26 below it. A matte border is painted
        // inside the component's bounds and does not add to them. That is why every width here
        // counts the border pixels as part of the cell.
        day8Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day8Panel.setLayout(new java.awt.BorderLayout());

        day8Label.setFont(resourceMap.getFont("day8Label.font")); // NOI18N
        day8Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day8Label.setText(resourceMap.getString("day8Label.text")); // NOI18N
        day8Label.setName("day8Label"); // NOI18N
        day8Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day8Panel.add(day8Label, java.awt.BorderLayout.CENTER);

        jPanel21.setName("jPanel21"); // NOI18N
        jPanel21.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day8OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day8OkitaLabel.setText(resourceMap.getString("day8OkitaLabel.text")); // NOI18N
        day8OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day8OkitaLabel.setName("day8OkitaLabel"); // NOI18N
        day8OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel21.add(day8OkitaLabel);

        day8AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day8AsaLabel.setText(resourceMap.getString("day8AsaLabel.text")); // NOI18N
        day8AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day8AsaLabel.setName("day8AsaLabel"); // NOI18N
        day8AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel21.add(day8AsaLabel);

        day8HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day8HiruLabel.setText(resourceMap.getString("day8HiruLabel.text")); // NOI18N
        day8HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day8HiruLabel.setName("day8HiruLabel"); // NOI18N
        day8HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel21.add(day8HiruLabel);

        day8YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day8YuuLabel.setText(resourceMap.getString("day8YuuLabel.text")); // NOI18N
        day8YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day8YuuLabel.setName("day8YuuLabel"); // NOI18N
        day8YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel21.add(day8YuuLabel);

        day8NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day8NeruLabel.setText(resourceMap.getString("day8NeruLabel.text")); // NOI18N
        day8NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day8NeruLabel.setName("day8NeruLabel"); // NOI18N
        day8NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel21.add(day8NeruLabel);

        day8Panel.add(jPanel21, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day8Panel, new java.awt.GridBagConstraints());

        day9Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day9Panel.setName("day9Panel"); // NOI18N
        // day9Panel spans x = 1147 to 1262, and its partner is jPanel27, the ninth strip of row
        // two. The ten day blocks differ only in their keys and fields. A further column would
        // need a block like this one, a matching strip in row two, and 116 px more in both rows'
        // totals.
        day9Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day9Panel.setLayout(new java.awt.BorderLayout());

        day9Label.setFont(resourceMap.getFont("day9Label.font")); // NOI18N
        day9Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day9Label.setText(resourceMap.getString("day9Label.text")); // NOI18N
        day9Label.setName("day9Label"); // NOI18N
        day9Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day9Panel.add(day9Label, java.awt.BorderLayout.CENTER);

        jPanel23.setName("jPanel23"); // NOI18N
        jPanel23.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day9OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day9OkitaLabel.setText(resourceMap.getString("day9OkitaLabel.text")); // NOI18N
        day9OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day9OkitaLabel.setName("day9OkitaLabel"); // NOI18N
        day9OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel23.add(day9OkitaLabel);

        day9AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day9AsaLabel.setText(resourceMap.getString("day9AsaLabel.text")); // NOI18N
        day9AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day9AsaLabel.setName("day9AsaLabel"); // NOI18N
        day9AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel23.add(day9AsaLabel);

        day9HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day9HiruLabel.setText(resourceMap.getString("day9HiruLabel.text")); // NOI18N
        day9HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day9HiruLabel.setName("day9HiruLabel"); // NOI18N
        day9HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel23.add(day9HiruLabel);

        day9YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day9YuuLabel.setText(resourceMap.getString("day9YuuLabel.text")); // NOI18N
        day9YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day9YuuLabel.setName("day9YuuLabel"); // NOI18N
        day9YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel23.add(day9YuuLabel);

        day9NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day9NeruLabel.setText(resourceMap.getString("day9NeruLabel.text")); // NOI18N
        day9NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day9NeruLabel.setName("day9NeruLabel"); // NOI18N
        day9NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel23.add(day9NeruLabel);

        day9Panel.add(jPanel23, java.awt.BorderLayout.SOUTH);

        jPanel1.add(day9Panel, new java.awt.GridBagConstraints());

        day10Panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        day10Panel.setName("day10Panel"); // NOI18N
        // day10Panel spans x = 1263 to 1378 and is the last column; jPanel28 sits under it.
        day10Panel.setPreferredSize(new java.awt.Dimension(116, 30));
        day10Panel.setLayout(new java.awt.BorderLayout());

        day10Label.setFont(resourceMap.getFont("day10Label.font")); // NOI18N
        day10Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day10Label.setText(resourceMap.getString("day10Label.text")); // NOI18N
        day10Label.setName("day10Label"); // NOI18N
        day10Label.setPreferredSize(new java.awt.Dimension(36, 15));
        day10Panel.add(day10Label, java.awt.BorderLayout.CENTER);

        jPanel25.setName("jPanel25"); // NOI18N
        jPanel25.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        day10OkitaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day10OkitaLabel.setText(resourceMap.getString("day10OkitaLabel.text")); // NOI18N
        day10OkitaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        day10OkitaLabel.setName("day10OkitaLabel"); // NOI18N
        day10OkitaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel25.add(day10OkitaLabel);

        day10AsaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day10AsaLabel.setText(resourceMap.getString("day10AsaLabel.text")); // NOI18N
        day10AsaLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day10AsaLabel.setName("day10AsaLabel"); // NOI18N
        day10AsaLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel25.add(day10AsaLabel);

        day10HiruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day10HiruLabel.setText(resourceMap.getString("day10HiruLabel.text")); // NOI18N
        day10HiruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day10HiruLabel.setName("day10HiruLabel"); // NOI18N
        day10HiruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel25.add(day10HiruLabel);

        day10YuuLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day10YuuLabel.setText(resourceMap.getString("day10YuuLabel.text")); // NOI18N
        day10YuuLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day10YuuLabel.setName("day10YuuLabel"); // NOI18N
        day10YuuLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel25.add(day10YuuLabel);

        day10NeruLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day10NeruLabel.setText(resourceMap.getString("day10NeruLabel.text")); // NOI18N
        day10NeruLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        day10NeruLabel.setName("day10NeruLabel"); // NOI18N
        day10NeruLabel.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel25.add(day10NeruLabel);

        day10Panel.add(jPanel25, java.awt.BorderLayout.SOUTH);

        // day10Panel is the fourteenth and last child of jPanel1. Its right border at x = 1378
        // forms the right edge of the whole table, so no extra closing line is needed.
        jPanel1.add(day10Panel, new java.awt.GridBagConstraints());

        // jPanel1 takes the default constraints and so occupies the first cell. jPanel6 is placed
        // below it at the end of this method.
        add(jPanel1, new java.awt.GridBagConstraints());

        jPanel6.setName("jPanel6"); // NOI18N
        // jPanel6 is row two with its own GridBagLayout. Its cells are added in the same column
        // order as jPanel1 and line up with it only through their widths.
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jPanel8.setBorder(new javax.swing.border.MatteBorder(null));
        jPanel8.setName("jPanel8"); // NOI18N
        // 32 matches jPanel2's width so the first column stays aligned across both rows. The
        // GroupLayout below only asks for a preferred size of 0 × 0. Without this fixed size the
        // cell would shrink to its border, row two would become about 32 px narrower, and centring
        // would shift it roughly 16 px against row one.
        jPanel8.setPreferredSize(new java.awt.Dimension(32, 15));

        // This layout contains no components, so it contributes a size of 0. The cell's size comes
        // entirely from the setPreferredSize call above.
        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        // A GroupLayout is tied to the container given to its constructor, so it has to be
        // installed on that same panel, as it is here. Installing jPanel8Layout on a different
        // container would make the layout reject it.
        jPanel8.setLayout(jPanel8Layout);
        // Both axes get a single gap with a minimum and preferred size of 0 and a maximum of
        // Short.MAX_VALUE. As a result the layout asks for no room and places no limit on how far
        // the cell may stretch, which leaves the fixed preferred size set above as the only thing
        // that sizes jPanel8.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        // jPanel8 is the first child of row two, so it sits at x = 0 to 31, directly under
        // jPanel2.
        jPanel6.add(jPanel8, new java.awt.GridBagConstraints());

        jPanel10.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        // jPanel10 uses the same border sides as the header cells above it. Its right line at x =
        // 218 therefore continues jPanel5's right line from row one.
        jPanel10.setName("jPanel10"); // NOI18N
        // 187 is the sum of the three header cells above it (jPanel3 120 + jPanel4 25 + jPanel5
        // 42). That lets touyoSigneField span exactly those three columns. Any change to those
        // widths has to be repeated here.
        jPanel10.setPreferredSize(new java.awt.Dimension(187, 15));
        jPanel10.setLayout(new java.awt.BorderLayout());

        // The field's starting text comes from the map. The field stays editable, which makes it
        // the only component here a user can type into. Nothing in this class reads the typed
        // value back.
        touyoSigneField.setText(resourceMap.getString("touyoSigneField.text")); // NOI18N
        // Removing the field's own border leaves jPanel10's matte border as the only frame. That
        // makes this cell look like the grid cells around it.
        touyoSigneField.setBorder(null);
        touyoSigneField.setMargin(new java.awt.Insets(0, 5, 0, 0));
        touyoSigneField.setName("touyoSigneField"); // NOI18N
        // At CENTER of jPanel10 the field is stretched to the 186 × 13 left inside the border (187
        // − 1 for the right line, 15 − 2 for the top and bottom lines), whatever its own preferred
        // size would be.
        jPanel10.add(touyoSigneField, java.awt.BorderLayout.CENTER);

        // jPanel10 is row two's second child and covers x = 32 to 218, the span of jPanel3,
        // jPanel4 and jPanel5 above it.
        jPanel6.add(jPanel10, new java.awt.GridBagConstraints());

        // Bottom and right only. The top edge comes from the top borders of the five labels
        // inside, and the left edge comes from the neighbouring cell's right border.
        jPanel12.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel12.setName("jPanel12"); // NOI18N
        // 116 wide keeps this strip under its day column in row one, and 116 − 1 px right border =
        // 115 fits five 23-px cells. There is no top line here because each cell's label draws its
        // own top edge.
        jPanel12.setPreferredSize(new java.awt.Dimension(116, 15));
        // This is the same zero-gap FlowLayout as in the row-one strips. With the 1-px right
        // inset, FlowLayout has exactly 115 px to work with. A cell width of 24 would make the
        // five cells need 120 px, so the fifth label would wrap below the strip's single visible
        // line.
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Only the five cells of the first strip in row two take text from the resource map. The
        // other forty-five cells in that row stay blank.
        empLabel1.setText(resourceMap.getString("empLabel1.text")); // NOI18N
        // As in the row-one strips, the first cell draws only its top line, and its left edge lies
        // on jPanel10's right border.
        empLabel1.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel1.setName("empLabel1"); // NOI18N
        empLabel1.setPreferredSize(new java.awt.Dimension(23, 15));
        // Cells are added left to right, so empLabelN sits under cell ((N − 1) mod 5) + 1 of day
        // column ((N − 1) / 5) + 1, using integer division. For example, empLabel23 gives (22 / 5)
        // + 1 = 5 and (22 mod 5) + 1 = 3, so it lies under day5HiruLabel.
        jPanel12.add(empLabel1);

        empLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel2.setText(resourceMap.getString("empLabel2.text")); // NOI18N
        empLabel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel2.setName("empLabel2"); // NOI18N
        empLabel2.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel12.add(empLabel2);

        empLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel3.setText(resourceMap.getString("empLabel3.text")); // NOI18N
        empLabel3.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel3.setName("empLabel3"); // NOI18N
        empLabel3.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel12.add(empLabel3);

        empLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel4.setText(resourceMap.getString("empLabel4.text")); // NOI18N
        empLabel4.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel4.setName("empLabel4"); // NOI18N
        empLabel4.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel12.add(empLabel4);

        empLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel5.setText(resourceMap.getString("empLabel5.text")); // NOI18N
        empLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel5.setName("empLabel5"); // NOI18N
        empLabel5.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel12.add(empLabel5);

        // jPanel12 is the third child of row two and spans x = 219 to 334, directly under
        // day1Panel.
        jPanel6.add(jPanel12, new java.awt.GridBagConstraints());

        // From jPanel14 on, every strip repeats jPanel12's 116 × 15 size and its bottom-and-right
        // border. Only the labels' texts differ, and from this strip onward they have none.
        jPanel14.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel14.setName("jPanel14"); // NOI18N
        jPanel14.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // From empLabel6 onward no text is set, so these labels only draw their border lines. That
        // keeps the cell grid drawn even when the cells are empty.
        empLabel6.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel6.setName("empLabel6"); // NOI18N
        empLabel6.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel14.add(empLabel6);

        empLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel7.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel7.setName("empLabel7"); // NOI18N
        empLabel7.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel14.add(empLabel7);

        empLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel8.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel8.setName("empLabel8"); // NOI18N
        empLabel8.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel14.add(empLabel8);

        empLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel9.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel9.setName("empLabel9"); // NOI18N
        empLabel9.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel14.add(empLabel9);

        empLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel10.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel10.setName("empLabel10"); // NOI18N
        empLabel10.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel14.add(empLabel10);

        // jPanel14 spans x = 335 to 450, under day2Panel.
        jPanel6.add(jPanel14, new java.awt.GridBagConstraints());

        // Each label's size is fixed by setPreferredSize and does not depend on its text. An empty
        // cell therefore takes the same 23 × 15 as a filled one, and text given to one of these
        // cells later would not enlarge it; anything wider than its 22-px text area is cut short.
        jPanel16.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel16.setName("jPanel16"); // NOI18N
        jPanel16.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel16.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel11.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel11.setName("empLabel11"); // NOI18N
        empLabel11.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel16.add(empLabel11);

        empLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel12.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel12.setName("empLabel12"); // NOI18N
        empLabel12.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel16.add(empLabel12);

        empLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel13.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel13.setName("empLabel13"); // NOI18N
        empLabel13.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel16.add(empLabel13);

        empLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel14.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel14.setName("empLabel14"); // NOI18N
        empLabel14.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel16.add(empLabel14);

        empLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel15.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel15.setName("empLabel15"); // NOI18N
        empLabel15.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel16.add(empLabel15);

        // jPanel16 spans x = 451 to 566, under day3Panel.
        jPanel6.add(jPanel16, new java.awt.GridBagConstraints());

        jPanel18.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel18.setName("jPanel18"); // NOI18N
        jPanel18.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel16.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel16.setName("empLabel16"); // NOI18N
        empLabel16.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel18.add(empLabel16);

        empLabel17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel17.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel17.setName("empLabel17"); // NOI18N
        empLabel17.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel18.add(empLabel17);

        empLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel18.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel18.setName("empLabel18"); // NOI18N
        empLabel18.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel18.add(empLabel18);

        empLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel19.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel19.setName("empLabel19"); // NOI18N
        empLabel19.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel18.add(empLabel19);

        empLabel20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel20.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel20.setName("empLabel20"); // NOI18N
        empLabel20.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel18.add(empLabel20);

        // jPanel18 spans x = 567 to 682, under day4Panel.
        jPanel6.add(jPanel18, new java.awt.GridBagConstraints());

        jPanel20.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel20.setName("jPanel20"); // NOI18N
        jPanel20.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel20.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel21.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel21.setName("empLabel21"); // NOI18N
        empLabel21.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel20.add(empLabel21);

        empLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel22.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel22.setName("empLabel22"); // NOI18N
        empLabel22.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel20.add(empLabel22);

        empLabel23.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel23.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel23.setName("empLabel23"); // NOI18N
        empLabel23.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel20.add(empLabel23);

        empLabel24.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel24.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel24.setName("empLabel24"); // NOI18N
        empLabel24.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel20.add(empLabel24);

        empLabel25.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel25.setName("empLabel25"); // NOI18N
        empLabel25.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel20.add(empLabel25);

        // jPanel20 spans x = 683 to 798, under day5Panel.
        jPanel6.add(jPanel20, new java.awt.GridBagConstraints());

        jPanel22.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel22.setName("jPanel22"); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel22.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel26.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel26.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel26.setName("empLabel26"); // NOI18N
        empLabel26.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel22.add(empLabel26);

        empLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel27.setName("empLabel27"); // NOI18N
        empLabel27.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel22.add(empLabel27);

        empLabel28.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel28.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel28.setName("empLabel28"); // NOI18N
        empLabel28.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel22.add(empLabel28);

        empLabel29.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel29.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel29.setName("empLabel29"); // NOI18N
        empLabel29.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel22.add(empLabel29);

        empLabel30.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel30.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel30.setName("empLabel30"); // NOI18N
        empLabel30.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel22.add(empLabel30);

        // jPanel22 spans x = 799 to 914, under day6Panel.
        jPanel6.add(jPanel22, new java.awt.GridBagConstraints());

        jPanel24.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel24.setName("jPanel24"); // NOI18N
        jPanel24.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel24.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel31.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel31.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel31.setName("empLabel31"); // NOI18N
        empLabel31.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel24.add(empLabel31);

        empLabel32.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel32.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel32.setName("empLabel32"); // NOI18N
        empLabel32.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel24.add(empLabel32);

        empLabel33.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel33.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel33.setName("empLabel33"); // NOI18N
        empLabel33.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel24.add(empLabel33);

        empLabel34.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel34.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel34.setName("empLabel34"); // NOI18N
        empLabel34.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel24.add(empLabel34);

        empLabel35.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel35.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel35.setName("empLabel35"); // NOI18N
        empLabel35.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel24.add(empLabel35);

        // jPanel24 spans x = 915 to 1030, under day7Panel.
        jPanel6.add(jPanel24, new java.awt.GridBagConstraints());

        jPanel26.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel26.setName("jPanel26"); // NOI18N
        jPanel26.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel26.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel36.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel36.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel36.setName("empLabel36"); // NOI18N
        empLabel36.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel26.add(empLabel36);

        empLabel37.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel37.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel37.setName("empLabel37"); // NOI18N
        empLabel37.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel26.add(empLabel37);

        empLabel38.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel38.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel38.setName("empLabel38"); // NOI18N
        empLabel38.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel26.add(empLabel38);

        empLabel39.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel39.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel39.setName("empLabel39"); // NOI18N
        empLabel39.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel26.add(empLabel39);

        empLabel40.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel40.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel40.setName("empLabel40"); // NOI18N
        empLabel40.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel26.add(empLabel40);

        // jPanel26 spans x = 1031 to 1146, under day8Panel.
        jPanel6.add(jPanel26, new java.awt.GridBagConstraints());

        // jPanel27 and jPanel28 are the ninth and tenth strips of row two. Placement depends only
        // on their position among the add calls, which puts them under day9Panel and day10Panel.
        jPanel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel27.setName("jPanel27"); // NOI18N
        jPanel27.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel27.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel41.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel41.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel41.setName("empLabel41"); // NOI18N
        empLabel41.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel27.add(empLabel41);

        empLabel42.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel42.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel42.setName("empLabel42"); // NOI18N
        empLabel42.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel27.add(empLabel42);

        empLabel43.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel43.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel43.setName("empLabel43"); // NOI18N
        empLabel43.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel27.add(empLabel43);

        empLabel44.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel44.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel44.setName("empLabel44"); // NOI18N
        empLabel44.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel27.add(empLabel44);

        empLabel45.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel45.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel45.setName("empLabel45"); // NOI18N
        empLabel45.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel27.add(empLabel45);

        // jPanel27 spans x = 1147 to 1262, under day9Panel.
        jPanel6.add(jPanel27, new java.awt.GridBagConstraints());

        jPanel28.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 1, new java.awt.Color(0, 0, 0)));
        jPanel28.setName("jPanel28"); // NOI18N
        jPanel28.setPreferredSize(new java.awt.Dimension(116, 15));
        jPanel28.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        empLabel46.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel46.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel46.setName("empLabel46"); // NOI18N
        empLabel46.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel28.add(empLabel46);

        empLabel47.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel47.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel47.setName("empLabel47"); // NOI18N
        empLabel47.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel28.add(empLabel47);

        empLabel48.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel48.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel48.setName("empLabel48"); // NOI18N
        empLabel48.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel28.add(empLabel48);

        empLabel49.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel49.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel49.setName("empLabel49"); // NOI18N
        empLabel49.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel28.add(empLabel49);

        empLabel50.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        empLabel50.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, new java.awt.Color(0, 0, 0)));
        empLabel50.setName("empLabel50"); // NOI18N
        empLabel50.setPreferredSize(new java.awt.Dimension(23, 15));
        jPanel28.add(empLabel50);

        // jPanel28 is the last child of row two and spans x = 1263 to 1378, under day10Panel. Its
        // right line closes row two at the same x as day10Panel's right line closes row one.
        jPanel6.add(jPanel28, new java.awt.GridBagConstraints());

        // jPanel1 and jPanel6 are separate GridBagLayout containers, so their cells line up only
        // because their fixed widths add up to the same total. Row one is 32 + 120 + 25 + 42 + 10
        // × 116 = 1379. Row two is 32 + 187 + 10 × 116 = 1379. Both rows are centred in this
        // panel, so changing one cell width without the matching change in the other row shifts
        // every column below it.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // gridx 0 puts jPanel6 in the same column as jPanel1, which took column 0 as the first
        // child added with default constraints. That column is as wide as the wider of the two
        // rows, and both are 1379 px. Each row is centred in the column with no fill, so equal
        // widths are what make their left edges coincide.
        gridBagConstraints.gridx = 0;
        // Row 1 is what stacks jPanel6 under jPanel1. With default constraints, as every other add
        // in this method uses, jPanel6 would be placed beside jPanel1 in the same row instead.
        gridBagConstraints.gridy = 1;
        // GridBagLayout keeps its own copy of the constraints passed to add, so changing the local
        // object afterwards would not move jPanel6. weightx and weighty stay 0, so extra space
        // goes around the 1379 × 45 grid and not into either row. Given less than that size,
        // GridBagLayout uses the children's minimum sizes, which nothing here fixes, so the pixel
        // alignment holds only at full size.
        add(jPanel6, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel day10AsaLabel;
    /**
     * These private fields are written only by initComponents and read nowhere else in this class;
     * the builder creates each component into its field and then configures it through that field.
     * They are declared in alphabetical order, with day10 before day1 and empLabel10 before
     * empLabel2, so a field's position here says nothing about where its component appears.
     */
    private javax.swing.JLabel day10HiruLabel;
    private javax.swing.JLabel day10Label;
    private javax.swing.JLabel day10NeruLabel;
    private javax.swing.JLabel day10OkitaLabel;
    /**
     * Each dayNPanel is a 116 × 30 column of row one. It holds dayNLabel at CENTER and a five-cell
     * strip at SOUTH, and the strip holds the dayN cell labels.
     */
    private javax.swing.JPanel day10Panel;
    private javax.swing.JLabel day10YuuLabel;
    private javax.swing.JLabel day1AsaLabel;
    private javax.swing.JLabel day1HiruLabel;
    private javax.swing.JLabel day1Label;
    private javax.swing.JLabel day1NeruLabel;
    private javax.swing.JLabel day1OkitaLabel;
    private javax.swing.JPanel day1Panel;
    private javax.swing.JLabel day1YuuLabel;
    private javax.swing.JLabel day2AsaLabel;
    private javax.swing.JLabel day2HiruLabel;
    private javax.swing.JLabel day2Label;
    private javax.swing.JLabel day2NeruLabel;
    private javax.swing.JLabel day2OkitaLabel;
    private javax.swing.JPanel day2Panel;
    private javax.swing.JLabel day2YuuLabel;
    private javax.swing.JLabel day3AsaLabel;
    private javax.swing.JLabel day3HiruLabel;
    private javax.swing.JLabel day3Label;
    private javax.swing.JLabel day3NeruLabel;
    private javax.swing.JLabel day3OkitaLabel;
    private javax.swing.JPanel day3Panel;
    private javax.swing.JLabel day3YuuLabel;
    private javax.swing.JLabel day4AsaLabel;
    private javax.swing.JLabel day4HiruLabel;
    private javax.swing.JLabel day4Label;
    private javax.swing.JLabel day4NeruLabel;
    private javax.swing.JLabel day4OkitaLabel;
    private javax.swing.JPanel day4Panel;
    private javax.swing.JLabel day4YuuLabel;
    private javax.swing.JLabel day5AsaLabel;
    private javax.swing.JLabel day5HiruLabel;
    private javax.swing.JLabel day5Label;
    private javax.swing.JLabel day5NeruLabel;
    private javax.swing.JLabel day5OkitaLabel;
    private javax.swing.JPanel day5Panel;
    private javax.swing.JLabel day5YuuLabel;
    private javax.swing.JLabel day6AsaLabel;
    private javax.swing.JLabel day6HiruLabel;
    private javax.swing.JLabel day6Label;
    private javax.swing.JLabel day6NeruLabel;
    private javax.swing.JLabel day6OkitaLabel;
    private javax.swing.JPanel day6Panel;
    private javax.swing.JLabel day6YuuLabel;
    private javax.swing.JLabel day7AsaLabel;
    private javax.swing.JLabel day7HiruLabel;
    private javax.swing.JLabel day7Label;
    private javax.swing.JLabel day7NeruLabel;
    private javax.swing.JLabel day7OkitaLabel;
    private javax.swing.JPanel day7Panel;
    private javax.swing.JLabel day7YuuLabel;
    private javax.swing.JLabel day8AsaLabel;
    private javax.swing.JLabel day8HiruLabel;
    private javax.swing.JLabel day8Label;
    private javax.swing.JLabel day8NeruLabel;
    private javax.swing.JLabel day8OkitaLabel;
    private javax.swing.JPanel day8Panel;
    private javax.swing.JLabel day8YuuLabel;
    private javax.swing.JLabel day9AsaLabel;
    private javax.swing.JLabel day9HiruLabel;
    private javax.swing.JLabel day9Label;
    private javax.swing.JLabel day9NeruLabel;
    private javax.swing.JLabel day9OkitaLabel;
    private javax.swing.JPanel day9Panel;
    private javax.swing.JLabel day9YuuLabel;
    /**
     * empLabel1 to empLabel5 are the only row-two cells that get text from the resource map; the
     * other 45 are created blank. Each empLabel sits under the row-one cell given by the index
     * mapping worked out where empLabel1 is added.
     */
    private javax.swing.JLabel empLabel1;
    private javax.swing.JLabel empLabel10;
    private javax.swing.JLabel empLabel11;
    private javax.swing.JLabel empLabel12;
    private javax.swing.JLabel empLabel13;
    private javax.swing.JLabel empLabel14;
    private javax.swing.JLabel empLabel15;
    private javax.swing.JLabel empLabel16;
    private javax.swing.JLabel empLabel17;
    private javax.swing.JLabel empLabel18;
    private javax.swing.JLabel empLabel19;
    private javax.swing.JLabel empLabel2;
    private javax.swing.JLabel empLabel20;
    private javax.swing.JLabel empLabel21;
    private javax.swing.JLabel empLabel22;
    private javax.swing.JLabel empLabel23;
    private javax.swing.JLabel empLabel24;
    private javax.swing.JLabel empLabel25;
    private javax.swing.JLabel empLabel26;
    private javax.swing.JLabel empLabel27;
    private javax.swing.JLabel empLabel28;
    private javax.swing.JLabel empLabel29;
    private javax.swing.JLabel empLabel3;
    private javax.swing.JLabel empLabel30;
    private javax.swing.JLabel empLabel31;
    private javax.swing.JLabel empLabel32;
    private javax.swing.JLabel empLabel33;
    private javax.swing.JLabel empLabel34;
    private javax.swing.JLabel empLabel35;
    private javax.swing.JLabel empLabel36;
    private javax.swing.JLabel empLabel37;
    private javax.swing.JLabel empLabel38;
    private javax.swing.JLabel empLabel39;
    private javax.swing.JLabel empLabel4;
    private javax.swing.JLabel empLabel40;
    private javax.swing.JLabel empLabel41;
    private javax.swing.JLabel empLabel42;
    private javax.swing.JLabel empLabel43;
    private javax.swing.JLabel empLabel44;
    private javax.swing.JLabel empLabel45;
    private javax.swing.JLabel empLabel46;
    private javax.swing.JLabel empLabel47;
    private javax.swing.JLabel empLabel48;
    private javax.swing.JLabel empLabel49;
    private javax.swing.JLabel empLabel5;
    private javax.swing.JLabel empLabel50;
    private javax.swing.JLabel empLabel6;
    private javax.swing.JLabel empLabel7;
    private javax.swing.JLabel empLabel8;
    private javax.swing.JLabel empLabel9;
    /**
     * From left to right, jLabel8, jLabel9 and jLabel7 are the labels of the header cells jPanel3,
     * jPanel4 and jPanel5.
     */
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * jPanel1 and jPanel6 are the two rows. The other twenty-six jPanels are the blank first cells
     * jPanel2 and jPanel8, the header cells jPanel3 to jPanel5, the text-field cell jPanel10, and
     * twenty five-cell strips, ten in each row.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel27;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * This is the single JTextField. Its content is not read or written anywhere in this class
     * after construction.
     */
    private javax.swing.JTextField touyoSigneField;
    // End of variables declaration//GEN-END:variables
}
