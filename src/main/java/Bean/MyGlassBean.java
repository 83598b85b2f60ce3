/*
 * Holds one pair of glasses for a user as strings: left and right values, a wear flag and a last
 * change time. Setters pass input through PublicData.returnFieldValue, and getters return fields
 * as stored, so public fields set directly skip that processing.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 我的眼镜数据
 */
public class MyGlassBean implements Serializable {

    public String Id ;
    public String UserId ; //用户ID
    /**
     * The four lens values are independent strings, with no numeric parse, range check or sign
     * check here.
     */
    public String LeftSph ;
    public String LeftCly ;
    public String RightSph ;
    public String RightCly ;
    /**
     * IsWear is a string flag, so compare it by text rather than as a boolean. The bean accepts
     * any value.
     */
    public String IsWear ;
    public String LastModiyTime ;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id =  PublicData.returnFieldValue(id);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = PublicData.returnFieldValue(userId);
    }

    public String getLeftSph() {
        return LeftSph;
    }

    public void setLeftSph(String leftSph) {
        LeftSph = PublicData.returnFieldValue(leftSph);
    }

    public String getLeftCly() {
        return LeftCly;
    }

    public void setLeftCly(String leftCly) {
        LeftCly = PublicData.returnFieldValue(leftCly);
    }

    public String getRightSph() {
        return RightSph;
    }

    public void setRightSph(String rightSph) {
        RightSph = PublicData.returnFieldValue(rightSph);
    }

    public String getRightCly() {
        return RightCly;
    }

    public void setRightCly(String rightCly) {
        RightCly = PublicData.returnFieldValue(rightCly);
    }

    public String getIsWear() {
        return IsWear;
    }

    public void setIsWear(String isWear) {
        IsWear = PublicData.returnFieldValue(isWear);
    }

    public String getLastModiyTime() {
        return LastModiyTime;
    }

    public void setLastModiyTime(String lastModiyTime) {
        LastModiyTime = PublicData.returnFieldValue(lastModiyTime);
    }
}
