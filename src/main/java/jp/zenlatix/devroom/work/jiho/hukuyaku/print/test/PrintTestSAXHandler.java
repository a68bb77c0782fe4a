/*
 * Reads a print-test XML document through SAX and builds one Print object from it. Each start tag
 * pushes its attributes and a fresh text buffer; each end tag pops both and routes the text.
 * DataMap values outside a ListElement go into a flat map, and those inside go into the map of the
 * enclosing Element, which then joins the last ListElementBean. At a Print end tag the class name
 * comes from the class attribute or the id table, and the class is instantiated through
 * PrintableUnitTest.invokePrint. Call getPrintObject after parsing to get the result.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.test;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PrintTestSAXHandler extends DefaultHandler
{
    /**
     * Suffix counter that gives repeated primitive-type keys distinct names. It is shared by every
     * type and is never reset, so keys int, java.lang.String, int become int0, java.lang.String1,
     * int2.
     */
    private int primCount = 0;
    /**
     * Matches zero or more digits, so an empty suffix also passes: "int" and "int3" are accepted
     * by isStartsPrimitive, while "integer" is rejected.
     */
    private static Pattern PAT_INT = Pattern.compile("[0-9]*");

    /** プリミティブ型の一覧。上に乗っている方が優先される。 */
    public static final String[] STRS_PRIM = {
            "boolean",
            "int",
            "long",
            "float",
            "double",
            "byte",
            "short",
            "char",
            String.class.getCanonicalName(),
            BigInteger.class.getCanonicalName(),
    };

    /**
     * One attribute map per open element, pushed in startElement and popped in endElement, so each
     * end tag sees the attributes of its own start tag.
     */
    private Stack<HashMap<String, String>> attrStack    = new Stack<HashMap<String, String>>();

    /**
     * One text buffer per open element; characters only touches the top buffer, so a child's text
     * never mixes into its parent's.
     */
    private Stack<StringBuilder>           sbStack      = new Stack<StringBuilder>();

    /**
     * Scalar DataMap values read outside any ListElement, keyed by the key attribute; handed to
     * createPrintable and cleared at each Print end tag.
     */
    private HashMap<String, String>        m_printData  = new HashMap<String, String>();

    /**
     * Holds the map of the Element currently being read; DataMap tags inside a ListElement write
     * into the top entry.
     */
    private Stack<Map<String, String>>     m_pListMapStack = new Stack<Map<String, String>>();

    /**
     * One ListElementBean per ListElement, in document order; each closing Element adds its map to
     * the last entry.
     */
    private List<ListElementBean>          m_pList      = new ArrayList<ListElementBean>();

    /** List中か。 */
    private boolean                        bList        = false;

    /** 出力処理。 */
    private Print                          mp           = null;

    /**
     * Maps the id attribute of a Print tag to a class name. Several ids map to null, and some ids
     * share one class name.
     */
    private static HashMap<String, String> m_printClassMap = new HashMap<String, String>();

    static {
        m_printClassMap.put("1", null);
        m_printClassMap.put("2", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintConsultationCodeList");
        m_printClassMap.put("3", null);
        m_printClassMap.put("4", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblCyuushasenHikae");
        m_printClassMap.put("5", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblSayounashi");
        m_printClassMap.put("6", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuLblSayoutuki");
        m_printClassMap.put("7", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayou");
        m_printClassMap.put("8", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuNoPicKsayouCyuu");
        m_printClassMap.put("9", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuPicMain");
        m_printClassMap.put("10", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpAllPic");
        m_printClassMap.put("11", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintCyuushayakuRpPicMain");
        m_printClassMap.put("12", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintDoctorCodeList");
        m_printClassMap.put("13", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblCyuushasenHikae");
        m_printClassMap.put("14", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayounashi");
        m_printClassMap.put("15", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuLblSayoutuki");
        m_printClassMap.put("16", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayou");
        m_printClassMap.put("17", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuNoPicKsayouCyuu");
        m_printClassMap.put("18", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuPicMain");
        m_printClassMap.put("19", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpAllPic");
        m_printClassMap.put("20", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralCyuushayakuRpPicMain");
        m_printClassMap.put("21", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptInput");
        m_printClassMap.put("22", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptList");
        m_printClassMap.put("23", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout2");
        m_printClassMap.put("24", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4");
        m_printClassMap.put("25", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_2Syasin");
        m_printClassMap.put("26", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_Bikou");
        m_printClassMap.put("27", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6");
        m_printClassMap.put("28", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6English");
        m_printClassMap.put("29", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoNotes");
        m_printClassMap.put("30", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoPic8");
        m_printClassMap.put("31", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicinePocketbook");
        m_printClassMap.put("32", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineSougoSayou");
        m_printClassMap.put("33", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintIngaiPrescription");
        m_printClassMap.put("34", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionCheckList");
        m_printClassMap.put("35", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionGeneralInput");
        m_printClassMap.put("36", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionGeneralPrescriptList");
        m_printClassMap.put("37", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInjectionInput");
        m_printClassMap.put("38", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInnnaiGairaiPrescription");
        m_printClassMap.put("39", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInnnaiNyuuinnPrescription");
        m_printClassMap.put("40", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInstructionHistoryList");
        m_printClassMap.put("41", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInteractionInformation");
        m_printClassMap.put("42", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintInteractionInformationInitialList");
        m_printClassMap.put("43", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintJisanyaku");
        m_printClassMap.put("44", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLayoutTouyakuCalendar");
        m_printClassMap.put("45", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLeaveGuideA4");
        m_printClassMap.put("46", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintLeaveGuidePocketbook");
        m_printClassMap.put("47", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintListMedicine");
        m_printClassMap.put("48", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintListPatients");
        m_printClassMap.put("49", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintListPrescriptMedicine");
        m_printClassMap.put("50", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineInformation");
        m_printClassMap.put("51", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayout2");
        m_printClassMap.put("52", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayout6English");
        m_printClassMap.put("53", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutEnglish");
        m_printClassMap.put("54", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutHukuyouji");
        m_printClassMap.put("55", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoNotes");
        m_printClassMap.put("56", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPic8");
        m_printClassMap.put("57", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineLayoutNoPicInteraction");
        m_printClassMap.put("58", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSougoSayou");
        m_printClassMap.put("59", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicineNameAndPict");
        m_printClassMap.put("60", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbook");
        m_printClassMap.put("61", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookEachPatient");
        m_printClassMap.put("62", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookOikomi");
        m_printClassMap.put("63", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPictAndText");
        m_printClassMap.put("64", null);
        m_printClassMap.put("65", null);
        m_printClassMap.put("66", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4");
        m_printClassMap.put("67", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2Syashin");
        m_printClassMap.put("68", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_2SyashinIppanmei");
        m_printClassMap.put("69", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout4_Bikou");
        m_printClassMap.put("70", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptMedicineLayout6");
        m_printClassMap.put("71", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintRecordMedicationTeaching");
        m_printClassMap.put("72", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSameDrugIndicationList");
        m_printClassMap.put("73", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSeriousAdverseEvent");
        m_printClassMap.put("74", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSuiteibyoumeiKinki");
        m_printClassMap.put("75", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintSuiteibyoumeiKinki");
        m_printClassMap.put("76", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintUsageCodeList");
        m_printClassMap.put("77", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintableArray");
        m_printClassMap.put("77_2", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptHistoryList");
        m_printClassMap.put("77_1", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintYakureki1Layout");
        m_printClassMap.put("78", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintableArray");
        m_printClassMap.put("78_2", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintPrescriptHistoryList2");
        m_printClassMap.put("78_1", "jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintYakureki2Layout");
        m_printClassMap.put("79", null);
        m_printClassMap.put("80", null);
        m_printClassMap.put("81", null);
        m_printClassMap.put("82", null);
        m_printClassMap.put("83", null);
        m_printClassMap.put("84", null);
    }

    public void startDocument()
    {
    }

    /**
     * Copies every attribute under its qualified name into a fresh map before the tag name is
     * checked.
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
    {
        HashMap<String, String> map = new HashMap<String, String>();

        for (int i = 0; i < attrs.getLength(); i++)
            map.put(attrs.getQName(i), attrs.getValue(i));

        attrStack.push(map);

        // Starts a new named list and sets bList, so that following DataMap values go into Element
        // maps instead of m_printData.
        if (qName.equals("ListElement"))
        {
            ListElementBean list = new ListElementBean(map.get("className"));

            m_pList.add(list);

            bList = true;
        }
        else if (qName.equals("Element"))
        {
            // Each Element begins with an empty map that its DataMap children fill.
            m_pListMapStack.push(new HashMap<String, String>());
        }

        // A buffer is pushed for every tag, including ListElement and Element, so that the two
        // pops in endElement stay balanced with these pushes.
        sbStack.push(new StringBuilder());
    }

    /**
     * SAX may split one text node across several calls; appending each chunk to the top buffer
     * joins them. The pop and push together act as a peek.
     */
    public void characters(char[] ch, int start, int length)
    {
        StringBuilder sb = sbStack.pop();

        sb.append(ch, start, length);

        sbStack.push(sb);
    }

    public void endElement(String namespaceURI, String localName, String qName)
    {
        // Both stacks are popped for every end tag before the name is checked, which keeps them in
        // step with startElement.
        StringBuilder sb = sbStack.pop();
        HashMap<String, String> attrs = attrStack.pop();

        if (qName.equals("DataMap"))
        {
            // Inside a list the value goes into the current Element's map. This needs an enclosing
            // Element, since popping an empty map stack throws EmptyStackException.
            if (bList)
            {
                Map<String, String> m = m_pListMapStack.pop();

                m.put(attrs.get("key"), sb.toString());

                m_pListMapStack.push(m);
            }
            else
            {
                String key = attrs.get("key");
                // Here the key attribute must be present, because isPrimitive calls equals on it.
                if (isPrimitive(key))
                {
                    // A primitive type name used as a key gets the running counter appended. For
                    // example, with primCount at 4, a key of double is stored as double4 and the
                    // count becomes 5.
                    m_printData.put(key + primCount, sb.toString());
                    primCount++;
                }
                else m_printData.put(attrs.get("key"), sb.toString());
            }
        }
        else if (qName.equals("Element"))
        {
            // Moves the finished Element map into the most recent list. This requires an earlier
            // ListElement, otherwise get(size - 1) is called on an empty list.
            Map<String, String> m = m_pListMapStack.pop();

            ListElementBean list = m_pList.get(m_pList.size() - 1);

            list.addDataMap(m);
        }
        else if (qName.equals("ListElement"))
        {
            // bList is a single flag, not a depth count, so any DataMap after this point goes back
            // into m_printData.
            bList = false;
        }
        else if (qName.equals("Print"))
        {
            // A non-empty class attribute takes precedence; when it is missing or empty, the id is
            // looked up in m_printClassMap.
            String className = attrs.get("class");
            if (className == null || className.length() == 0)
                className = getId2PrintClassName(attrs.get("id"));

            // An id that is unknown or mapped to null leaves mp null. A later Print tag replaces
            // mp, so only the last one counts.
            mp = (className == null) ? null : createPrintable(className, m_printData, m_pList);

            // Clearing here gives the next Print empty scalar data. m_pList and primCount are not
            // reset and carry over to later Print tags.
            m_printData.clear();
        }
    }

    public void endDocument()
    {
    }

    /**
     * Returns the object built at the last Print end tag, or null if none was built.
     */
    public Print getPrintObject() { return mp; }

    /**
     * Loads the class by name and passes it, the scalar map and the list beans to
     * PrintableUnitTest.invokePrint. Only ClassNotFoundException is caught here; it prints the
     * class name and message to standard error and returns null.
     */
    private Print createPrintable(String className,
                                  HashMap<String, String> map,
                                  List<ListElementBean> list)
    {
        Print ret = null;

        try
        {
            ret = (Print) PrintableUnitTest.invokePrint(Class.forName(className),
                                                map,
                                                list);
        }
        catch (ClassNotFoundException err)
        {
            System.err.println("指定したPrintClass[" + className + "]が存在しません。");
            System.err.println("\terr->" + err.getMessage());
        }

        return ret;
    }

    /**
     * Returns null both for ids mapped to null (such as "1") and for ids absent from the table.
     * For example, "2" gives the full name of PrintConsultationCodeList.
     */
    public static String getId2PrintClassName(String id)
    {
        return m_printClassMap.get(id);
    }

    /**
     * Exact match against STRS_PRIM, so String and BigInteger must be written as canonical names
     * such as java.lang.String. A suffixed key like int0 does not match.
     */
    public static boolean isPrimitive(String str)
    {
        for (int i = 0; i < STRS_PRIM.length; i++)
            if (str.equals(STRS_PRIM[i])) return true;

        return false;
    }

    /**
     * プリミティブ型で始まっているか。
     *
     * @param str チェックする文字列
     * @return 始まっているのであれば、定数のインデックス、
     *         始まっていなければ-1を返す
     */
    public static int isStartsPrimitive(String str)
    {
        // Tries the entries in array order and returns the first one that is a prefix and whose
        // remaining text is all digits. For example, "int12" gives 1, "java.lang.String3" gives 8,
        // and "integer" fails at int because "eger" is not digits, so it returns -1.
        for (int i = 0; i < STRS_PRIM.length; i++)
        {
            if (str.startsWith(STRS_PRIM[i]))
            {
                String temp = str.substring(STRS_PRIM[i].length());

                if (PAT_INT.matcher(temp).matches()) return i;
            }
        }

        return -1;
    }

    /**
     * Removes the counter suffix that endElement adds, so "int2" becomes "int" and
     * "java.math.BigInteger0" becomes "java.math.BigInteger". Strings that match no entry come
     * back unchanged.
     */
    public static String getPrimitiveString(String str)
    {
        int idx = isStartsPrimitive(str);

        if (idx < 0) return str;
        return STRS_PRIM[idx];
    }
}
