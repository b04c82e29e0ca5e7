/*
 * Lets a user browse the app's private data folder, starting at /data/data/<package name> and
 * never going above it, and act on entries from a long-press menu. Tapping a folder lists it on a
 * worker thread and saves the scroll position on a stack. Going up, by button or Back, pops that
 * position so the parent reopens where it was left. Tapping a file shows its text in a dialog, and
 * the menu can share, open, copy, zip or delete the entry. Every list refresh goes through
 * mHandler, which binds or refreshes the adapter over mFileList and updates the path label.
 */
package ctrip.android.debug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusinessui.R;
import ctrip.android.debug.FileListAdapter;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Each method first calls PatchProxy.proxy; when that reports isSupported, the method returns at
 * once, with the proxy's result for non-void methods, and the rest of its body is skipped.
 */
public class DebugFileBrowserActivity extends Activity {
    /**
     * Static hook passed as the redirect argument to the PatchProxy.proxy calls in this class and
     * its anonymous classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String LOG_TAG = "DebugFileBrowserActivity";
    /**
     * Folder that holds the copies made for sharing; it and everything in it are deleted in
     * onDestroy.
     */
    private final String TMP_DIR = FileUtil.CACHE_FOLDER + "/mailcache";
    private final String ZIP_EXT = ".zip";
    /**
     * Static, so it is shared by every instance; onCreate sets it to /data/data/<package name>,
     * and it marks the top folder the browser will not go above.
     */
    private static String ROOT_DIR = "";
    /**
     * Path of the folder being listed and shown in the path label; it equals ROOT_DIR at the top
     * level.
     */
    private String currentDir = "";
    /**
     * The list the adapter displays; it is cleared and refilled in place, so the adapter always
     * works on this same list object.
     */
    private List<File> mFileList = new ArrayList<File>();
    /**
     * Created on the first mHandler message, so it stays null until the first listing has been
     * posted.
     */
    private ArrayAdapter<File> mArrayAdapter = null;
    private Button mUpButton = null;
    private TextView mCurrentPathTextView = null;
    private ListView mListView = null;
    /**
     * Item ids matched in onContextItemSelected; the order arguments given in onCreateContextMenu
     * decide how the items are shown.
     */
    private final int MENU_ITEM_SHARE = 1;
    private final int MENU_ITEM_SYSTEM = 2;
    private final int MENU_ITEM_COPY = 3;
    private final int MENU_ITEM_ZIP = 4;
    private final int MENU_ITEM_DEL = 5;

    /**
     * Holds one entry for each folder entered: the first visible row and that row's pixel offset.
     * A Tuple is pushed on entering a folder and popped on going up.
     */
    private Stack<Tuple> positons = new Stack<Tuple>();

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6082, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.onCreate(savedInstanceState);
            // Chained assignment, so both fields hold the same path and
            // ROOT_DIR.equals(currentDir) is true at start; going up does nothing until a folder
            // is entered.
            currentDir = ROOT_DIR = "/data/data/"+getApplicationContext().getPackageName();
            setContentView(ctrip.android.debug.R.layout.common_myctrip_file_browser_layout);
            mUpButton = (Button) findViewById(R.id.btn_up);
            mUpButton.setOnClickListener(new Button.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6100, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    browserToParent();
                }
            });
            mCurrentPathTextView = (TextView) findViewById(R.id.current_path);
            mCurrentPathTextView.setText(currentDir);
            mListView = (ListView) findViewById(R.id.file_path_list);
            // Registering the list makes a long press call onCreateContextMenu, then
            // onContextItemSelected with an AdapterContextMenuInfo for the pressed row.
            registerForContextMenu(mListView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position,
                                        long id) {
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6101, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The row's tag is cast to File; a null tag makes the tap do nothing.
                    Object object = view.getTag();
                    if (object != null) {
                        final File file = (File) object;
                        if (file.isDirectory()) {
                            // currentDir changes before the listing finishes, so the label shows
                            // the new path once mHandler runs.
                            currentDir = file.getAbsolutePath();
                            View v = mListView.getChildAt(0);// 获取第一个子节点
                            int top = (v == null) ? 0 : v.getTop(); //获取第一个节点的top
                            int position1 = mListView.getFirstVisiblePosition();//获取第一个可见节点的索引
                            // Saved before the list changes so browserToParent can restore this
                            // scroll state; for example, row 12 shown 30 px cut off at the top
                            // gives Tuple(12, -30).
                            Tuple tuple = new Tuple(position1, top);
                            positons.push(tuple);

                            // The folder is read into a new local list on a worker thread, and
                            // only the posted runnable swaps it into mFileList, so the adapter's
                            // list changes on mHandler's thread.
                            TaskController.get().executeRunnableOnThread(new Runnable() {
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6102, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    final List<File> files = new ArrayList<File>();
                                    showFileList(file.getAbsolutePath(), files);
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            mFileList.clear();
                                            mFileList.addAll(files);
                                            // An empty message has a null obj, so mHandler scrolls
                                            // the new folder to its first row.
                                            mHandler.sendEmptyMessage(0);
                                        }
                                    });
                                }
                            });
                        } else { //点击了文件
                            // An entry that is not a folder is read in full with FileUtil.readFile
                            // on this thread and shown as text in a cancelable dialog that its OK
                            // button closes.
                            String text = FileUtil.readFile(file.getAbsolutePath());
                            AlertDialog.Builder builder = new AlertDialog.Builder(DebugFileBrowserActivity.this);
                            View contentView = View.inflate(DebugFileBrowserActivity.this, ctrip.android.debug.R.layout.debug_file_browser_showtext, null);
                            builder.setView(contentView);
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            Button ok_bt = (Button) contentView.findViewById(ctrip.android.debug.R.id.ok_bt);
                            ok_bt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6103, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                }

                            });
                            TextView text_show_tv = (TextView) contentView.findViewById(ctrip.android.debug.R.id.text_show_tv);
                            text_show_tv.setText(text);
                            dialog.show();
                        }
                    }
                }
            });

            // The root is listed directly on this thread, then the empty message makes mHandler
            // create and bind the adapter.
            showFileList(ROOT_DIR, mFileList);
            mHandler.sendEmptyMessage(0);
        } catch (Exception ex) {
            LogUtil.e("", "", ex);
        }
    }

    /**
     * Moves currentDir up one level unless it is already ROOT_DIR, relists it on this thread and
     * sends the popped Tuple so mHandler restores the parent's scroll position. Each folder tap
     * pushes one Tuple and each step up pops one, so the top of the stack belongs to the folder
     * being returned to.
     */
    private void browserToParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ROOT_DIR.equals(currentDir)) {
            File folder = new File(currentDir);
            if (folder.isDirectory()) {
                // getParent drops the last path segment, so /data/data/pkg/files/logs becomes
                // /data/data/pkg/files.
                currentDir = folder.getParent();
                showFileList(currentDir, mFileList);
                Message message = Message.obtain();
                message.obj = positons.pop();
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back below the root goes up one folder and returns false without calling the superclass,
        // so the activity stays open. At the root, or for any other key, Activity's default
        // handling runs, and there Back finishes the activity.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6084, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ROOT_DIR.equals(currentDir)) {
                browserToParent();
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deletes the share copies recursively before the activity is torn down.
        deleteFile(new File(TMP_DIR));
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (PatchProxy.proxy(new Object[]{menu, v, menuInfo}, this, changeQuickRedirect, false, 6086, new Class[]{ContextMenu.class, View.class, ContextMenu.ContextMenuInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // All items are in group 0; the third argument is the display order, so they appear as
        // share, system open, copy, zip and delete.
        menu.add(0, MENU_ITEM_SHARE, 0, R.string.filebrowser_menu_mail);
        menu.add(0, MENU_ITEM_SYSTEM, 1, "系统打开");
        menu.add(0, MENU_ITEM_COPY, 2, R.string.filebrowser_menu_copy);
        menu.add(0, MENU_ITEM_ZIP, 3, R.string.filebrowser_menu_zip);
        menu.add(0, MENU_ITEM_DEL, 4, R.string.filebrowser_menu_del);
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 6087, new Class[]{android.view.MenuItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // menuInfo.position indexes the adapter, which shows mFileList, so this is the File on the
        // long-pressed row.
        final File file = (File) mListView.getAdapter().getItem(menuInfo.position);
        switch (item.getItemId()) {
            case MENU_ITEM_SHARE:
                // Sharing copies the file into TMP_DIR first and attaches that copy's Uri to an
                // ACTION_SEND chooser as application/octet-stream; if no activity can take it, a
                // toast says so.
                if (file != null && file.exists() && file.isFile()) {
                    File tmp = new File(TMP_DIR + File.separator + file.getName());
                    copy(file, tmp);
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, file.getName());
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    Uri fileUri = FileUtil.getFileUri(tmp);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    emailIntent.setType("application/octet-stream");
                    try {
                        startActivity(Intent.createChooser(emailIntent,
                                "Please choose email client"));
                    } catch (java.lang.Exception ex) {
                        Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MENU_ITEM_SYSTEM:
                if (file != null && file.exists() && file.isFile()) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // Lets the receiving app read the Uri that FileUtil.getFileUri returns.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri fileUri = FileUtil.getFileUri(file);
                    String fileName = file.getName();
                    if (fileName != null) {
                        if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".png") || fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".gif")) {
                            intent.setDataAndType(fileUri, "image/*");
                        } else if (fileName.toLowerCase().endsWith(".html")) {
                            intent.setDataAndType(fileUri, "text/html");
                        } else if (fileName.toLowerCase().endsWith(".pdf")) {
                            intent.setDataAndType(fileUri, "application/pdf");
                        } else {
                            intent.setDataAndType(fileUri, "text/plain");
                        }
                    }
                    try {
                        startActivity(intent);
                    } catch (java.lang.Exception ex) {
                        Toast.makeText(this, "There are no apps to open this file.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MENU_ITEM_COPY:

                // The target is FileUtil.FOLDER plus the entry's name. A file replaces any copy
                // already there; a folder is copied recursively into that path and added to
                // whatever it already holds.
                String copyTo = FileUtil.FOLDER + File.separator + file.getName();
                if (file != null && file.exists() && file.isFile()) {
                    File tmp = new File(copyTo);
                    if (tmp.exists()) {
                        tmp.delete();
                    }
                    copy(file, tmp);
                    Toast.makeText(this, "file has copy to : " + copyTo, Toast.LENGTH_LONG).show();
                } else if (file.isDirectory()) {
                    copyDir(file, new File(copyTo));
                    Toast.makeText(this, "folder has copy to : " + copyTo, Toast.LENGTH_LONG).show();
                }
                break;
            case MENU_ITEM_ZIP:
                try {
                    // Worked names: folder "logs" gives "logs.zip"; file "app.log.txt" is cut at
                    // its first dot to "app.zip"; "data" gives "data.zip"; "a.zip" would give
                    // "a.zip" again, so the check adds the extension once more and yields
                    // "a.zip.zip".
                    String zipName = "";
                    if (file.isDirectory()) {
                        zipName = file.getName() + ZIP_EXT;
                    } else {
                        String fileName = file.getName();
                        int dotIndex = fileName.indexOf(".");
                        zipName = (dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName) + ZIP_EXT;
                        if (zipName.equals(fileName)) {
                            zipName = fileName + ZIP_EXT;
                        }
                    }

                    LogUtil.d(LOG_TAG, zipName);
                    // The archive is written beside the entry, in its parent folder, and the
                    // parent is then relisted so the new zip appears; any exception is logged and
                    // shown as a toast.
                    zipFolder(file.getAbsolutePath(), file.getParent() + File.separator + zipName);
                    Toast.makeText(this, "zip success!", Toast.LENGTH_SHORT).show();
                    showFileList(file.getParent(), mFileList);
                    mArrayAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    LogUtil.e(LOG_TAG, "onContextItemSelected", ex);
                    Toast.makeText(this, "zip failed!", Toast.LENGTH_SHORT).show();
                }

                break;
            case MENU_ITEM_DEL:
                // Both branches ask for confirmation in a dialog. Confirm deletes the entry
                // recursively and relists its parent into mFileList; Cancel only closes the
                // dialog.
                if (file.isFile()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Confirm delete this file?");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6104, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            deleteFile(file);
                            Toast.makeText(DebugFileBrowserActivity.this, "delete file success!", Toast.LENGTH_SHORT).show();
                            showFileList(file.getParent(), mFileList);
                            mArrayAdapter.notifyDataSetChanged();
                        }

                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                } else if (file.isDirectory()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Confirm delete the entire folder?");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6105, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            deleteFile(file);
                            Toast.makeText(DebugFileBrowserActivity.this, "delete folder success!", Toast.LENGTH_SHORT).show();
                            showFileList(file.getParent(), mFileList);
                            mArrayAdapter.notifyDataSetChanged();
                        }

                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.show();
                }
        }
        return true;
    }


    /**
     * Handler(Callback) is bound to the looper of the thread that constructs the activity. Each
     * message creates the adapter on first use or refreshes it, then scrolls: a Tuple in obj
     * restores that row and offset, while a null obj jumps to row 0. The path label is set from
     * currentDir in both cases.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6099, new Class[]{Message.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            long start = System.currentTimeMillis();

            if (mArrayAdapter == null) {
                mArrayAdapter =
                        new FileListAdapter(DebugFileBrowserActivity.this,
                                R.layout.common_myctrip_file_browser_item_layout, mFileList);
                mListView.setAdapter(mArrayAdapter);
            } else {
                mArrayAdapter.notifyDataSetChanged();
            }
            if (msg.obj != null) {
                Tuple tuple = (Tuple) msg.obj;
                mListView.setSelectionFromTop(tuple.getX(), tuple.getY());
            } else {
                mListView.setSelection(0);
            }
            mCurrentPathTextView.setText(currentDir);

            // Returning false lets Handler.handleMessage run too after this callback.
            return false;
        }
    });

    /**
     * Clears the target list before filling it, so it holds only the new folder's entries; a null
     * list skips the clear.
     */
    private void showFileList(String dir, List<File> list) {
        if (PatchProxy.proxy(new Object[]{dir, list}, this, changeQuickRedirect, false, 6088, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null)
            list.clear();
        fillFileList(dir, list);
    }

    /**
     * Adds nothing when dir does not exist, is not a folder, or cannot be listed. Folders sort
     * before files, then names are ordered by String.compareTo, which is case-sensitive, so "B"
     * sorts before "a".
     */
    private void fillFileList(String dir, List<File> list) {
        if (PatchProxy.proxy(new Object[]{dir, list}, this, changeQuickRedirect, false, 6089, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        File folder = new File(dir);
        if (folder.exists() && folder.isDirectory() && folder.listFiles() != null) {
            List<File> files = Arrays.asList(folder.listFiles());
            // The Object overload satisfies Comparator<Object> and passes to the File overload
            // after casting both arguments.
            Collections.sort(files, new Comparator<Object>() {
                public int compare(Object o1, Object o2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 6107, new Class[]{Object.class, Object.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                    return compare((File) o1, (File) o2);
                }

                public int compare(final File file1, final File file2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file1, file2}, this, changeQuickRedirect, false, 6106, new Class[]{File.class, File.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Integer) proxyResult.result).intValue();
                    }
                    if (file1.isDirectory() && file2.isFile()) {
                        return -1;
                    } else if (file1.isFile() && file2.isDirectory()) {
                        return 1;
                    } else {
                        return file1.getName().compareTo(file2.getName());
                    }
                }
            });
            list.addAll(files);
        }
    }

    /**
     * Creates the destination's parent with mkdir, which makes one level only, and deletes any
     * file already at the destination. It then copies the whole source with a single
     * FileChannel.transferTo from position 0. Failures are logged and not thrown, so callers carry
     * on either way, and the finally block closes both streams and both channels.
     */
    private void copy(File src, File dst) {
        if (PatchProxy.proxy(new Object[]{src, dst}, this, changeQuickRedirect, false, 6090, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;

        try {
            if (!dst.getParentFile().exists()) {
                dst.getParentFile().mkdir();
            }
            if (dst.exists()) {
                dst.delete();
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            srcChannel = ((FileInputStream) in).getChannel();

            dstChannel = ((FileOutputStream) out).getChannel();

            srcChannel.transferTo(0, srcChannel.size(), dstChannel);

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "", e);
        } finally {
            close(in);
            close(out);
            close(srcChannel);
            close(dstChannel);
        }
    }

    /**
     * Copies a folder tree: dst is created with mkdirs, each file is copied with copy, and each
     * subfolder goes through a recursive call with the matching child path. If listFiles returns
     * null, only the empty dst is left.
     */
    private void copyDir(File src, File dst) {
        if (PatchProxy.proxy(new Object[]{src, dst}, this, changeQuickRedirect, false, 6091, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        dst.mkdirs();
        File[] files = src.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    File tmp = new File(dst.getAbsolutePath() + File.separator + files[i].getName());
                    copy(files[i], tmp);
                }
                if (files[i].isDirectory()) {
                    File tmp = new File(dst.getAbsolutePath() + File.separator + files[i].getName());
                    copyDir(files[i], tmp);
                }
            }
        }
    }

    /**
     * Removes depth-first: a file is deleted directly, while a folder first has each child deleted
     * recursively and is then deleted once empty. Null or missing input does nothing.
     */
    private void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6092, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();

            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            for (File f : files) {
                deleteFile(f);
            }

            file.delete();
        }
    }

    /**
     * Takes a file or a folder. It passes the source's parent path plus a trailing separator as
     * the base and the source's name as the relative path, so every entry name starts with that
     * name; zipping /x/logs holding a.txt gives an entry "logs" + separator + "a.txt". finish
     * completes the archive before the streams are closed.
     */
    public void zipFolder(String srcFolder, String destZipFile) throws Exception {
        if (PatchProxy.proxy(new Object[]{srcFolder, destZipFile}, this, changeQuickRedirect, false, 6093, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ZipOutputStream zip = null;
        FileOutputStream fileWriter = null;
        fileWriter = new FileOutputStream(destZipFile);
        try {
        zip = new ZipOutputStream(fileWriter);

        File file = new File(srcFolder);
        zipFiles(file.getParent() + File.separator, file.getName(), zip);
        zip.finish();
        } finally {
            close(zip);
            close(fileWriter);
        }
    }

    /**
     * folderPath stays fixed through the recursion while filePath grows by one name per level, so
     * folderPath + filePath is the real path and filePath alone is the entry name. A file is
     * streamed into its own entry in chunks; a folder recurses into each child name from list().
     */
    private void zipFiles(String folderPath, String filePath, ZipOutputStream zipOutputSteam) throws Exception {
        if (PatchProxy.proxy(new Object[]{folderPath, filePath, zipOutputSteam}, this, changeQuickRedirect, false, 6094, new Class[]{String.class, String.class, ZipOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        if (zipOutputSteam == null)
            return;
        File file = new File(folderPath + filePath);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputFile = new FileInputStream(file);

            zipOutputSteam.putNextEntry(zipEntry);
            // 1024 * 100 = 102400 bytes are read per pass.
            int bufferLength = 1024 * 100;
            byte[] buffer = new byte[bufferLength];
            int len;
            while ((len = inputFile.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            close(inputFile);
            zipOutputSteam.closeEntry();
        } else {
            String fileList[] = file.list();
            // An empty directory gets its own entry so it is kept in the archive
            if (fileList.length <= 0) {
                // The trailing separator marks this entry as a directory inside the archive.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            for (int i = 0; i < fileList.length; i++) {
                zipFiles(folderPath, filePath + File.separator + fileList[i], zipOutputSteam);
            }
        }

    }

    /**
     * Does nothing for null; a failure to close is logged and printed but not rethrown, so a
     * finally block can close several resources in a row.
     */
    private void close(Closeable c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 6095, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "close exception...", e);
            e.printStackTrace();
        }
    }

    /**
     * Immutable pair kept on positons: x is the adapter position of the first visible row and y is
     * the pixel top of that row's view, the two values setSelectionFromTop takes.
     */
    public class Tuple {
        private int x;
        private int y;

        public Tuple(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
