/*
 * Stores and reads whole text files by name in the app's private files directory, encoding and
 * decoding with the platform default charset. save overwrites a file, append adds to its end, get
 * reads it whole, and delete and queryAllFile manage the names.
 */
package com.bralaren.direktwetter.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyInternalStorage {

    private Context context;

    public MyInternalStorage(Context context) {
        this.context = context;
    }

    // write a string to a specific filename
    public void save(String fileName, String fileContents) throws Exception {
        // A file that doesn't exist is created, and an existing one is truncated; any I/O failure
        // propagates to the caller.
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream outputStream = new FileOutputStream(file);
        outputStream.write(fileContents.getBytes());
        outputStream.close();
    }
    // read file contents as a string
    public String get(String fileName){
        // Any failure, including a missing file, is logged and turns into an empty string, so
        // callers can't tell a missing file from an empty one.
        try (FileInputStream fis = context.openFileInput(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1, so files of any size are read
            // whole.
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray());
        } catch (Exception e) {
            System.out.println("没有找到"+fileName+"名称的文件");
        }
        return "";
    }
    // 追加的方式添加数据
    public void append(String fileName, String content) throws IOException {
        // MODE_APPEND creates the file if it is absent and otherwise writes after the existing
        // bytes.
        FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
        fileOutputStream.write(content.getBytes());
        fileOutputStream.close();
    }
    //删除文件
    public boolean delete(String fileName){
        return context.deleteFile(fileName);
    }
     //查询所有文件名
    public String[] queryAllFile(){
        String[] strings = context.fileList();
        return strings;
    }
}
