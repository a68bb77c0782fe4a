/*
 * Holds a named list of string-keyed maps, one per collected element, and turns them into typed
 * beans on request by passing each map to PrintableUnitTest.createBean.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.test;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ListElementBean
{
    private String listName = "";

    private List<Map<String, String>> m_dataList = new LinkedList<Map<String, String>>();

    public ListElementBean(String listName)
    {
        this.listName = listName;
    }

    public String getListName()
    {
        return listName;
    }

    public void addDataMap(Map<String, String> map)
    {
        m_dataList.add(map);
    }

    /**
     * Builds one bean per stored map, in insertion order. An exception stops the loop, its trace
     * is printed, and the beans built so far are returned.
     */
    public <T> List getListObject(Class<T> clazz)
    {
        ArrayList<T> ret = new ArrayList<T>();

        try
        {
            for (Map<String, String> m: m_dataList)
                ret.add(PrintableUnitTest.createBean(clazz, m));
        }
        catch (Exception err)
        {
            err.printStackTrace();
        }

        return ret;
    }
}
