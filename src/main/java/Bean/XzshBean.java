/*
 * Wraps one name string; only setNameString applies PublicData.returnFieldValue, and getNameString
 * hands back the stored result unchanged.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 选择省会的 Bean
 */
public class XzshBean implements Serializable {
    public String nameString;

    public String getNameString() {
        return nameString;
    }

    public void setNameString(String nameString) {
        this.nameString = PublicData.returnFieldValue(nameString);
    }
}
