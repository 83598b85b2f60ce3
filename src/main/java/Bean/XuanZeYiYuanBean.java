/*
 * Wraps a single name string; setNameString converts it through PublicData.returnFieldValue before
 * storing it, and getNameString returns it as stored.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 选择医院的 Bean
 */
public class XuanZeYiYuanBean implements Serializable {
    public String nameString;

    public String getNameString() {
        return nameString;
    }

    public void setNameString(String nameString) {
        this.nameString = PublicData.returnFieldValue(nameString);
    }
}
