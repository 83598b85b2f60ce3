/*
 * Serializable holder for one degree string. The setter routes input through
 * PublicData.returnFieldValue, and the getter returns the stored value unchanged.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 配镜的度数Bean
 */
public class GlassesDegreesBean implements Serializable {
    public String degreeString;

    public String getDegreeString() {
        return degreeString;
    }

    public void setDegreeString(String degreeString) {
        this.degreeString = PublicData.returnFieldValue(degreeString);
    }
}
