/*
 * Holds one appointment booking as string fields: booking code, patient details, hospital,
 * department and doctor with their display names, plus schedule, type, source, status, cancel
 * reason and audit times. Every setter except setIsAppraised passes input through
 * PublicData.returnFieldValue. Getters return fields as stored, so public fields assigned directly
 * skip that processing. Id fields and their display counterparts are set independently, and the
 * bean never checks that they describe the same entity.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 我的预约Bean
 */
public class MyOrderBean implements Serializable{
    public String Id;
    public String BookingId;							//!预约码
    /**
     * TotalCount is kept as text. Callers that need a number must parse it and handle
     * NumberFormatException for non-numeric values.
     */
    public String TotalCount;
    public String PatientName;							//!患者姓名
    /**
     * Sex and SexText are separate strings, and setting one never updates the other.
     */
    public String Sex;									//!性别
    /**
     * Age is text, so comparisons or arithmetic need a parse first. The bean accepts any string
     * here.
     */
    public String Age;									//!年龄
    public String Mobile;								//!联系电话
    public String Hospital;							//!医院
    /**
     * HospitalName goes with Hospital, DepartmentName with HospitalDepartment, and DoctorName with
     * Doctor. Each pair is filled separately.
     */
    public String HospitalName;
    public String HospitalDepartment;					//!科室
    public String DepartmentName;						//!科室
    public String Doctor;								//!医生
    public String DoctorName;
    public String ScheduleDate;
    /**
     * ScheduleDateText and LastModifyTimeText are held alongside their raw values and are never
     * derived from them here.
     */
    public String ScheduleDateText;
    public String DayType;								//!日排班类型
    public String BookingType;							//!预约类型（视带）
    public String Source;								//!来源（微信、App、Admin）
    public String CreateTime;							//!创建时间
    public String LastModifyBy;						//!更改者
    public String LastModifyTime;						//!更改时间
    /**
     * The status text is not checked against the states listed, so any string is stored. Callers
     * must compare the exact text.
     */
    public String Status;								//!状态（待上诊、已上诊、已完成、已取消、爽约等）
    public String CancelReason;						//!取消原因
    public String Describe;							//!病情描述
    public String SexText;
    public String LastModifyTimeText;
    public String UserId;
    /**
     * This flag is a string rather than a boolean, so callers compare its text. Any value is
     * accepted.
     */
    public String IsAppraised;//是否已经点评

    public String getIsAppraised() {
        return IsAppraised;
    }

    /**
     * Assigns the argument unchanged, so this value does not pass through
     * PublicData.returnFieldValue the way the other setters' values do. A null argument stays
     * null.
     */
    public void setIsAppraised(String isAppraised) {
        IsAppraised = isAppraised;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Stores the processed value in the lower-case field nickName, which is declared just below
     * rather than among the capitalized fields above.
     */
    public void setNickName(String nickName) {
        this.nickName = PublicData.returnFieldValue(nickName);
    }

    public String nickName;
    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName =  PublicData.returnFieldValue(hospitalName);
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName =  PublicData.returnFieldValue(departmentName);
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName =  PublicData.returnFieldValue(doctorName);
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount =  PublicData.returnFieldValue(totalCount);
    }

    public String getScheduleDateText() {
        return ScheduleDateText;
    }

    public void setScheduleDateText(String scheduleDateText) {
        ScheduleDateText =  PublicData.returnFieldValue(scheduleDateText);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId =  PublicData.returnFieldValue(userId);
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id =  PublicData.returnFieldValue(id);
    }

    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        // BookingId is distinct from Id. The bean generates neither, so both come from whoever
        // fills it.
        BookingId = PublicData.returnFieldValue(bookingId);
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName =  PublicData.returnFieldValue(patientName);
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = PublicData.returnFieldValue(sex);
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = PublicData.returnFieldValue(age);
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = PublicData.returnFieldValue(mobile);
    }

    public String getHospital() {
        return Hospital;
    }

    public void setHospital(String hospital) {
        Hospital = PublicData.returnFieldValue(hospital);
    }

    public String getHospitalDepartment() {
        return HospitalDepartment;
    }

    public void setHospitalDepartment(String hospitalDepartment) {
        HospitalDepartment = PublicData.returnFieldValue(hospitalDepartment);
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(String doctor) {
        Doctor = PublicData.returnFieldValue(doctor);
    }

    public String getScheduleDate() {
        return ScheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        ScheduleDate = PublicData.returnFieldValue(scheduleDate);
    }

    public String getDayType() {
        return DayType;
    }

    public void setDayType(String dayType) {
        DayType = PublicData.returnFieldValue(dayType);
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = PublicData.returnFieldValue(bookingType);
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        // Source accepts any text, and the channels listed on the field are not enforced.
        Source = PublicData.returnFieldValue(source);
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = PublicData.returnFieldValue(createTime);
    }

    public String getLastModifyBy() {
        return LastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        LastModifyBy = PublicData.returnFieldValue(lastModifyBy);
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = PublicData.returnFieldValue(status);
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        // CancelReason is stored whatever Status holds, with no cross-field check.
        CancelReason = PublicData.returnFieldValue(cancelReason);
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        // The description is stored whole, with no length limit here.
        Describe =  PublicData.returnFieldValue(describe);
    }

    public String getSexText() {
        return SexText;
    }

    public void setSexText(String sexText) {
        SexText = PublicData.returnFieldValue(sexText);
    }

    public String getLastModifyTimeText() {
        return LastModifyTimeText;
    }

    public void setLastModifyTimeText(String lastModifyTimeText) {
        LastModifyTimeText = PublicData.returnFieldValue(lastModifyTimeText);
    }
}
