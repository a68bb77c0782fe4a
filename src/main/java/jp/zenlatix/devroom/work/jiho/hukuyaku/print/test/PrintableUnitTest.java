/*
 * Builds report objects from XML print data and drives their print methods by reflection.
 * getXML2Print parses a file with PrintTestSAXHandler and returns the Print the handler built, or
 * null after printing the error. invokePrint creates an instance of a class and calls each public
 * void print method that has no throws clause. It fills the arguments from a string map: simple
 * types go through primitiveObject, with getValueFromMap choosing among repeated types; List or
 * Vector parameters come from ListElementBean entries; other types go through createBean, which
 * fills fields recursively.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.test;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.UIManager;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

/**
 * 
 * 印刷単体テストクラス<br>
 * 
 * XML データから帳票オブジェクトを生成し、<br>
 * Reflection の Constructor, Method 経由で print() を実行する<br>
 * 
 *
 */
public class PrintableUnitTest{
	
	/**
	 * デバッグ用コンソール出力フラグ
	 */
	private static final boolean _DEBUG_ = true;
	
	//-------------------------------------------------------------------------------------------
	//	main ()
	//		プレビューテストツール Swing フレーム呼び出し
	//-------------------------------------------------------------------------------------------
	public static void main(String[] argv){
		System.out.println("印刷単体テスト");
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			new UnitTestFrame().setVisible(true);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	
	
	
	
	//-------------------------------------------------------------------------------------------
	//	getXML2Print (String xml_path)
	//		XML ファイルパス を Print に変換 (SAX)
	//
	//-------------------------------------------------------------------------------------------
	static Print getXML2Print(String xmlPath) {
		return getXML2Print(new File(xmlPath));
	}
	
	//-------------------------------------------------------------------------------------------
	//	getXML2Print (File f)
	//		XML ファイルを  Print に変換 (SAX)
	//
	//-------------------------------------------------------------------------------------------
	static Print getXML2Print(File f) {
		Print ret = null;
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off before the parser is
			// created, so entity references in the file do not pull in outside content.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp = spf.newSAXParser();
			PrintTestSAXHandler sh = new PrintTestSAXHandler();
			sp.parse(f,  sh);
			
			// The handler's result is read only after parse returns. Any error leaves ret null, so
			// callers get null instead of an exception.
			ret = sh.getPrintObject();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	
	//-------------------------------------------------------------------------------------------
	//	createBean()
	//		マップの値からインスタンスを生成し、フィールドを再帰的に設定する
	//-------------------------------------------------------------------------------------------
	static <T> T createBean(Class<T> clazz, Map<String,String> map) throws Exception{
		// If primitiveObject can convert the class, the value stored under its canonical name is
		// returned directly. A null result (a non-simple type) means a bean is built instead. A
		// missing value for a numeric type throws out of this method.
		T ob = primitiveObject(clazz, map.get(clazz.getCanonicalName()));
		if( ob == null ){
			Constructor cons = clazz.getConstructor();
			ob = (T)cons.newInstance();
		
			
			for( Field mf : clazz.getDeclaredFields() ){
				// Keys use the simple class name, e.g. field bar of class Foo reads "Foo.bar".
				// Only fields declared on this class are visited, and a null or empty value leaves
				// the field at its constructor default.
				String key = clazz.getSimpleName() + "." + mf.getName();
				String data = map.get(key);
				if( _DEBUG_ ){
					System.out.println("Field: " + mf.getName() + " [" + mf.getType() + "]");
					System.out.println("\tmap -> " + key + ":" + data);
				}
				if( data != null && data.length() != 0 ){
					mf.setAccessible(true);
					Object param = primitiveObject(mf.getType(), data);
					if( param != null ){						
						try{							
							mf.set(ob, param);
						}catch( IllegalAccessException err ){
						}
					}else{
						try{
							// A non-simple field type is built recursively from the same map. Any
							// failure there leaves the field unset without a message.
							mf.set(ob, createBean(mf.getType(), map));
						}catch(Exception err){
						}
					}
				}
			}
		}
		return ob;
	}
	
	/**
	 * Prints each public print method, inherited ones included, that returns void and has no
	 * throws clause, e.g. "Foo#print([String] [int] )". invokePrint uses the same filter.
	 */
	public static void showPrintMethod(String className){
		try{
			Class clazz = Class.forName(className);
			
			for( Method mt : clazz.getMethods() ){
				
				if( mt.getName().equals("print")){
					if( mt.getExceptionTypes().length == 0 && mt.getReturnType().getName().equals("void") ){
						System.out.print(clazz.getSimpleName() + "#" + "print(");
						Class[] pc = mt.getParameterTypes();
						for( int i = 0 ; i < pc.length ; i++ ){
							System.out.print("[" + pc[i].getSimpleName() + "] ");
						}
						System.out.println(")");
					}
				}
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}

	/**
	 * Each matching overload is invoked on one shared instance, and a failure in one is reported
	 * before the loop moves on. If construction fails, null is returned.
	 */
	public static <T> T invokePrint(Class<T> clazz, Map<String,String> map, List<ListElementBean> pList) {
		T ob = null;
		
		try{
			Constructor cons = clazz.getConstructor();
			ob = (T)cons.newInstance();
			
			for( Method mt : clazz.getMethods() ){
				if( mt.getName().equals("print")){
					if( mt.getExceptionTypes().length == 0 && mt.getReturnType().getName().equals("void")){
						Class[] pc = mt.getParameterTypes();
						Object[] param = new Object[pc.length];
						try{
							for( int i = 0 ; i < pc.length ; i++ ){
								Object o = primitiveObject(pc[i], getValueFromMap(pc, map, i));
								
								if( o != null ){
									param[i] = o;
								}else{
									// プリミティブ型以外
									if( pc[i].equals(List.class) || pc[i].equals(Vector.class) ){

										// The element class is cut from the generic type text,
										// e.g. "java.util.List<a.Item>" gives "a.Item". A trailing
										// "[]" becomes the array class by creating a zero-length
										// array of the element type.
										String cname = mt.getGenericParameterTypes()[i].toString();
										cname = cname.substring(cname.indexOf("<")+1, cname.length()-1);
										
										Class class_list = null;										
										if(cname.endsWith("[]")){											
											class_list = Array.newInstance(Class.forName(cname.substring(0, cname.length() - 2)), 0).getClass();
										}else{
											class_list = Class.forName(cname);
										}
										
										List elements = getListElement(pList, class_list);
										param[i] = pc[i].equals(Vector.class) ? new Vector(elements) : elements;
									}else{
										param[i] = createBean(pc[i], map);
									}
								}
							}
							
							mt.invoke(ob, param);
						}catch(Exception ex){
							System.err.println("print() 実行に失敗");
							System.err.println("\t" + ex.getMessage());
							ex.printStackTrace();
						}
					}
				}
			}
		}catch(Exception err){
			System.err.println("**************** <<invokePrint ERROR!>> ****************");
			System.err.println("Class:" + clazz);
			System.err.println("\t" + err.getMessage());
			err.printStackTrace();
		}
		return ob;
	}


	/**
	 * For simple types, the n-th parameter of a repeated type takes the n-th key, in sorted order,
	 * whose isStartsPrimitive index matches the type's own. For example, in print(String, int,
	 * String) the second String uses the second such key. With too few keys, or a non-simple type,
	 * the value under the canonical class name is used, which may be null.
	 */
	private static String getValueFromMap(Class[] classes, Map<String, String> map, int i) {
		Class clazz = classes[i];
		// プリミティブ型判定
		if( PrintTestSAXHandler.isPrimitive(clazz.getCanonicalName()) ){
			// 同じクラスが含まれる配列中のインデックス
			int count = 0;
			for( int j = 0 ; j < i ; j++ ){
				if( clazz.equals(classes[j]) )count++;
			}
			
			List<String> list = new ArrayList();
			int orgPrimIndex = PrintTestSAXHandler.isStartsPrimitive(clazz.getCanonicalName());
			for( String string : map.keySet() ){
				// 先頭一致するものを対象とする
				if( PrintTestSAXHandler.isStartsPrimitive(string) == orgPrimIndex ){
					list.add(string);
				}
			}
			Collections.sort(list);
			
			if( list.size() > count ){
				return map.get(list.get(count));
			}
		}
		return map.get(classes[i].getCanonicalName());
	}

	/**
	 * Returns null for unsupported types, which callers read as "build it another way". String
	 * passes the value through, even null. Numbers throw on null or bad text. Boolean yields false
	 * for anything but "true" in any letter case.
	 */
	private static <T> T  primitiveObject(Class<T> clazz, String value){
		Object ret = null;
		if( clazz.equals(String.class) ){
			ret = value;
		}else if( clazz.equals( Integer.class) || clazz.equals(int.class)){
			ret = Integer.parseInt(value);
		}else if( clazz.equals( Long.class) || clazz.equals(long.class)){
			ret = Long.parseLong(value);
		}else if( clazz.equals( Double.class) || clazz.equals(double.class)){
			ret = Double.parseDouble(value);
		}else if( clazz.equals( Float.class) || clazz.equals(float.class)){
			ret = Float.parseFloat(value);
		}else if( clazz.equals( Boolean.class) || clazz.equals(boolean.class)){
			ret = Boolean.parseBoolean(value);
		}else if( clazz.equals(BigInteger.class)){
			ret = new BigInteger(value);
		}else if( clazz.equals(Date.class)){
			Calendar cal = Calendar.getInstance();
			// Parses slash-separated year, month and day. The month is decremented because
			// Calendar months are zero-based, and the time of day stays at the current time.
			cal.set(Integer.parseInt(value.split("/")[0]),
					Integer.parseInt(value.split("/")[1])-1,
					Integer.parseInt(value.split("/")[2]));
			ret = cal.getTime();
		}else if( clazz.isArray() && value != null ){
			// Arrays split on commas and convert each piece, e.g. int[] from "1,2,3" gives {1, 2,
			// 3}. A null value yields null.
			String vary[] = value.split(",");
			ret = Array.newInstance(clazz.getComponentType(), vary.length);
			for( int i = 0 ; i < vary.length ; i++ ){
				Array.set(ret, i, primitiveObject(clazz.getComponentType(), vary[i]));
			}
		}
		
		return (T)ret;
	}

	private static <T> List getListElement(List<ListElementBean> pList, Class<T> clazz) {		
		// Stops at the first bean matching the canonical or simple name. No match gives an empty
		// list.
		List<Object> retList = new ArrayList();
		for( ListElementBean ele : pList ){
			if( ele.getListName().equals(clazz.getCanonicalName()) || 
				ele.getListName().equals(clazz.getSimpleName()) ){
				
				retList.addAll(ele.getListObject(clazz));
				break;
			}
		}
		
		return retList;
	}
}
