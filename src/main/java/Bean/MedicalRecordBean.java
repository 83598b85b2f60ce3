/*
 * Holds the summary of one medical record entry as strings: date, title, doctor name and hospital
 * name. Setters pass each value through PublicData.returnFieldValue. Getters return fields as
 * stored, so public fields written directly skip that step.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class MedicalRecordBean implements Serializable {
    /**
     * The date is kept as text, with no parsing or format check here.
     */
    public String dateString;
    public String titleString;
    public String doctornameString;
    public String hosNameString;


    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = PublicData.returnFieldValue(dateString);
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = PublicData.returnFieldValue(titleString);
    }

    public String getDoctornameString() {
        return doctornameString;
    }

    public void setDoctornameString(String doctornameString) {
        this.doctornameString = PublicData.returnFieldValue(doctornameString);
    }

    public String getHosNameString() {
        return hosNameString;
    }

    public void setHosNameString(String hosNameString) {
        this.hosNameString = PublicData.returnFieldValue(hosNameString);
    }
}
