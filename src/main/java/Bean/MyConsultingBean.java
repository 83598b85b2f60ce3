/*
 * Describes one consulting session with a doctor as strings: ids, doctor name, closed flag, face
 * image paths, a message and a start time. Both getters and setters pass values through
 * PublicData.returnFieldValue. Directly assigned public fields are therefore still processed when
 * read through getters, and setter-stored values pass through it twice.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class MyConsultingBean implements Serializable {

    public String Id;
    public String DoctorId;
    public String DoctorName;
    /**
     * IsClosed is a string, not a boolean, so callers must compare its text. The bean does not
     * restrict which values it holds.
     */
    public String IsClosed;
    public String FaceImgFullPath;
    public String FaceImg;
    public String Msg;
    public String BeginTime;
    /**
     * BeginTimeText is set separately from BeginTime, and nothing here derives it or keeps it in
     * step.
     */
    public String BeginTimeText;

    public String getId() {
        return PublicData.returnFieldValue(Id);
    }

    /**
     * Parameters share the field names, so the this. prefix is needed. Without it, the assignment
     * would write the parameter back to itself and leave the field unchanged.
     */
    public void setId(String Id) {
        this.Id = PublicData.returnFieldValue(Id);
    }

    public String getDoctorId() {
        return PublicData.returnFieldValue(DoctorId);
    }

    public void setDoctorId(String DoctorId) {
        this.DoctorId = PublicData.returnFieldValue(DoctorId);
    }

    public String getDoctorName() {
        return PublicData.returnFieldValue(DoctorName);
    }

    public void setDoctorName(String DoctorName) {
        this.DoctorName = PublicData.returnFieldValue(DoctorName);
    }

    public String getIsClosed() {
        return PublicData.returnFieldValue(IsClosed);
    }

    public void setIsClosed(String IsClosed) {
        this.IsClosed = PublicData.returnFieldValue(IsClosed);
    }

    public String getFaceImgFullPath() {
        return PublicData.returnFieldValue(FaceImgFullPath);
    }

    public void setFaceImgFullPath(String FaceImgFullPath) {
        this.FaceImgFullPath = PublicData.returnFieldValue(FaceImgFullPath);
    }

    public String getFaceImg() {
        return PublicData.returnFieldValue(FaceImg);
    }

    public void setFaceImg(String FaceImg) {
        this.FaceImg = PublicData.returnFieldValue(FaceImg);
    }

    public String getMsg() {
        return PublicData.returnFieldValue(Msg);
    }

    public void setMsg(String Msg) {
        this.Msg = PublicData.returnFieldValue(Msg);
    }

    public String getBeginTime() {
        return PublicData.returnFieldValue(BeginTime);
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = PublicData.returnFieldValue(BeginTime);
    }

    public String getBeginTimeText() {
        return PublicData.returnFieldValue(BeginTimeText);
    }

    public void setBeginTimeText(String BeginTimeText) {
        this.BeginTimeText = PublicData.returnFieldValue(BeginTimeText);
    }
}
