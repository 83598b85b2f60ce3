/*
 * Wraps one chosen value string; the setter stores PublicData.returnFieldValue of its argument,
 * and the getter hands back that stored result.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 用 actionsheet 选择值的 Bean
 */
public class YkzjActionSheetBean implements Serializable {
    public String valueString;

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = PublicData.returnFieldValue(valueString);
    }
}
