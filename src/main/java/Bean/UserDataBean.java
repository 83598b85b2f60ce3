/*
 * Carries one user's account record as strings for the user-management screens and for Java
 * serialization. Each setter routes its argument through PublicData.returnFieldValue before
 * storing it, and each getter returns the field as stored, so the conversion happens once, at
 * write time. The public fields can also be assigned directly, which bypasses that step. Several
 * values come in pairs of a code and a display text, such as Sex with SexText and Source with
 * SourceText. These pairs are independent fields, and nothing here derives one from the other.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 用户管理里面的实体model
 */
public class UserDataBean implements Serializable {
    public String Age; // 年龄
    public String City; // 城市
    /**
     * CreatTime, LastLoginTime and LastModiyTime are kept as strings. No parsing or ordering
     * between them is checked here, so any date format the caller supplies is stored as given
     * after returnFieldValue.
     */
    public String CreatTime; // 创建日期
    public String HeadImgUrl; // 图像路径
    public String LastLoginTime; // 上次登录日期
    public String LastModiyTime; // 最后修改日期
    public String Mobile; // 手机号
    public String OpenId; // 微信唯一码
    public String Province; // 省份
    public String Region; // 地区
    /**
     * Source and SourceText follow the same rule as Sex and SexText: two separate writes are
     * needed to keep the code and its display text consistent.
     */
    public String Source; // 来源
    public String SourceText; // 来源显示
    /**
     * Setting Sex leaves SexText untouched. Whoever fills this bean must supply the display text
     * separately, or it stays null on a fresh instance.
     */
    public String Sex; // 性别
    public String SexText; // 性别显示
    public String UserName; // 用户姓名
    public String UnionId; // 用户联合ID
    public String Id; // ID
    public String UserType; // 用户类型

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = PublicData.returnFieldValue(id);
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = PublicData.returnFieldValue(userName);
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = PublicData.returnFieldValue(mobile);
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = PublicData.returnFieldValue(userType);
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

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = PublicData.returnFieldValue(province);
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = PublicData.returnFieldValue(city);
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = PublicData.returnFieldValue(region);
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = PublicData.returnFieldValue(openId);
    }

    public String getUnionId() {
        return UnionId;
    }

    public void setUnionId(String unionId) {
        UnionId = PublicData.returnFieldValue(unionId);
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = PublicData.returnFieldValue(headImgUrl);
    }

    public String getCreatTime() {
        return CreatTime;
    }

    public void setCreatTime(String creatTime) {
        CreatTime = PublicData.returnFieldValue(creatTime);
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = PublicData.returnFieldValue(lastLoginTime);
    }

    public String getLastModiyTime() {
        return LastModiyTime;
    }

    public void setLastModiyTime(String lastModiyTime) {
        LastModiyTime = PublicData.returnFieldValue(lastModiyTime);
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = PublicData.returnFieldValue(source);
    }

    public String getSexText() {
        return SexText;
    }

    public void setSexText(String sexText) {
        SexText = PublicData.returnFieldValue(sexText);
    }

    public String getSourceText() {
        return SourceText;
    }

    public void setSourceText(String sourceText) {
        SourceText = PublicData.returnFieldValue(sourceText);
    }
}
