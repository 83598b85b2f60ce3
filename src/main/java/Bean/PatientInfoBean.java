/*
 * Holds one patient's details as plain strings for a consultation, and can be passed on through
 * Java serialization. Every setter stores the result of PublicData.returnFieldValue on its
 * argument rather than the raw value, while every getter returns the field unchanged. Because the
 * fields are also public, code that assigns them directly skips that conversion, so values read
 * back can differ depending on which path wrote them.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 诊室 咨询 时 对应的病人信息model
 */
public class PatientInfoBean implements Serializable {
    public String Id; // 就诊人ID
    public String Name; // 就诊人Name
    public String Sex; // 就诊人Sex
    public String Age; // 就诊人Age
    public String Region; // 地区
    public String IdentityCard; // 身份证
    public String Mobile; // 手机号
    public String IsHealthInsurance; // 是否医保
    public String InsuranceNum; // 医保号
    /**
     * Kept apart from Sex: setting one of the two never updates the other, so callers must fill
     * both when both are shown.
     */
    public String SexValue;

    public String getSexValue() {
        return SexValue;
    }

    public void setSexValue(String sexValue) {
        // The stored value is what returnFieldValue gives back, so getSexValue may not return
        // exactly the string that was passed in.
        SexValue = PublicData.returnFieldValue(sexValue);
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = PublicData.returnFieldValue(id);
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = PublicData.returnFieldValue(name);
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

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = PublicData.returnFieldValue(region);
    }

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String identityCard) {
        IdentityCard = PublicData.returnFieldValue(identityCard);
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = PublicData.returnFieldValue(mobile);
    }

    public String getIsHealthInsurance() {
        return IsHealthInsurance;
    }

    public void setIsHealthInsurance(String isHealthInsurance) {
        IsHealthInsurance = PublicData.returnFieldValue(isHealthInsurance);
    }

    public String getInsuranceNum() {
        return InsuranceNum;
    }

    public void setInsuranceNum(String insuranceNum) {
        InsuranceNum = PublicData.returnFieldValue(insuranceNum);
    }
}
