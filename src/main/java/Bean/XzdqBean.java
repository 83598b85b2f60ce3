/*
 * Wraps one name string; values written through setNameString pass through
 * PublicData.returnFieldValue, while direct field writes and reads do not.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 选择地区的 Bean
 */
public class XzdqBean implements Serializable {
    public String nameString;

    public String getNameString() {
        return nameString;
    }

    public void setNameString(String nameString) {
        this.nameString = PublicData.returnFieldValue(nameString);
    }
}
