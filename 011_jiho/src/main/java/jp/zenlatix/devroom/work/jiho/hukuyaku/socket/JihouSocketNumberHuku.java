/*
 * Resolves TCP port numbers from an optional properties file under the user's home directory,
 * falling back to fixed defaults. Both public getters reopen and reread the file on every call.
 * They accept a value only if it passes HukuyakuUtil.canToInt and falls inside the dynamic/private
 * range, and print to stderr otherwise. The settings-port getter lowers the upper bound so that a
 * run of consecutive ports starting at the value stays within 65535.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.socket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

public class JihouSocketNumberHuku {

	/** プロパティファイルが存在するディレクトリ */
	public static final String	STR_PATH_USER_HOME = System.getProperty("user.home");
	/** ファイルセパレータ */
	public static final String	STR_FILE_SEP = System.getProperty("file.separator");
	/** プロパティファイル */
	public static final String STR_PATH_SOC_PROP_FILE = STR_PATH_USER_HOME + STR_FILE_SEP + "jiho" + STR_FILE_SEP + "portsetting.txt";
	/** デフォルトのPortNumber */
	public static final String	STR_DEF_PORT = "61324";
	/** Portの指定に使用するキー文字列 */
	public static final String	STR_KEY_PORT = "jihou.port";
	/** デフォルトの設定用Portの開始Port番号 */
	public static final String	STR_DEF_QUITSET_PORT = "61331";
	/** Portの指定に使用するキー文字列(設定用) */
	public static final String	STR_KEY_QUITSET_PORT = "quitset.port";
	private static final int	IT_PORT_PR_MIN = 49152;	// 動的・プライベートポートの下限
	private static final int	IT_PORT_PR_MAX = 65535;	// 動的・プライベートポートの上限
	
	/**
	 * 戻り値はデフォルトまたは設定したポート 
	 * @return ポート 
	 */
	public static int getPortNumber(){
		// The default is kept when the file is absent, the key is missing or empty, the value
		// fails the check, or reading throws.
		String	port = JihouSocketNumberHuku.STR_DEF_PORT;
		if(isFileExist()){
			Properties	prop = new Properties();
			try (FileInputStream in = new FileInputStream(STR_PATH_SOC_PROP_FILE)) {
				prop.load(in);
				String temp = prop.getProperty(STR_KEY_PORT);
				// An empty value falls back to the default silently, with no error message.
				if(temp != null && temp.length() > 0){
					// 数字で範囲内の場合
					if(portCheck(temp)){
						port = temp;
					}else{
						System.err.println("ファイル指定の文字列は、ポート番号として使用できません : " + temp);
					}
				}
			} catch (IOException ex) {
				Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return Integer.parseInt(port);
	}
	/**
	 * PORT番号として使用OKかをチェックする
	 * Port番号の最大値は、動的・プライベートポートの上限
	 * @param port 文字列Port
	 * @return PORT番号として使用OKか 
	 */
	private static boolean portCheck(String port){
		return portCheck(port,IT_PORT_PR_MAX);
	}
	/**
	 * PORT番号として使用OKかをチェックする
	 * Port番号の最小値は、動的・プライベートポートの下限
	 * @param port 文字列Port
	 * @param maxport 指定PORT番号の最大値
	 * @return PORT番号として使用OKか 
	 */
	private static boolean portCheck(String port,int maxport){
		if(HukuyakuUtil.canToInt(port)){
			int num = HukuyakuUtil.strToInt(port);
			// Both bounds are inclusive, so 49152 and maxport themselves pass.
			if(num >= IT_PORT_PR_MIN && num <= maxport){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * プロパティファイルが存在するか
	 * @return 存在する場合だけtrue 
	 */
	private static boolean isFileExist(){
		File f = new File(STR_PATH_SOC_PROP_FILE);
		// This only checks existence. A directory at this path also returns true, and opening it
		// then throws, which is logged.
		return f.exists();
	}
	/**
	 * 戻り値はデフォルトまたは設定したポート 
	 * @param availPortCount 開始Port番号から使用するPortの数
	 * @return ポート 
	 */
	public static int getQuitSetPortNumber(int availPortCount){
		String	port = JihouSocketNumberHuku.STR_DEF_QUITSET_PORT;
		if(isFileExist()){
			Properties	prop = new Properties();
			try (FileInputStream in = new FileInputStream(STR_PATH_SOC_PROP_FILE)) {
				prop.load(in);
				String temp = prop.getProperty(STR_KEY_QUITSET_PORT);
				if(temp != null && temp.length() > 0){
					// 数字で範囲内の場合
					if(portCheck(temp,JihouSocketNumberHuku.IT_PORT_PR_MAX-(availPortCount-1))){
						port = temp;
					}else{
						System.err.println("ファイル指定の文字列は、ポート番号として使用できません : " + temp);
					}
				}
			} catch (IOException ex) {
				Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return Integer.parseInt(port);
	}
	
	private static void create(){
		
		// This relative path resolves against the process working directory, not the home
		// directory used by the getters.
		File f = new File("lib/setting.propeties");
		
		Properties	prop = new Properties();
		
		
		prop.put("jset.avail","true");

		try (FileOutputStream out = new FileOutputStream(f)) {
			prop.store(out,"");
		} catch (IOException ex) {
			Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.SEVERE, null, ex);
		}
		
	}
	
}
