/*
 * Keeps local H5 packages, stored as 7z archives under the external cache directory, in step with
 * a remote package list. runCopy7z seeds one bundled archive from assets once, tracked by a stored
 * flag. runInit rebuilds the shared localCdnMap from the unpacked directories on a background
 * thread. runUpdate fetches the list, then deletes disabled packages or downloads, hash-checks and
 * unpacks newer ones, storing each package's version under its name. The isInit flag couples the
 * two: the update callback waits for a running init before reading localCdnMap, and a deletion
 * starts a fresh init afterward.
 */
package com.example.vbookingk.model.com;

import android.text.TextUtils;

import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.vbkcom.H5DownLoad7zSender;
import com.example.vbookingk.sender.vbkcom.H5HybirdUpdateSender;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.DownLoadUtil;
import com.example.vbookingk.util.H5DiffUtil;
import com.example.vbookingk.util.VbkConfigConstant;
import com.example.vbookingk.util.ZIP;

import ctrip.common.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class H5HybirdUpdateModel {

    /**
     * True from the start of runInit until its background scan finishes; the update callback polls
     * it before touching localCdnMap.
     */
    private boolean isInit;
    private static H5HybirdUpdateModel model;
	private H5HybirdUpdateModel() {

	}
	/**
	 * Lazily creates the single instance, checking again inside the class lock so that two racing
	 * first callers create only one.
	 */
	public static H5HybirdUpdateModel getInstance() {
		if(model == null) {
			synchronized (H5HybirdUpdateModel.class) {
                if(model == null) {
                	model = new H5HybirdUpdateModel();
                }
			}
		}
		return model;
	}
	
	public void runCopy7z() {
		// The stored flag makes the asset copy a one-time step; the default "false" means it has
		// not yet completed.
		String isCopy7zFromAsserts = AndroidUtil.getString(BaseApplication.getInstance(), "isCopy7zFromAsserts", "false");
		if(isCopy7zFromAsserts.equals("true")) {
			return;
		}

		final File file = new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH);
		if(!file.exists()) {
			file.mkdirs();
		}
		ZIP.copy7zFileFromAssets("resh5tourassistantonline.7z",file);
		// Unpacking runs off the calling thread, and the flag is written last, so a copy
		// interrupted before the unzip and traversal end is redone on the next call.
		new Thread(new Runnable() {
			public void run() {
				ZIP.unzipModule7zFileToWorkDir(file+"/resh5tourassistantonline.7z","resh5tourassistantonline");
				// Starts localCdnVaule as a fresh map before the unpacked bundle is traversed.
				VbkConfigConstant.localCdnVaule = new ConcurrentHashMap<String,String>();
				ZIP.traversalFile(new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH_UN+"/resh5tourassistantonline"),"resh5tourassistantonline");
				AndroidUtil.putString(BaseApplication.getInstance(), "isCopy7zFromAsserts", "true");
			}
		}).start();

	}

	public void runInit() {
		// Set before the thread starts, so a runUpdate callback arriving right away already sees
		// an init in progress.
		isInit = true;
	    new Thread(new Runnable() {
			public void run() {
				// Rebuilt from scratch: each top-level entry of the unpacked directory becomes a
				// key with an empty value, which runUpdate later uses to tell whether a package is
				// present on disk.
				VbkConfigConstant.localCdnMap.clear();
                File baseFile = new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH_UN);
                if(baseFile.exists()) {
                	File[] files = baseFile.listFiles();
                	// listFiles can return null, for example on an I/O error, so both null and
                	// empty leave the map empty.
                	if(files != null && files.length > 0) {
                		for (File f : files) {
                        	VbkConfigConstant.localCdnMap.put(f.getName(),"");
                        	ZIP.traversalFile(f,f.getName());
                        }
                	}
                }
                // Cleared only after every directory has been traversed, releasing any waiting
                // update callback.
                isInit = false;
			}
		}).start();
	}

	public void runUpdate() {
		// Results arrive in the sender's callback; on failure nothing changes.
		H5HybirdUpdateSender.getInstance().send(new BaseSender.CallBackObject() {
			@Override
			public void CallbackFunction(boolean isSuccess, Object t) {
				if(!isSuccess) {
					return;
				}
				// wait up to 20 * 100 ms for a running init to finish, then give up
				int index = 0;
				// The whole update is abandoned, not just delayed, if init is still running after
				// the 20th sleep; an interrupted sleep does not count toward that limit.
				while(isInit) {
					try {
						Thread.sleep(100);
						index++;
						if(index == 20) {
							return;
						}
					}catch (Exception e) {
						continue;
					}
				}
				// The sender is expected to deliver a List of H5HybirdValue; an empty list ends
				// the update.
				final List<H5HybirdValue> list = (List<H5HybirdValue>) t;
				if(list.size() == 0) {
					return;
				}
				boolean reInit = false;
				for (int i = 0; i < list.size(); i++) {
					String packDir = BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH;
					String unpackDir = BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH_UN;
					String name = list.get(i).packagename;
					// Null names and names that resolve outside either directory, such as ones
					// containing "../", are skipped.
					if(!isInsideDir(unpackDir, name) || !isInsideDir(packDir, name + ".7z")) {
						continue;
					}
					// A package absent from localCdnMap has its stored version reset to "0", so a
					// package not found on disk is compared as version "0".
					if(VbkConfigConstant.localCdnMap.size() == 0) {
						AndroidUtil.putString(BaseApplication.getInstance(), list.get(i).packagename, "0");
					}else {
						if(!VbkConfigConstant.localCdnMap.containsKey(list.get(i).packagename)) {
							AndroidUtil.putString(BaseApplication.getInstance(), list.get(i).packagename, "0");
						}
					}
					String localVer = AndroidUtil.getString(BaseApplication.getInstance(), list.get(i).packagename, "0");
					// Disabled package: its archive and unpacked files are removed and the stored
					// version reset; only removing an unpacked directory forces a re-init, since
					// only those directories feed localCdnMap.
					if(list.get(i).enable==false) {
						File f = new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH+"/"+list.get(i).packagename+".7z");
						if(f.exists()) {
							f.delete();
						}
						File fUn = new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH_UN+"/"+list.get(i).packagename);
						if(fUn.exists()) {
							ZIP.recursionDeleteFile(fUn);
							reInit = true;
						}
						AndroidUtil.putString(BaseApplication.getInstance(), list.get(i).packagename, "0");
					}else {
						// Downloads only when the local version compares lower than the remote one
						// and a URL is present; an empty or null url skips the download.
						if((DownLoadUtil.compareVersion(localVer, list.get(i).ver) < 0 && !TextUtils.isEmpty(list.get(i).url))) {
							// Captured as final so the asynchronous download callback can read
							// this entry after the loop has moved on.
							final H5HybirdValue value = list.get(i);
							H5DownLoad7zSender.getInstance().Send(list.get(i).url,list.get(i).packagename,new BaseSender.CallBackObject() {
								@Override
								public void CallbackFunction(boolean isSuccess, Object t) {
									if(isSuccess) {
										File f = (File) t;
										String fMD5 = H5DiffUtil.getFileMD5(f);
										// Unpacks only when the file's MD5 matches the listed
										// hash, ignoring case; on a mismatch the stored version is
										// left unchanged, so the next update tries again.
										if(fMD5.equalsIgnoreCase(value.hash)) {
											// one retry if the first unzip fails
											boolean sucess = ZIP.unzipModule7zFileToWorkDir(f.getAbsolutePath(),value.packagename);
                                            if(!sucess) {
                                            	sucess = ZIP.unzipModule7zFileToWorkDir(f.getAbsolutePath(),value.packagename);
                                                if(sucess) {
                                                	// The version is stored only after a successful
                                                	// unpack, then the package's unpacked directory is
                                                	// traversed.
                                                	AndroidUtil.putString(BaseApplication.getInstance(), value.packagename, value.ver);
                                                	ZIP.traversalFile(new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH_UN+"/"+value.packagename),value.packagename);
                                                }
                                            }else {
                                            	AndroidUtil.putString(BaseApplication.getInstance(), value.packagename, value.ver);
                                            	ZIP.traversalFile(new File(BaseApplication.getInstance().getExternalCacheDir()+"/"+VbkConfigConstant.FILE_7Z_PATH_UN+"/"+value.packagename),value.packagename);
                                            }
										}
									}
								}
							});
						}
					}
				}
				// Downloads may still be in progress here; only deletions trigger this rebuild,
				// which clears localCdnVaule entirely before runInit traverses the remaining
				// directories.
				if(reInit) {
					VbkConfigConstant.localCdnVaule.clear();
					runInit();
				}
			}
		});
	}

	/**
	 * Resolves both paths canonically, following "..", and accepts child only if the result lies
	 * strictly below baseDir. For example, base /c/pkg with child "../x" gives /c/x and is
	 * rejected; child "." gives /c/pkg itself, which is also rejected because of the required
	 * trailing separator.
	 */
	private static boolean isInsideDir(String baseDir, String child) {
		if(child == null) {
			return false;
		}
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(baseDir, child).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
