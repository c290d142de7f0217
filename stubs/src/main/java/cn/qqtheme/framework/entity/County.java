// Stand-in for AndroidPicker's County entity: a district's id and name (filled from JSON by Gson).
package cn.qqtheme.framework.entity;

public class County {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
