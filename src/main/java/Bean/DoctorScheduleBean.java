/*
 * Holds one doctor schedule entry as plain strings. Each setter passes its input through
 * PublicData.returnFieldValue before storing it. Getters return the field as stored, so assigning
 * a public field directly skips that step.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 医生排班
 */
public class DoctorScheduleBean implements Serializable {
    public String Id ;
    public String DoctorId ;
    public String Date ;
    /**
     * DateText is kept independently of Date. Nothing here derives one from the other, so callers
     * must set both.
     */
    public String DateText ;
    public String DayType ;
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id =  PublicData.returnFieldValue(id);
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId =  PublicData.returnFieldValue(doctorId);
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date =  PublicData.returnFieldValue(date);
    }

    public String getDateText() {
        return DateText;
    }

    public void setDateText(String dateText) {
        DateText =  PublicData.returnFieldValue(dateText);
    }

    public String getDayType() {
        return DayType;
    }

    public void setDayType(String dayType) {
        DayType =  PublicData.returnFieldValue(dayType);
    }
}
