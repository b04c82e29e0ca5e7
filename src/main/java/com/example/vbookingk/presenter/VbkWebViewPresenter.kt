/*
 * Connects a web page's requests to native camera capture and contact picking, and sends the
 * results back to the page. openCamera stores the page's options, works out an integer crop ratio
 * and launches the camera, writing to a file named by mPath. The host then passes each activity
 * result to onActivityResult, together with its Handler and bridge callbacks, and the result is
 * dispatched by request code. A camera photo either goes to CropActivity, whose result returns as
 * code 291, or is compressed on a worker thread and posted to the Handler. A picked contact is
 * read from the contacts provider and sent through the web view client's callAddressBookResponse
 * handler.
 */
package com.example.vbookingk.presenter

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.example.vbookingk.fragment.VbkBaseFragment
import com.example.vbookingk.util.AndroidUtil
import com.example.vbookingk.util.PhotoUtil
import com.example.vbookingk.util.StringUtil
import com.example.vbookingk.util.VbkConfigConstant
import com.example.vbookingk.webClient.WVJBWebViewClient
import com.example.vbookingk.webview.MyWebViewClient

import ctrip.foundation.util.FileUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * When mFragment is null, every launch goes through mActivity; otherwise it goes through the
 * fragment, so the fragment receives the result.
 */
class VbkWebViewPresenter @JvmOverloads constructor(private var mContext: Context, private var mActivity: Activity, private var mFragment: VbkBaseFragment?, attrs: AttributeSet?=null) {

    private val CONTACTS_REQUEST_CODE = 10
    private val CONTACTS_PERMISSION_REQUEST_CODE = 151
    private val TAKE_PHOTO = 2001
    private var mCameraCallback: WVJBWebViewClient.WVJBResponseCallback? = null
    /**
     * Camera options copied from the page's JSON by openCamera. cropCameraImage and
     * postCameraImgToH5 read them later, so each openCamera call replaces the previous request's
     * settings.
     */
    private var canEditViaCamera = false
    private var cuttingBoxAspectRatio = 0.0f
    private var maxFileSize: Int = 0
    private var maxFileRatio: Float = 0.0f
    private var allowPickingOriginalPhoto: Boolean = false
    private var needMediaLocation: Boolean = false
    private var mHandler: Handler?=null
    /**
     * Path of the image file being handled. It is set by clickStartCamera, by the outFile-based
     * URI getters, or at request code 102, and it is read when the result comes back.
     */
    private var mPath: String? = null
    private var mPicCallback: WVJBWebViewClient.WVJBResponseCallback? = null
    /**
     * Integer crop aspect ratio x:y derived from cuttingBoxAspectRatio in openCamera and passed to
     * CropActivity.
     */
    private var x = 0
    private var y = 0

    /**
     * 申请权限
     * @param permissionsList
     * @param permission
     */
    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        // Returns true when the permission is already granted. Otherwise it appends the permission
        // to permissionsList for a batch request and returns false.
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission)
            return false
        } else {
            return true
        }
    }

    fun onActivityResult(mHandler : Handler?,
                         requestCode: Int,
                         resultCode: Int,
                         data: Intent?,
                         activity: Activity,
                         webViewClient: MyWebViewClient?,
                         mPicCallback : WVJBWebViewClient.WVJBResponseCallback?,
                         mCameraCallback: WVJBWebViewClient.WVJBResponseCallback?){
        // The handler and callbacks are replaced on every call. The worker threads started from
        // here post to whichever mHandler was stored last.
        this.mPicCallback = mPicCallback
        this.mCameraCallback = mCameraCallback
        this.mHandler = mHandler
        if (Activity.RESULT_OK == resultCode) {
            // Request codes 101 and FILE_SELECT_CODE are accepted with RESULT_OK but trigger
            // nothing here.
            if (requestCode == 101) {

            } else if (requestCode == 103) {
                // Codes 103, 104 and 291 forward the shared static VbkConfigConstant.base64Img
                // with message codes 2, 6 and 1 respectively, which lets the Handler tell the
                // sources apart. Nothing is posted when that string is empty.
                if (!TextUtils.isEmpty(VbkConfigConstant.base64Img)) {
                    val message = Message()
                    message.obj = VbkConfigConstant.base64Img
                    message.what = 2
                    mHandler?.sendMessage(message)
                }

            } else if (requestCode == 104) {
                if (!TextUtils.isEmpty(VbkConfigConstant.base64Img)) {
                    val message = Message()
                    message.obj = VbkConfigConstant.base64Img
                    message.what = 6
                    mHandler?.sendMessage(message)
                }

            } else if (requestCode == AndroidUtil.FILE_SELECT_CODE) {

            } else if (requestCode == 291) {
                if (!TextUtils.isEmpty(VbkConfigConstant.base64Img)) {
                    val message = Message()
                    message.obj = VbkConfigConstant.base64Img
                    message.what = 1
                    mHandler?.sendMessage(message)
                }

            } else if (requestCode == TAKE_PHOTO) { //从相机返回
                // With editing enabled, the photo goes to CropActivity, and its result comes back
                // later as code 291. Without editing, it is compressed and posted directly.
                if (canEditViaCamera) {
                    cropCameraImage(mPath ?: "")
                } else {
                    postCameraImgToH5()
                }

            } else if (requestCode == 102) {
                mPath = PhotoUtil.NAME_CAMERA_IMG // where PhotoUtil.getPhotoFromCarema had the camera write
                postCameraImgToH5Old()
            }

            //选择联系人
            if (requestCode == CONTACTS_REQUEST_CODE) {
                var cursor: Cursor? = null
                var phones: Cursor? = null
                try {
                    val contentResolver = activity.contentResolver
                    var contentUri: Uri? = null
                    if (data != null) {
                        contentUri = data.data
                    }
                    //查询当前联系人id
                    cursor = activity.contentResolver.query(contentUri!!, null, null, null, null)
                    cursor?.moveToFirst()
                    val name = cursor?.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    //查询id字段的索引值
                    val columnIndex = cursor?.getColumnIndex(ContactsContract.Contacts._ID)
                    var contactId: String? = null
                    if (cursor != null) {
                        contactId = cursor.getString(columnIndex!!)
                    }

                    // Looks up the phone rows of the picked contact by its id. Only the first row
                    // is used, so a contact with several numbers yields just one.
                    phones = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(contactId ?: ""),
                        null
                    )
                    var mobile = ""

                    //查询下标字段
                    if (phones!!.count > 0 && phones.moveToNext()) {
                        val mColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        mobile = phones.getString(mColumnIndex)
                    }
                    val contacJson = JSONObject()
                    contacJson.put("name", name)
                    if (!TextUtils.isEmpty(mobile)) {
                        // Spaces are stripped from the number, so "12 34" becomes "1234". When no
                        // phone row exists, mobileNumber is an empty string.
                        contacJson.put("mobileNumber", mobile.replace(" ", ""))
                    } else {
                        contacJson.put("mobileNumber", mobile)
                    }
                    try {
                        // The JSON is encoded by StringUtil.encodeString, and any newlines are
                        // removed before it is handed to the bridge handler.
                        var ret = StringUtil.encodeString(contacJson.toString())
                        if (!TextUtils.isEmpty(ret)) {
                            ret = ret.replace("\n", "")
                        }
                        if (null != webViewClient) {
                            webViewClient.callHandler("callAddressBookResponse", ret)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Both cursors are closed on every path, including when the query or the
                    // parsing throws.
                    cursor?.close()
                    phones?.close()
                }

            }
        } else if (-2 == resultCode) {
            if (null != mPicCallback) {
                mPicCallback.callback(handleCacale())
            }
            this.mPicCallback = null // 用完置空
        } else if (requestCode == TAKE_PHOTO) {
            // camera拍照,点击返回操作
            if (null != mCameraCallback) {
                mCameraCallback.callback(handleCacale())
            }
            this.mCameraCallback = null // 用完置空
        }
    }

    /**
     * 调用打开相机
     */
    fun openCamera(jsonObject: JSONObject) {
        // Missing keys fall back to these defaults: no editing, ratio 1.0, and zero size and ratio
        // limits.
        canEditViaCamera = jsonObject.optBoolean("canEditViaCamera", false)
        cuttingBoxAspectRatio = jsonObject.optDouble("cuttingBoxAspectRatio", 1.0).toFloat()
        maxFileSize = jsonObject.optInt("maxFileSize", 0)
        maxFileRatio = jsonObject.optDouble("maxFileRatio", 0.0).toFloat()
        allowPickingOriginalPhoto = jsonObject.optBoolean("allowPickingOriginalPhoto", false)
        needMediaLocation = jsonObject.optBoolean("needMediaLocation", false)
        // 截取X:Y比例
        val ratio = cuttingBoxAspectRatio.toString()
        if (ratio.contains(".")) {
            val subStr = ratio.substring(ratio.indexOf(".") + 1)
            val num = subStr.length
            x = (cuttingBoxAspectRatio * Math.pow(10.0, num.toDouble())).toInt()
            y = Math.pow(10.0, num.toDouble()).toInt()
        } else {
            x = cuttingBoxAspectRatio.toInt()
            y = 1
        }

        clickStartCamera()
    }

    /**
     * 第一种情况 打开相机拍完直接回到H5（不可编辑）
     * 第二种 拍完去编辑页面再回到H5
     */
    private fun clickStartCamera() {
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        // When no app can handle image capture, nothing is launched and no callback fires.
        if (intent.resolveActivity(mActivity.packageManager) != null) {
            // The timestamped path is kept in mPath and passed as EXTRA_OUTPUT, so the camera
            // writes the full image there. The TAKE_PHOTO branch of onActivityResult later reads
            // the file from that path.
            mPath = (
                    FileUtil.getExternalDirPath() + File.separator
                            + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(File(mPath)))
            if ( mFragment == null){
                mActivity.startActivityForResult(intent, TAKE_PHOTO)
            }else {
                mFragment.let {
                    it!!.startActivityForResult(intent, TAKE_PHOTO)
                }
            }
        }
    }

    /**
     * 以当前的时间命名
     */
    private fun getFilePath(mediaStorageDir: File): String? {
        // 创建一个文件名称
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // The name is built from the current second, so two calls within the same second produce
        // the same path.
        return mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg"
    }

    /**
     * 获取文件的路径
     * @return
     */
    private val outFile: File?
        get() {
            // Creates the Camera subdirectory on first use. Returns null when the directory cannot
            // be created.
            val mediaStorageDir = File(FileUtil.getExternalDirPath(), "Camera")
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    val logInfo = StringBuilder()
                    logInfo.append("mediaStorageDir : ").append(mediaStorageDir.path)
                    return null
                }
            }
            return File(getFilePath(mediaStorageDir))
        }

    /**
     * Android N以前 获取相机返回的Uri
     * @return
     */
    private val outFileUri: Uri?
        get() {
            // Reading this property also sets mPath as a side effect, pointing it at the new file.
            val outFile = outFile
            return if (outFile != null) {
                mPath = outFile.absolutePath
                Uri.fromFile(outFile)
            } else null
        }

    /**
     * Android N之后 获取Uri
     * @return
     */
    private val outFileUriForLaterAndroidN: Uri?
        get() {
            // Besides setting mPath, this inserts a MediaStore row with the file path and JPEG
            // MIME type. It returns the resolver's content URI, or null.
            val outFile = outFile
            if (outFile != null) {
                mPath = outFile.absolutePath
                val contentValues = ContentValues(2)
                contentValues.put(MediaStore.Images.Media.DATA, mPath)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                val resolver = mActivity.contentResolver
                return resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }
            return null
        }

    /**
     *
     * 请求通讯录权限
     */
    fun requestPermission() {
        // When READ_CONTACTS is missing, only the permission request is issued, and the picker is
        // not opened in this call.
        val permissionsList = ArrayList<String>()
        // 读取联系人
        addPermission(permissionsList, Manifest.permission.READ_CONTACTS)

        if (permissionsList.size > 0) {
            if (mFragment == null){
                mActivity.requestPermissions(
                    permissionsList.toTypedArray(),
                    CONTACTS_PERMISSION_REQUEST_CODE
                )
            }else {
                mFragment.let {
                    it!!.requestPermissions(
                        permissionsList.toTypedArray(),
                        CONTACTS_PERMISSION_REQUEST_CODE
                    )
                }
            }

        } else {// 已有权限 打开联系人
            openContacts()
        }

    }

    /**
     *
     * 打开通讯录
     */
    private fun openContacts() {
        // The pick result returns with CONTACTS_REQUEST_CODE and is handled by the contacts block
        // of onActivityResult.
        if ( mFragment == null){
            mActivity.startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                ), CONTACTS_REQUEST_CODE
            )
        }else {
            mFragment.let {
                it!!.startActivityForResult(
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    ), CONTACTS_REQUEST_CODE
                )
            }
        }

    }

    /**
     * Builds the cancel payload {"photoList":"-1"} in encoded form. If building or encoding
     * throws, it returns an empty string instead.
     */
    private fun handleCacale(): String {
        try {
            val obj = JSONObject()
            obj.put("photoList", "-1")
            return StringUtil.encodeString(obj.toString())
        } catch (e: Exception) {

        }

        return ""
    }

    /**
     * 拍照后选择图片，图片处理之后再回到h5的bridge
     * @param path
     */
    internal fun cropCameraImage(path: String) {
        // Hands CropActivity the image path, the x:y ratio and the size options. The cameraTocrop
        // flag marks the image as coming from the camera, and the result returns as request code
        // 291.
        val intent = Intent(mActivity, com.example.vbookingk.activity.CropActivity::class.java)
        intent.putExtra("crop_path", path)
        intent.putExtra("crop_aspect_x", x)
        intent.putExtra("crop_aspect_y", y)
        intent.putExtra("maxFileSize", maxFileSize)
        intent.putExtra("maxFileRatio", maxFileRatio)
        intent.putExtra("allowPickingOriginalPhoto", allowPickingOriginalPhoto)
        intent.putExtra("cameraTocrop", true)
        if (mFragment == null){
            mActivity.startActivityForResult(intent, 291)
        } else {
            mFragment.let {
                it!!.startActivityForResult(intent, 291)
            }
        }

    }

    /**
     * 压缩拍照图片后通过Handler回传给H5
     */
    private fun postCameraImgToH5() {
         val presenter=this
        // Compression runs on a new thread and hands its result to the UI side through mHandler
        // with message code 1.
        Thread {
            try {
                val jsonObject = JSONObject()
                val photoList = JSONArray()
                val extTypeList = JSONArray()
                val imgStr = PhotoUtil.compressBitmap(presenter.mPath, presenter.maxFileSize, presenter.maxFileRatio, presenter.allowPickingOriginalPhoto)
                if (null != presenter.mPath) {
                    // The file type sent to the page is the text after the last dot, so
                    // "IMG_1.jpg" gives "jpg".
                    val picSuffixName = presenter.mPath!!.substring(presenter!!.mPath!!.lastIndexOf(".") + 1)
                    extTypeList.put(picSuffixName)
                }
                photoList.put(imgStr.replace("\n", ""))
                jsonObject.put("photoList", photoList)
                jsonObject.put("photoTypeList", extTypeList)
                // EXIF details are added only when the page asked for media location.
                if (presenter.needMediaLocation) {
                    jsonObject.put("photoExtInfoList", PhotoUtil.getImgExtInfoFromExif(presenter.mPath))
                }

                val message = Message()
                message.what = 1
                message.obj = StringUtil.encodeString(jsonObject.toString())
                presenter.mHandler?.sendMessage(message)

            } catch (e: Throwable) {
                // On failure, a code-1 message is still posted but with a null obj, so the Handler
                // must accept an empty result.
                e.printStackTrace()
                val message = Message()
                message.what = 1
                presenter.mHandler?.sendMessage(message)
            }
        }.start()

    }

    /**
     * Handles the request-code-102 flow: it compresses the image at mPath, which onActivityResult
     * has already set. The result is posted as message code 7 with only photoList, with no type
     * list or EXIF data, and with a null obj on failure.
     */
    private fun postCameraImgToH5Old() {
        val presenter = this
         Thread {
            try {
                val jsonObject = JSONObject()
                val photoList = JSONArray()
                val imgStr = PhotoUtil.compressBitmap(presenter.mPath, presenter.maxFileSize, presenter.maxFileRatio, presenter.allowPickingOriginalPhoto)
                photoList.put(imgStr.replace("\n", ""))
                jsonObject.put("photoList", photoList)
                val message = Message()
                message.what = 7
                message.obj = StringUtil.encodeString(jsonObject.toString())
                presenter.mHandler?.sendMessage(message)

            } catch (e: Exception) {
                e.printStackTrace()
                val message = Message()
                message.what = 7
                presenter.mHandler?.sendMessage(message)
            }
        }.start()

    }
}
