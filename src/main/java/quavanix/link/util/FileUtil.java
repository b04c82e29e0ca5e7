/*
 * Static helpers for text files given by path: create an empty file, read the first line, read all
 * lines joined together, or overwrite a file with one string. Read errors are printed, not thrown.
 * readALine then returns null, and readAll returns whatever it had collected, which is an empty
 * string if the file could not be opened.
 */
package quavanix.link.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class FileUtil {
	
	/**
	 * Returns false if the file already exists. An IOException, such as a missing parent
	 * directory, propagates to the caller.
	 */
	public static boolean createFileInSDCardRoot(String filePath) throws IOException{
        
        File file = new File(filePath);
        
        return file.createNewFile();
    }
    
    public static String readALine(String filePath){
        
        String str = null;

        try {
            File file = new File(filePath);
            
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            
            BufferedReader br = new BufferedReader(isr);
            
            try {
                String mimeTypeLine = null ;
                // The loop breaks after its first pass, so only the first line is kept; an empty
                // file yields null.
                while ((mimeTypeLine = br.readLine()) != null) {

                    str  = mimeTypeLine ;
                    break;
                }
            } finally {
                // Closing the reader also closes the FileInputStream it wraps.
                isr.close();
            }
            
        } catch (Exception e) {
           e.printStackTrace();
        } 
        return str ;
    }
    
    public static String readAll(String filePath){
        
        StringBuilder sb = new StringBuilder();

        try {
            File file = new File(filePath);
            
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            
            BufferedReader br = new BufferedReader(isr);
            
            try {
                String mimeTypeLine = null ;
                while ((mimeTypeLine = br.readLine()) != null) {

                    // readLine strips line terminators, so lines are joined with no separator:
                    // "a\nb" becomes "ab".
                    sb.append(mimeTypeLine) ;
                }
            } finally {
                isr.close();
            }

        } catch (Exception e) {
           e.printStackTrace();
        } 
        return sb.toString() ;
    }
    
    public static void WriteStringToFile(String filePath, String str) {
        PrintStream ps = null;
        try {
            File file = new File(filePath);
            // FileOutputStream without append truncates any existing content, and println adds a
            // trailing line separator.
            ps = new PrintStream(new FileOutputStream(file));
            ps.println(str);// 往文件里写入字符串
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ps != null) {
                ps.close();
            }
        }

    }

}
