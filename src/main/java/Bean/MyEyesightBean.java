/*
 * Holds one eyesight record for a user, all as strings. It has left and right values with and
 * without glasses, plus record, creation and modification data. Setters pass input through
 * PublicData.returnFieldValue, while getters return fields unchanged, so public fields assigned
 * directly skip that processing. Nothing here parses the eye values, so any comparison needs the
 * caller to convert them.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 我的视力数据
 */
public class MyEyesightBean implements Serializable {
    public String UserId ;
    /**
     * EyeLeft and EyeRight sit beside GlassesEyeLeft and GlassesEyeRight as four independent
     * strings. The bean does not check that both eyes or both pairs are present.
     */
    public String EyeLeft ;
    public String EyeRight ;
    public String GlassesEyeLeft ;
    public String GlassesEyeRight ;
    /**
     * RecordTime, CreateTime and LastModifyTime are unparsed strings. Ordering them as text
     * matches time order only when their format is fixed-width.
     */
    public String RecordTime ;
    public String CreateTime ;
    public String CreateBy ;//创建人
    public String LastModifyTime ;
    public String LastModifyBy ;
    /**
     * ChsMonth and RecordTimeText are stored as given rather than computed from RecordTime. They
     * can disagree with it if set from different sources.
     */
    public String ChsMonth ;//中文月份显示
    public String RecordTimeText ;
    /**
     * TotalCount is text, so parse it before numeric use. Integer.parseInt throws
     * NumberFormatException on non-digits.
     */
    public String TotalCount ;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = PublicData.returnFieldValue(userId);
    }

    public String getEyeLeft() {
        return EyeLeft;
    }

    public void setEyeLeft(String eyeLeft) {
        EyeLeft = PublicData.returnFieldValue(eyeLeft);
    }

    public String getEyeRight() {
        return EyeRight;
    }

    public void setEyeRight(String eyeRight) {
        EyeRight = PublicData.returnFieldValue(eyeRight);
    }

    public String getGlassesEyeLeft() {
        return GlassesEyeLeft;
    }

    public void setGlassesEyeLeft(String glassesEyeLeft) {
        GlassesEyeLeft = PublicData.returnFieldValue(glassesEyeLeft);
    }

    public String getGlassesEyeRight() {
        return GlassesEyeRight;
    }

    public void setGlassesEyeRight(String glassesEyeRight) {
        GlassesEyeRight = PublicData.returnFieldValue(glassesEyeRight);
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(String recordTime) {
        RecordTime = PublicData.returnFieldValue(recordTime);
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = PublicData.returnFieldValue(createTime);
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = PublicData.returnFieldValue(createBy);
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
    }

    public String getLastModifyBy() {
        return LastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        LastModifyBy = PublicData.returnFieldValue(lastModifyBy);
    }

    public String getChsMonth() {
        return ChsMonth;
    }

    public void setChsMonth(String chsMonth) {
        ChsMonth = PublicData.returnFieldValue(chsMonth);
    }

    public String getRecordTimeText() {
        return RecordTimeText;
    }

    public void setRecordTimeText(String recordTimeText) {
        RecordTimeText = PublicData.returnFieldValue(recordTimeText);
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = PublicData.returnFieldValue(totalCount);
    }
}
