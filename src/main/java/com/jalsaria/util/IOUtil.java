/*
 * Static helpers that save strings, Java-serialized objects and JSON to external storage or to the
 * app's private files, and read them back. The key-based methods (the *Locate and
 * *SerializableLocate ones) put a "_" in front of the key, so saving, loading and deleting with
 * the same key reach the same private file. The path-based methods build paths under getFilesDir()
 * and return the absolute path. Failures are reported as a status string or null instead of an
 * exception. The synchronized methods share the class lock, so serialized saves, loads and clears
 * never overlap.
 */
package com.jalsaria.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 文件描述：用来记录常用的对文件的操作，方便调用
 */
public class IOUtil {

    /**
     * Built once in the static block and shared by json2Obj, obj2Json, loadDataFromLocate and
     * saveDataToLocate, so JSON is written and read with the same settings.
     */
    private static Gson gson;

    static{
        GsonBuilder builder = new GsonBuilder();
        // Map keys that are objects are written as arrays of key/value pairs instead of
        // key.toString(), so maps with such keys can be read back.
        builder.enableComplexMapKeySerialization();
        gson = builder.create();
    }

    /**
     * 方法描述:保存到SDCard上面，保存文本文件，文件名是去参数中的一部分，加上.txt
     * @param StoreRoot 保存的根目录
     * @param item 要保存的文件名（不含.txt）
     * @param content 要保存的内容字符串
     * @param isIncrease 是否是追加保存。true为追加，false则是新写入，替换
     * @return 保存状态
     */
    public static String saveDataToSdCard(String StoreRoot, String item, String content, boolean isIncrease) {

        // Any non-null state counts as writable, including unmounted or read-only media; the write
        // then fails inside the try and the failure status is returned.
        String state = Environment.getExternalStorageState();

        // 存储状态不为空时，才保存到SD卡上面
        if (state != null) {
            File root = null;
            File file = null;
            FileOutputStream out = null;
            // Becomes a failure status when opening, writing or closing throws. A null return means
            // the state was null.
            String status = "保存成功";
            try {

                // StoreRoot is appended straight after the root's trailing slash, so it should not
                // start with "/". For example StoreRoot "jalsaria" and item "tracker_addlog" give
                // <sdcard>/jalsaria/tracker_addlog.txt.
                root = new File(getSdCardRoot() + StoreRoot);
                file = new File(getSdCardRoot() + StoreRoot + "/" + item + ".txt");

                // 文件目录判断，如果没有目录，则创建目录，如果文件不存在，则创建文件
                if (!root.exists()) {
                    root.mkdir();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }

                // 输出流写数据, 可设置是否是追加写入或者新写入
                out = new FileOutputStream(file, isIncrease);
                // content must not be null; getBytes() uses the platform default charset.
                out.write(content.getBytes());

            } catch (FileNotFoundException e) {
                // FileNotFoundException is an IOException, so it has to be caught first to get its
                // own status.
                status = "没有找到文件";
                e.printStackTrace();
            } catch (IOException e) {
                status = "没有数据";
                e.printStackTrace();
            }
            finally {
                try {
                    if (out != null) { out.close(); }
                } catch (IOException e) {
                    // A failed close replaces an earlier success status, because the data may not
                    // have been written.
                    status = "没有数据";
                    e.printStackTrace();
                }
            }
            return status;
        }
        return null;

    }
    /**
     * 方法描述:加上结尾的斜线的判断
     */
    private static String getSdCardRoot() {
        // The slash is added so callers can append a relative directory name straight after the
        // root.
        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!sdCardRoot.endsWith("/")) {
            sdCardRoot += "/";
        }
        return sdCardRoot;
    }

    /**
     * 方法描述:读取爆出到的数据
     * @param context
     * @param filename
     * @return 读取到的数据，以字节码的形式返回
     */
    public static byte[] loadData(Context context, String filename) {
        byte[] data = null;

        // Returns null when context or filename is null, or when the private file is missing.
        if (context != null && filename != null) {

            FileInputStream is = null;
            try {
                is = context.openFileInput(filename);
                // loadBytes closes the stream, so it is not closed here.
                data = loadBytes(is);
            } catch (FileNotFoundException e) {

            }
        }

        return data;
    }

    /**
     * Reads the stream in one read call into an array sized by available(), and closes the stream
     * in every case. An empty file gives a zero-length array, not null. Any Throwable gives null.
     */
    private static byte[] loadBytes(FileInputStream is) {
        byte[] data = null;
        try {

            if (is != null) {
                data = new byte[is.available()];
                is.read(data);
            }
        } catch (Throwable t) {
            data = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable t) {
                }
            }
        }
        return data;
    }
    /**
     * Reads a file by absolute path, such as the one returned by saveDataToFile. It returns null
     * for a null uri, a missing file or a directory.
     */
    public static byte[] loadData(String uri) {
        byte[] data = null;
        if(uri!=null){
            File file = new File(uri);
            if(file.exists()&&!file.isDirectory()){
                FileInputStream is = null;
                try{
                    is = new FileInputStream(file);
                    data = loadBytes(is);
                }catch (FileNotFoundException e){

                }
            }
        }


        return data;
    }

    /**
     * 清除序列化方式保存的数据
     * @param context
     * @param keyName
     * @return 是否清除成功
     */
    public static synchronized boolean clearSerializableLocate(Context context, String keyName) {
        boolean flag = true;
        // Key rule shared by every key-based method: "user" becomes "_user", "_user" stays
        // "_user", and null or "" is left unchanged.
        if (keyName != null && !keyName.equals("") && keyName.charAt(0) != '_')
            keyName = "_" + keyName;
        try {
            // The boolean result of deleteFile is ignored, so a missing file still returns true;
            // the result is false only when deleteFile throws.
            context.deleteFile(keyName);
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }
    public static synchronized String saveSerializableLocate(Context context, String keyName, Object data) {
        // Overwritten in both the success branch and the failure branch.
        String saveStatus = new String();
        if (keyName != null && !keyName.equals("") && keyName.charAt(0) != '_')
            keyName = "_" + keyName;
        FileOutputStream out = null;
        try {
            context.deleteFile(keyName);
            // MODE_PRIVATE truncates the file, and the delete before it means a failed write
            // leaves no old data behind under this key.
            out = context.openFileOutput(keyName, Context.MODE_PRIVATE);
            ObjectOutputStream ob;
            ob = new ObjectOutputStream(out);
            // data and every object it references must be Serializable; otherwise the write throws
            // and 保存失败 is returned.
            ob.writeObject(data);
            // Closing the ObjectOutputStream also closes out; closing out again in finally is
            // harmless.
            ob.close();
            saveStatus = "保存成功";
        } catch (Exception e) {
            e.printStackTrace();
            saveStatus = "保存失败";
        } finally {
            try {
                if (out != null) { out.close(); }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveStatus;
    }


    /**
     * 保存存储，保存到文件中，相当于一个缓存目录。文件最后将会保存至 /data/data/files/path目录下
     * @param context
     * @param item 沙盒中的路径
     * @param fileName 沙盒中的文件名
     * @param content
     * @return
     */
    public static String saveDataToFile(Context context, String item, String fileName, String content) {
        // Overwrites the file; use the five-argument overload to append.
        return saveDataToFile(context, item, fileName, content, false);
    }

    /**
     * 保存存储，保存到文件中，相当于一个缓存目录。文件最后将会保存至 /data/data/files/path目录下
     * @param context
     * @param item
     * @param fileName
     * @param content
     * @return
     */
    public static String saveDataToFile(Context context, String item, String fileName, String content, boolean isIncrease) {
        // Null fileName, content or context, or empty content, gives null with nothing written.
        if(null == fileName || null == content || null == content.getBytes() || content.getBytes().length == 0 || null == context){
            return null;
        }

        String absolutePathDir = "";
        absolutePathDir = context.getFilesDir().getAbsolutePath();

        // With a null item, the file goes directly into the files directory; "cache" and "/cache"
        // both give <files>/cache.
        if(null != item){
            if(item.startsWith(File.separator)){
                absolutePathDir += item;
            }else{
                absolutePathDir += (File.separator + item);
            }

            File dirFile = new File(absolutePathDir);
            dirFile.mkdirs();

            // The mkdirs result is ignored and existence is checked instead, so a directory that
            // already exists passes.
            if(!dirFile.exists()){
                return null;
            }
        }

        String absolutePath = "";
        // Avoids a double separator when item ends with one, e.g. "cache/" with "a.txt" gives
        // <files>/cache/a.txt.
        if(absolutePathDir.endsWith(File.separator)){
            absolutePath = absolutePathDir + fileName;
        }else{
            absolutePath = absolutePathDir + File.separator + fileName;
        }

        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(new File(absolutePath), isIncrease);
            fos.write(content.getBytes());
            fos.flush();
            fos.close();
            // Setting fos to null marks the stream as closed, so the later cleanup skips it.
            fos = null;
        }catch(Throwable t){
            if(null != fos){
                try{
                    fos.flush();
                    fos.close();
                    fos = null;
                }catch(Throwable e){

                }
            }
            return null;
        }

        if(null != fos){
            try{
                fos.flush();
                fos.close();
                fos = null;
            }catch(Throwable e){

            }
        }

        // The returned path can be passed to loadData(String) to read the bytes back.
        return absolutePath;
    }

    /**
     * 保存Serializable到指定的目录，相当于一个缓存目录。文件最后将会保存至 /data/data/files/path目录下
     * @param context
     * @param item
     * @param fileName
     * @param ser
     * @return
     */
    public static String saveSerializableToPath(Context context, String item, String fileName, Serializable ser){
        // item is used without a null check here, so unlike saveDataToFile it must be given.
        if(null == fileName || null == ser ||null == context){
            return null;
        }

        String absolutePathDir = "";
        absolutePathDir = context.getFilesDir().getAbsolutePath();

        if(item.startsWith(File.separator)){
            absolutePathDir += item;
        }else{
            absolutePathDir += (File.separator + item);
        }

        File dirFile = new File(absolutePathDir);
        dirFile.mkdirs();

        if(!dirFile.exists()){
            return null;
        }

        String absolutePath = "";
        if(absolutePathDir.endsWith(File.separator)){
            absolutePath = absolutePathDir + fileName;
        }else{
            absolutePath = absolutePathDir + File.separator + fileName;
        }

        ObjectOutputStream oos = null;
        try {
            // Always overwrites; the object is read back by deserializing the file at the returned
            // path.
            oos = new ObjectOutputStream(new FileOutputStream(new File(absolutePath)));
            oos.writeObject(ser);
            oos.flush();
            oos.close();
            oos = null;
        } catch(Throwable t){
            if(null != oos){
                try{
                    oos.flush();
                    oos.close();
                    oos = null;
                }catch(Throwable e){

                }
            }
            return null;
        }

        if(null != oos){
            try{
                oos.flush();
                oos.close();
                oos = null;
            }catch(Throwable e){

            }
        }

        return absolutePath;
    }

    /**
     * 删除某个文件
     * @param path
     */
    public static void clearFile(String path){
        // path must be non-null; the delete result is ignored, so a missing file is silently
        // skipped.
        File file = new File(path);
        file.delete();
    }

    /**
     * 移除保存的的东西
     * @param context
     * @param keyName
     */
    public static void deleteDataFromLocate(Context context, String keyName) {
        if (keyName != null && !keyName.equals("") && keyName.charAt(0) != '_')
            keyName = "_" + keyName;
        // Uses the same "_" key rule, so it removes files written by saveSerializableLocate or
        // saveDataToLocate with this key.
        context.deleteFile(keyName);
    }
    //自定义json转换
    public static <T> T json2Obj(String json, Class<T> clz){
        T t = null;
        try{
            // Null or "" returns null without calling Gson; malformed JSON or a type mismatch is
            // printed and also returns null.
            if(!TextUtils.isEmpty(json))
                 t = gson.fromJson(json, clz);
        } catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T json2Obj(String json, TypeToken<T> typeToken){
        T t = null;
        try{
            // The TypeToken keeps generic element types, for example new TypeToken<List<Foo>>(){}
            // for a list.
            if(!TextUtils.isEmpty(json))
                t = gson.fromJson(json, typeToken.getType());
        } catch (Exception e){
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T json2Obj(byte[] json, TypeToken<T> typeToken){
        // The bytes are decoded as UTF-8, so the result of loadData can be passed straight in;
        // null bytes give null.
        return json == null ? null : json2Obj(new String(json, StandardCharsets.UTF_8), typeToken);
    }

    public static String obj2Json(Object object){
        String json = null;
        try{
            // Gson turns a null object into the text "null" instead of returning null.
            json = gson.toJson(object);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * JSON格式方式读取数据
     *
     * @param context
     * @return
     */
    public static Object loadDataFromLocate(Context context, String keyName, Class<?> clz) {
        if (keyName != null && !keyName.equals("") && keyName.charAt(0) != '_')
            keyName = "_" + keyName;
        Object retValue = null;
        FileInputStream in = null;
        try {
            in = context.openFileInput(keyName);
            // No charset is given, so the platform default is used, the same one saveDataToLocate
            // uses for json.getBytes().
            InputStreamReader reade = new InputStreamReader(in);
            BufferedReader buff = new BufferedReader(reade);
            StringBuilder docJsonSb = new StringBuilder();
            String line;
            // Lines are joined without separators; saveDataToLocate writes compact Gson output,
            // and Gson escapes line breaks inside strings, so its output is one line.
            while ((line = buff.readLine()) != null) {
                docJsonSb.append(line);
            }
            String json = docJsonSb.toString();
            // A missing file, a read error or a parse error all end in null with nothing logged.
            retValue = gson.fromJson(json, clz);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Throwable th) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed close throws away a value that was already parsed.
                    retValue = null;
                }
            }
        }
        return retValue;
    }

    /**
     * 序列化方式读取数据
     * @param context
     * @param keyName
     * @return
     */
    public static synchronized Object loadSerializableLocate(Context context, String keyName) {
        // Holds the same lock as saveSerializableLocate, so a read never sees a file that is only
        // partly written.
        if (keyName != null && !keyName.equals("") && keyName.charAt(0) != '_')
            keyName = "_" + keyName;
        Object retValue = null;
        FileInputStream in = null;
        try {
            in = context.openFileInput(keyName);
            ObjectInputStream ois = new ObjectInputStream(in);
            // The stored class must still be loadable and compatible; otherwise readObject throws
            // and null is returned.
            retValue= ois.readObject();
            ois.close();
            // The file stream is closed in finally, also when readObject throws; the result is
            // then null.
        } catch (Exception e) {
            retValue = null;
        } finally {
            try {
                if (in != null) { in.close(); }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retValue;
    }

    /**
     * JSON格式方式保存数据
     *
     * @param context
     * @param keyName
     * @param data
     * @return
     */
    public static String saveDataToLocate(Context context, String keyName, Object data) {

        if (keyName != null && !keyName.equals("") && keyName.charAt(0) != '_')
            keyName = "_" + keyName;

        String saveStatus="";
        FileOutputStream out = null;
        // A null data deletes the file and reports success, so a later loadDataFromLocate with
        // this key returns null.
        if (data == null) {
            context.deleteFile(keyName);
            saveStatus="保存成功";
        } else {
            try {
                // Compact output with no pretty printing, which is what the line-joining reader in
                // loadDataFromLocate expects.
                String json = gson.toJson(data);
                out = context.openFileOutput(keyName, Context.MODE_PRIVATE);
                out.write(json.getBytes());
                saveStatus="保存成功";
            } catch (FileNotFoundException e) {
                saveStatus="没有找到文件";
                e.printStackTrace();
            } catch (IOException e) {
                saveStatus="没有数据";
                e.printStackTrace();
            }catch (NullPointerException e){
                saveStatus="null pointer";
                e.printStackTrace();
            }
            finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveStatus;
    }

}
