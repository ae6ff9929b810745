// Replacement for the private com.shidian excel library (not served), written from its caller
// DataDownloadActivity, on jxl 2.6.12: initExcel creates <dirPath>/<fileName> as an .xls workbook whose first
// sheet holds the titles in row 0; writeObjListToExcel appends the rows below them (one cell per string) and
// reports saveSuccess(fileName) or saveFail() to the listener, on the calling thread.
package com.shidian.excel;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelUtils {

    public interface SaveListener {
        void saveSuccess(String fileName);

        void saveFail();
    }

    public static void initExcel(Context context, String dirPath, String fileName, String[] titles) {
        try {
            File dir = new File(dirPath);
            dir.mkdirs();
            WritableWorkbook book = Workbook.createWorkbook(new File(dir, fileName));
            WritableSheet sheet = book.createSheet("Sheet1", 0);
            for (int c = 0; c < titles.length; c++) {
                sheet.addCell(new Label(c, 0, titles[c]));
            }
            book.write();
            book.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeObjListToExcel(Context context, ArrayList<ArrayList<String>> rows, String dirPath,
                                           String fileName, SaveListener listener) {
        File file = new File(dirPath, fileName);
        try {
            Workbook old = Workbook.getWorkbook(file);
            WritableWorkbook book = Workbook.createWorkbook(file, old);
            WritableSheet sheet = book.getSheet(0);
            int start = sheet.getRows();
            for (int r = 0; r < rows.size(); r++) {
                ArrayList<String> row = rows.get(r);
                for (int c = 0; c < row.size(); c++) {
                    sheet.addCell(new Label(c, start + r, row.get(c)));
                }
            }
            book.write();
            book.close();
            old.close();
        } catch (Exception e) {
            e.printStackTrace();
            listener.saveFail();
            return;
        }
        listener.saveSuccess(fileName);
    }
}
