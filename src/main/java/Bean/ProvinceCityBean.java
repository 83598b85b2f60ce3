/*
 * Stores an Id, Name and ParentId for a region entry as strings. Both the getters and the setters
 * pass values through PublicData.returnFieldValue, so a value assigned straight to a public field
 * is still converted when it is read.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 省会、城市、地区的 Bean 类
 */
public class ProvinceCityBean implements Serializable {
    public String Id;
    public String Name;
    public String ParentId;

    public String getId() {
        return PublicData.returnFieldValue(Id);
    }

    public void setId(String id) {
        this.Id = PublicData.returnFieldValue(id);
    }

    public String getName() {
        return PublicData.returnFieldValue(Name);
    }

    public void setName(String name) {
        this.Name = PublicData.returnFieldValue(name);
    }

    public String getParentId() {
        return PublicData.returnFieldValue(ParentId);
    }

    public void setParentId(String parentId) {
        this.ParentId = PublicData.returnFieldValue(parentId);
    }
}
