/*
 * Developer entry points for setting up local data. main calls only main1, which drops six tables
 * (the HRM classification and instruction master and data tables and the renal function notes and
 * inspection tables), then recreates them and loads their initial data. main2 writes sample
 * tab-separated text files in MS932, one for each header string in ReadFile's PT, QT and RT header
 * arrays. The two routines share no state.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import jp.zenlatix.devroom.work.jiho.fuksys.read.ReadFile;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMClassificationDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMClassificationMasterTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMInstructionDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMInstructionMasterTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateRenalFunctionInspectionDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateRenalFunctionNotesDataTable;

public class SandBox {
    public static void main(String[] argv){
        // Calls main2 in place of main1 to produce the sample files instead of rebuilding the
        // tables.
        main1(argv);
    }

    /**
     * Each file is named after its header plus "_sample.txt" and is created in the working
     * directory, replacing any existing file of that name. Each file holds one header record, then
     * DR records, then ME, DN and PD records, each on its own line.
     */
    public static void main2(String[] argv){
                //サンプルデータの生成．
        for(int i=0; i<ReadFile.STRS_PT_HEADER.length; i++){
            try{
                File file = new File(ReadFile.STRS_PT_HEADER[i]+"_sample.txt");
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos, "MS932");
                BufferedWriter bw = new BufferedWriter(osw);
                // The first record begins with the header string itself, followed by fourteen
                // tab-separated fields that are the same for every file.
                String str = ReadFile.STRS_PT_HEADER[i] + "\t20010730\t123\t00101\t234-567\t八王子□太郎\t19460929\tM\t0\t169.2\t63.2\t1.56\t2.5\t14.1\t15.7\n";
                bw.write(str);
                // PT-style DR records carry a code and then five short fields. The same four codes
                // follow in the same order in every PT file.
                str = "DR\t2325002F2026\t2\tT\t221\t14\n";
                bw.write(str);
                str = "DR\t2189012F2026\t1\tT\t101\t14\n";
                bw.write(str);
                str = "DR\t3961003F1028\t6\tT\t221\t14\n";
                bw.write(str);
                str = "DR\t3399100F1094\t1\tT\t102\t14\n";
                bw.write(str);
                str = "ME\t気になることがありましたら、遠慮なくご連絡下さい。お大事に。\n";
                bw.write(str);
                str = "DN\t山川　一郎\n";
                bw.write(str);
                str = "PD\t八王子　次郎\n";
                bw.write(str);
                // Closing the BufferedWriter flushes its buffer through the writer chain; without
                // the close the file can be left empty or cut short.
                bw.close();
            }
            catch (IOException e){
                // A failure on one file, including an unsupported charset name, is printed and the
                // loop goes on to the next header.
                e.printStackTrace();
            }
        }

        // The QT and RT header arrays share one record layout, so a single loop goes through both
        // arrays in turn.
        for(String [] flgs: new String[][]{ReadFile.STRS_QT_HEADER, ReadFile.STRS_RT_HEADER}){
            for(int i=0; i<flgs.length; i++){
                try{
                    File file = new File(flgs[i]+"_sample.txt");
                    FileOutputStream fos = new FileOutputStream(file);
                    OutputStreamWriter osw = new OutputStreamWriter(fos, "MS932");
                    BufferedWriter bw = new BufferedWriter(osw);
                    String str = flgs[i] + "\t20010730\t123\t00101\t234-567\t八王子□太郎\t19460929\tM\t0\t169.2\t63.2\t1.56\t2.5\t14.1\t15.7\n";
                    bw.write(str);
                    // These DR records carry nine fields after the code, some of them empty;
                    // consecutive tabs keep the empty fields so the columns stay aligned.
                    str = "DR\t2325002F2026\t1回1錠\t\t1\t\t\t1\t1日2回睡前、朝食後\t14\n";
                    bw.write(str);
                    str = "DR\t2189012F2026\t1回1錠\t1\t\t\t\t\t1日1回起床時\t14\n";
                    bw.write(str);
                    str = "DR\t3961003F1028\t1日6錠\t\t4\t\t\t2\t1日2回朝食後4錠、睡前2錠\t14\n";
                    bw.write(str);
                    str = "DR\t3399100F1108\t1回1錠\t\t1\t\t\t\t1日1回朝食直前\t14\n";
                    bw.write(str);
                    str = "ME\t気になることがありましたら、遠慮なくご連絡下さい。お大事に。\n";
                    bw.write(str);
                    str = "DN\t山川　一郎\n";
                    bw.write(str);
                    str = "PD\t八王子　次郎\n";
                    bw.write(str);
                    bw.close();
                }
                catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public static void main1(String[] argv){
        try {
            CreateHRMClassificationMasterTable objCreateHRMClassificationMasterTable = new CreateHRMClassificationMasterTable();
            CreateHRMClassificationDataTable objCreateHRMClassificationDataTable = new CreateHRMClassificationDataTable();
            CreateHRMInstructionMasterTable objCreateHRMInstructionMasterTable = new CreateHRMInstructionMasterTable();
            CreateHRMInstructionDataTable objCreateHRMInstructionDataTable = new CreateHRMInstructionDataTable();
            CreateRenalFunctionNotesDataTable objCreateRenalFunctionNotesDataTable = new CreateRenalFunctionNotesDataTable();
            CreateRenalFunctionInspectionDataTable objCreateRenalFunctionInspectionDataTable = new CreateRenalFunctionInspectionDataTable();

            // Tables are dropped in the reverse of the order in which they are created below.
            objCreateRenalFunctionInspectionDataTable.dropTable();
            objCreateRenalFunctionNotesDataTable.dropTable();
            objCreateHRMInstructionDataTable.dropTable();
            objCreateHRMInstructionMasterTable.dropTable();
            objCreateHRMClassificationDataTable.dropTable();
            objCreateHRMClassificationMasterTable.dropTable();

            // Each table is created and then filled right away, in the order classification
            // master, classification data, instruction master, instruction data, renal notes,
            // renal inspection.
            objCreateHRMClassificationMasterTable.createTable();
            objCreateHRMClassificationMasterTable.insertInitialData();

            objCreateHRMClassificationDataTable.createTable();
            objCreateHRMClassificationDataTable.insertInitialData();

            objCreateHRMInstructionMasterTable.createTable();
            objCreateHRMInstructionMasterTable.insertInitialData();

            objCreateHRMInstructionDataTable.createTable();
            objCreateHRMInstructionDataTable.insertInitialData();

            objCreateRenalFunctionNotesDataTable.createTable();
            objCreateRenalFunctionNotesDataTable.insertInitialData();

            objCreateRenalFunctionInspectionDataTable.createTable();
            objCreateRenalFunctionInspectionDataTable.insertInitialData();
        } catch (Exception e) {
            // Any exception stops the remaining steps, so a failure partway through can leave some
            // tables dropped and not recreated.
            e.printStackTrace();
        }
    }

}
