// Stand-in for the maker's ctrip.base.ui.imageeditor.filter.FilterModel (not in the first commit), written by this project.
package ctrip.base.ui.imageeditor.filter;

/** One picture filter: its engine name, shown name, category folder, version and model file. */
public class FilterModel {
    public int id;
    /** Name of the filter in the filter engine, e.g. "forest". */
    public String senseName;
    /** Name shown to the user. */
    public String ctripName;
    /** Folder of its model file, e.g. "filter_scenery". */
    public String category;
    public String version;
    public String info;
    /** Path of the model file on disk. */
    public String path;
    public String modelName;
    public String imageUrl;
    public String groupName;
    public String sharkKey;

    public FilterModel() {
    }

    public FilterModel(String groupName, String category, String version, String senseName, String ctripName, String info, String sharkKey) {
        this.groupName = groupName;
        this.category = category;
        this.version = version;
        this.senseName = senseName;
        this.ctripName = ctripName;
        this.info = info;
        this.sharkKey = sharkKey;
    }

    public String getSenseName() {
        return senseName;
    }

    public void setSenseName(String senseName) {
        this.senseName = senseName;
    }

    public String getCtripName() {
        return ctripName;
    }

    public void setCtripName(String ctripName) {
        this.ctripName = ctripName;
    }

    public String getCategory() {
        return category;
    }

    public String getVersion() {
        return version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSharkKey(String sharkKey) {
        this.sharkKey = sharkKey;
    }
}
