/*
 * Holds one visit record for a patient, tied to that patient by PatientId, with hospital,
 * department, doctor and registration details as strings. Setters pass every value through
 * PublicData.returnFieldValue, and getters return the fields as stored.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 用户就病历的 model
 */
public class VisitLogBean implements Serializable {
    public String Id; // ID
    public String Num; // 挂号号码
    public String Type; // 挂号类型
    public String Hospital; // 医院
    public String Dempartment; // 科室
    public String Doctor; // 医师
    /**
     * The visit time is kept three ways, as VisitTime, VisitTimeStamp and VisitTimeFormat. Each
     * has its own setter and none is computed from another, so a caller changing the time must
     * update all three to keep them in agreement.
     */
    public String VisitTime; // 就诊时间（字符串）
    public String VisitTimeStamp; // 时间戳
    public String VisitTimeFormat; // 格式化的时间戳 [字符串格式]
    public String PatientId; // 就诊人ID

    public String getId() {
        return Id;
    }

    public String getVisitTimeStamp() {
        return VisitTimeStamp;
    }

    public void setVisitTimeStamp(String visitTimeStamp) {
        VisitTimeStamp = PublicData.returnFieldValue(visitTimeStamp);
    }

    public String getVisitTimeFormat() {
        return VisitTimeFormat;
    }

    public void setVisitTimeFormat(String visitTimeFormat) {
        VisitTimeFormat = PublicData.returnFieldValue(visitTimeFormat);
    }

    /**
     * Although it sits apart from getId, this setter converts through returnFieldValue like the
     * others, so getId returns the converted value.
     */
    public void setId(String id) {
        Id = PublicData.returnFieldValue(id);
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = PublicData.returnFieldValue(num);
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = PublicData.returnFieldValue(type);
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = PublicData.returnFieldValue(hospital);
    }

    public String getDempartment() {
        return Dempartment;
    }

    public void setDempartment(String dempartment) {
        Dempartment = PublicData.returnFieldValue(dempartment);
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(String doctor) {
        Doctor = PublicData.returnFieldValue(doctor);
    }

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String visitTime) {
        VisitTime = PublicData.returnFieldValue(visitTime);
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = PublicData.returnFieldValue(patientId);
    }
}
