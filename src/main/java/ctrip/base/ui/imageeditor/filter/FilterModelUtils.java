/*
 * Builds the list of image filters the editor offers. getFilterList creates a fixed catalogue of
 * an "original" entry plus 23 filter models, with groups labelled by text from the language
 * manager, and regroups them when isSpecialStyle is true. getSelfFilterData narrows that catalogue
 * to the names in showList. getFilterData then numbers the chosen models, copies their getter
 * values into fields and, for versioned models, derives a model name, an icon name and a file path
 * under the filter resource directory. Each call creates new FilterModel objects, and the patch
 * hook is the only shared field.
 */
package ctrip.base.ui.imageeditor.filter;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterModelUtils {

    /**
     * The model name is built as prefix + senseName + "_" + version, and the suffix is added only
     * when the file path is formed.
     */
    private static String filter_Prefix = "filter_style_";
    private static String filter_Suffix = ".model";
    private static String MODEL_FORMAT = "%s%s_%s";
    /**
     * Icon names are this prefix plus the senseName, so the original entry's icon is
     * image_filter_icon_original.
     */
    private static String IMG_FORMAT = "image_filter_icon_%s";
    private static String FilterModelVersion_150 = "1.5.0";
    private static String FilterModelVersion_140 = "1.4.0";
    public static final String ORIGINAL_KEY = "original";
    /**
     * These four strings are passed into the FilterModel constructors below, and only those
     * constructors use them.
     */
    private static String FilterModel_Scenery = "filter_scenery";
    private static String FilterModel_Portrait = "filter_portrait";
    private static String FilterModel_StillLife = "filter_still_life";
    private static String FilterModel_Food = "filter_food";

    public static List<FilterModel> getFilterData(Context context, ArrayList<String> showList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, showList}, null, changeQuickRedirect, true, 30653, new Class[]{Context.class, ArrayList.class});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<FilterModel> filterList = new ArrayList<>();
        String path = ImageEditorExternalApiProvider.getSTFilterResDirPath();
        // Without a resource directory the result is empty, with not even the original entry,
        // because no model path could be formed.
        if (TextUtils.isEmpty(path)) return filterList;
        List<FilterModel> defaultFilterList = getSelfFilterData(showList);
        for (int i = 0; i < defaultFilterList.size(); i++) {
            final FilterModel model = defaultFilterList.get(i);
            // The id is the model's position in the selected list, so it shifts with showList. The
            // original entry is always first in that list and so always gets 0.
            model.id = i;
            model.senseName = model.getSenseName();
            model.ctripName = model.getCtripName();
            model.category = model.getCategory();
            model.version = model.getVersion();
            model.info = model.getInfo();
            LogUtil.e("filter_debug", "model.senseName==" + model.senseName);
            LogUtil.e("filter_debug", "model.ctripName==" + model.ctripName);
            LogUtil.e("filter_debug", "model.category==" + model.category);
            // Versioned models get a model file path, while the rest get only an icon name and
            // keep whatever path they already had.
            if (!TextUtils.isEmpty(model.getVersion())) {
                // 加载模型文件
                model.setModelName(String.format(MODEL_FORMAT, filter_Prefix, model.getSenseName(), model.getVersion()));
                model.setImageUrl(String.format(IMG_FORMAT, model.getSenseName()));
                model.path = path + File.separator + model.category + File.separator + model.getModelName() + filter_Suffix;
                LogUtil.e("filter_debug", "model.modelName==" + model.getModelName());
                LogUtil.e("filter_debug", "model.imageUrl==" + model.getImageUrl());
                LogUtil.e("filter_debug", "model.path==" + model.path);
            } else {
                // 默认加载平台滤镜
                model.setImageUrl(String.format(IMG_FORMAT, model.getSenseName()));
            }

            filterList.add(model);
        }
        return filterList;
    }

    //获取所有的滤镜信息
    public static List<FilterModel> getFilterList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30655, new Class[0]);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<FilterModel> modelList = new ArrayList<>();
        // The original entry is built with setters and is never given a version or category here,
        // unlike the 23 constructed models.
        final FilterModel originModel = new FilterModel();
        originModel.setCtripName("原图");
        originModel.setSenseName(ORIGINAL_KEY);
        originModel.setImageUrl(String.format(IMG_FORMAT, ORIGINAL_KEY));
        originModel.setInfo("原图");
        originModel.setSharkKey("key.platform.image.edit.filter.text.original");
        modelList.add(originModel);

        // These five localized labels name the groups, and the recommend label is used only in the
        // special-style branch.
        String recommandStr = CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getRecommendTextData());
        String scenicStr = CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getSceneryTextData());
        String humanStr = CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getPortraitTextData());
        String smallStr = CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getStilllifeTextData());
        String snackStr = CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getFoodTextData());


        // Both branches below share these model objects, so regrouping in one branch changes the
        // same instances that the other would add.
        final FilterModel daidao = new FilterModel(scenicStr, FilterModel_Scenery, FilterModelVersion_140, "fortune", "蓝调", "暖色调，偏怀旧风", "key.platform.image.edit.filter.text.fortune");
        final FilterModel riben = new FilterModel(scenicStr, FilterModel_Scenery, FilterModelVersion_140, "izu", "日系", "明度较高，偏日式风", "key.platform.image.edit.filter.text.izu");
        final FilterModel senlin = new FilterModel(scenicStr, FilterModel_Scenery, FilterModelVersion_140, "forest", "森林", "原名直译", "key.platform.image.edit.filter.text.forest");
        final FilterModel gete = new FilterModel(scenicStr, FilterModel_Scenery, FilterModelVersion_140, "gothic", "哥特", "高饱和度", "key.platform.image.edit.filter.text.gothic");
        final FilterModel gudu = new FilterModel(scenicStr, FilterModel_Scenery, FilterModelVersion_140, "vintage", "古都", "蓝冷色调", "key.platform.image.edit.filter.text.vintage");

        final FilterModel chunzhen = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_150, "babypink", "纯真", "高明度、嫩肤色", "key.platform.image.edit.filter.text.babypink");
        final FilterModel suiyue = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_140, "lofi", "岁月", "低明度", "key.platform.image.edit.filter.text.lofi");
        final FilterModel yingtao = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_150, "cherry", "樱桃", "高明度、暖色调", "key.platform.image.edit.filter.text.cherry");
        final FilterModel fanhuang = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_140, "elegant", "泛黄", "原名意译", "key.platform.image.edit.filter.text.elegant");
        final FilterModel fenhong = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_150, "sakura", "粉红", "原名意译", "key.platform.image.edit.filter.text.sakura");
        final FilterModel taozi = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_150, "peach", "桃子", "原名意译", "key.platform.image.edit.filter.text.peach");
        final FilterModel tianmei = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_150, "pretty", "甜美", "高明度", "key.platform.image.edit.filter.text.pretty");
        final FilterModel baolv = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_140, "danube", "蓝宝石", "原名意译", "key.platform.image.edit.filter.text.danube");
        final FilterModel danya = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_140, "sofina", "淡雅", "高明度", "key.platform.image.edit.filter.text.sofina");
        final FilterModel jiguang = new FilterModel(humanStr, FilterModel_Portrait, FilterModelVersion_150, "bright", "极光", "原名意译", "key.platform.image.edit.filter.text.bright");

        final FilterModel naiyou = new FilterModel(smallStr, FilterModel_StillLife, FilterModelVersion_140, "ueno", "绚丽", "高饱和", "key.platform.image.edit.filter.text.ueno");
        final FilterModel guangyin = new FilterModel(smallStr, FilterModel_StillLife, FilterModelVersion_140, "a6", "光阴", "低明度冷色调", "key.platform.image.edit.filter.text.a6");
        final FilterModel wenyi = new FilterModel(smallStr, FilterModel_StillLife, FilterModelVersion_140, "c1", "文艺", "高饱和", "key.platform.image.edit.filter.text.c1");
        final FilterModel hehua = new FilterModel(smallStr, FilterModel_StillLife, FilterModelVersion_140, "1973", "夕阳", "老照片风格", "key.platform.image.edit.filter.text.1973");
        final FilterModel chenguang = new FilterModel(smallStr, FilterModel_StillLife, FilterModelVersion_140, "grace", "晨露", "明黄暖色调", "key.platform.image.edit.filter.text.grace");
        final FilterModel laodian = new FilterModel(smallStr, FilterModel_StillLife, FilterModelVersion_140, "chaplin", "老电影", "黑白老电影风", "key.platform.image.edit.filter.text.chaplin");

        final FilterModel sans = new FilterModel(snackStr, FilterModel_Food, FilterModelVersion_140, "macbeth", "夜市", "高饱和", "key.platform.image.edit.filter.text.macbeth");
        final FilterModel qingshi = new FilterModel(snackStr, FilterModel_Food, FilterModelVersion_140, "curve", "轻食", "高明度", "key.platform.image.edit.filter.text.curve");

        // In special style, all 23 models are relabelled into four groups through setGroupName:
        // five under recommandStr, seven under scenicStr, seven under smallStr and four under
        // snackStr. Each model appears exactly once.
        if (ImageEditorExternalApiProvider.isSpecialStyle()) {
            // Arrays.asList returns fixed-size lists, which is enough here because the lists are
            // only iterated and copied into modelList.
            List<FilterModel> recommandList = Arrays.asList(daidao, riben, senlin, gete, gudu);
            updateListGroupName(recommandList, recommandStr);
            List<FilterModel> scenicList = Arrays.asList(baolv, danya, jiguang, naiyou, guangyin, wenyi, hehua);
            updateListGroupName(scenicList, scenicStr);
            List<FilterModel> humanList = Arrays.asList(chunzhen, suiyue, yingtao, fanhuang, fenhong, taozi, tianmei);
            updateListGroupName(humanList, smallStr);
            List<FilterModel> snackList = Arrays.asList(chenguang, laodian, sans, qingshi);
            updateListGroupName(snackList, snackStr);

            modelList.addAll(recommandList);
            modelList.addAll(scenicList);
            modelList.addAll(humanList);
            modelList.addAll(snackList);
        } else {
            // The default branch adds the same 23 models in declaration order and does not change
            // their group names.
            modelList.add(daidao);
            modelList.add(riben);
            modelList.add(senlin);
            modelList.add(gete);
            modelList.add(gudu);

            modelList.add(chunzhen);
            modelList.add(suiyue);
            modelList.add(yingtao);
            modelList.add(fanhuang);
            modelList.add(fenhong);
            modelList.add(taozi);
            modelList.add(tianmei);
            modelList.add(baolv);
            modelList.add(danya);
            modelList.add(jiguang);

            modelList.add(naiyou);
            modelList.add(guangyin);
            modelList.add(wenyi);
            modelList.add(hehua);
            modelList.add(chenguang);
            modelList.add(laodian);

            modelList.add(sans);
            modelList.add(qingshi);
        }
        // Either branch returns 24 entries: the original entry followed by the 23 filters.
        return modelList;
    }

    public static List<FilterModel> getSelfFilterData(ArrayList<String> showList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{showList}, null, changeQuickRedirect, true, 30654, new Class[]{ArrayList.class});
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<FilterModel> filterList = new ArrayList<>();
        List<FilterModel> retFilterlist = new ArrayList<>();
        // This separate original entry is used only when showList is non-empty; otherwise the
        // catalogue's own original entry comes first.
        final FilterModel originModel = new FilterModel();
        originModel.setCtripName("原图");
        originModel.setSenseName(ORIGINAL_KEY);
        originModel.setImageUrl(String.format(IMG_FORMAT, ORIGINAL_KEY));
        originModel.setInfo("原图");
        retFilterlist.add(originModel);
        //内置全部滤镜
        filterList = getFilterList();
        // A null or empty showList selects the whole 24-entry catalogue.
        if (showList == null || showList.size() == 0){
            retFilterlist = filterList;
        } else{
            // The output follows showList order and ignores unknown names. Each name is lowercased
            // before comparison, so "Fortune" matches "fortune", and a repeated name adds the same
            // model twice. A showList containing "original" adds a second original entry after the
            // leading one, and a null element throws NullPointerException.
            for (int i = 0;i < showList.size();i++){
                for (int j = 0;j < filterList.size();j++){
                    if (showList.get(i).toLowerCase().equals(filterList.get(j).senseName)){
                        retFilterlist.add(filterList.get(j));
                    }
                }
            }
        }
        return retFilterlist;
    }

    /**
     * Sets the same group name on every model in the list, and an empty list does nothing.
     */
    private static void updateListGroupName(List<FilterModel> recommandList,String groupName) {
        if (PatchProxy.proxy(new Object[]{recommandList, groupName}, null, changeQuickRedirect, true, 30656, new Class[]{List.class, String.class}).isSupported) {
            return;
        }
        for (FilterModel filterModel:recommandList){
            filterModel.setGroupName(groupName);
        }
    }
    /**
     * Every PatchProxy.proxy call in this class reads this public static hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
