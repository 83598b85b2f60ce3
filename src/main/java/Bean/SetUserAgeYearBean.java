/*
 * Wraps a single year string; the setter stores it after PublicData.returnFieldValue, while direct
 * field writes and the getter leave it unconverted.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 设置用户的 yearString 的Bean
 */
public class SetUserAgeYearBean implements Serializable {
    public String yearString;

    public String getYearString() {
        return yearString;
    }

    public void setYearString(String yearString) {
        this.yearString = PublicData.returnFieldValue(yearString);
    }
}
